/*
 * Box2D contact listener that applies game reactions when two bodies begin touching, choosing each
 * reaction from the bodies' user data: the string "player", the string "magnetAttractor" or an
 * actor object. Player contacts kill the player or trigger a pickup, enemy contacts burst enemies
 * or hit the objective, and the magnet attractor pulls coins. Nothing happens when either body
 * lacks user data or Play.actionsEnabled is false, and the end, pre-solve and post-solve callbacks
 * do nothing.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.tormelin.copchop.actors.Bomb;
import com.tormelin.copchop.actors.Coin;
import com.tormelin.copchop.actors.Enemy;
import com.tormelin.copchop.actors.Invisible;
import com.tormelin.copchop.actors.Magnet;
import com.tormelin.copchop.actors.Nos;
import com.tormelin.copchop.actors.Objective1;

public class BodyContact implements ContactListener {
    /**
     * These fields are overwritten on every beginContact call and hold only the latest contact's
     * data.
     */
    Object userDataA;
    Object userDataB;
    Object other;

    @Override
    public void beginContact(Contact contact) {
        userDataA = contact.getFixtureA().getBody().getUserData();
        userDataB = contact.getFixtureB().getBody().getUserData();
        if (userDataA == null || userDataB == null || !Play.actionsEnabled)
            return;
        if (userDataA.equals("player") || userDataB.equals("player")) {
            // other is whichever body is not the player, since Box2D gives the two fixtures in no
            // fixed order.
            other = (userDataA.equals("player")) ? userDataB : userDataA;
            // Exact class comparison is used, so a subclass of any of these actors matches no
            // branch.
            if (other.getClass() == Enemy.class || other.getClass() == Objective1.class) {
                // The player dies only while Invisible.invisible is 0.
                if (Invisible.invisible == 0)
                    Functions.onDie();
            } else if (other.getClass() == Coin.class) {
                ((Coin) other).eat();
            } else if (other.getClass() == Bomb.class) {
                ((Bomb) other).blast();
            } else if (other.getClass() == Nos.class) {
                ((Nos) other).boost();
            } else if (other.getClass() == Invisible.class) {
                ((Invisible) other).trigger();
            } else if (other.getClass() == Magnet.class) {
                ((Magnet) other).activate();
            }
        } else if (userDataA.getClass() == Enemy.class || userDataB.getClass() == Enemy.class) {
            other = (userDataA.getClass() == Enemy.class) ? userDataB : userDataA;
            // When two enemies collide, the enemy on fixture A bursts and the one on fixture B is
            // removed without a burst.
            if (other.getClass() == Enemy.class) {
                ((Enemy) userDataA).burst();
                ((Enemy) userDataB).remove();
            } else {
                // An enemy that touches the objective hits it and bursts; contact between an enemy
                // and anything else does nothing.
                if (other.getClass() == Objective1.class) {
                    ((Objective1) other).hit();
                    ((Enemy) ((userDataA.getClass() == Enemy.class) ? userDataA : userDataB)).burst();
                }
            }
        } else {
            // The branch order means a player contact never reaches the enemy or magnet checks,
            // and the attractor acts only when neither body is the player or an enemy.
            if (userDataA.equals("magnetAttractor") || userDataB.equals("magnetAttractor")) {
                other = (userDataA.equals("magnetAttractor")) ? userDataB : userDataA;
                if (other.getClass() == Coin.class)
                    ((Coin) other).magnetize();
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {
    }
}
