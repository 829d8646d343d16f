/*
 * Holds the single player vehicle in static fields. create() builds a dynamic sensor body, a
 * hidden actor, a sprite, a shadow and a smoke effect. The actor's act() drives the body forward
 * along its current angle at a fixed speed while the sprite, smoke and camera follow. The heading
 * is never changed here, so turning has to come from setting the body's angle. blast() plays the
 * crash, then on a posted runnable clears the actor, which tears down every part and the magnet
 * attractors before blast effects spawn at the last position.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.effects.BlastParticle1;
import com.tormelin.copchop.effects.BlastParticle2;
import com.tormelin.copchop.effects.BlastParticle3;
import com.tormelin.copchop.effects.BlastWave;
import com.tormelin.copchop.effects.SmokeParticle;
import com.tormelin.copchop.gameData.PlayerData;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.T;

public class Player {

    /**
     * Forward speed applied to the body every frame along its angle.
     */
    public static float velocity = 4;
    /**
     * pos and ang start as defaults and are then read from the body by create() and by each act();
     * Objective1 measures its distance to pos.
     */
    public static Vector2 pos = new Vector2(0, 0);
    public static float ang = 90 * MathUtils.degreesToRadians;

    public static Actor actor;
    public static Image image;
    public static Shadow shadow;

    private static SmokeParticle smoke;

    public static Body body;

    public static void create(float x, float y) {

        Invisible.invisible = 0;
        // The shape is a 30 by 12 box centred on the body, listed as corner pairs.
        body = Physics.pBody(x, y, 90, 1.4f, new float[][]{{-15, -6, -15, 6, 15, 6, 15, -6}});
        body.setType(BodyDef.BodyType.DynamicBody);
        Physics.setSensor(body);
        // The string "player" in user data marks this body; blast() resets it to null.
        body.setUserData("player");

        pos = body.getPosition();
        ang = body.getAngle();

        actor = new Actor() {

            @Override
            public void act(float delta) {
                super.act(delta);

                if (body != null) {

                    pos = body.getPosition();
                    ang = body.getAngle();

                    T.attach(pos, ang, image);

                    // The smoke is jittered up to 2 pixels on each axis around the player.
                    smoke.setPosition(pos.x * Physics.bts + MathUtils.random(-2, 2), pos.y * Physics.bts + MathUtils.random(-2, 2));

                    float bodyVx = MathUtils.cos(ang) * velocity;
                    float bodyVy = MathUtils.sin(ang) * velocity;

                    // Speed is reset every frame to velocity along ang, so only the body's angle
                    // decides the direction.
                    body.setLinearVelocity(bodyVx, bodyVy);
                }

                // The camera follows the player in pixels; after the body is gone it stays at the
                // last value in pos.
                Play.cameraPos.x = pos.x * Physics.bts;
                Play.cameraPos.y = pos.y * Physics.bts;

            }

            @Override
            public void clear() {
                super.clear();

                if (actor != null) {
                    actor.remove();
                    actor = null;
                }

                if (image != null) {
                    image.clear();
                    image.remove();
                    image = null;
                }

                if (shadow != null) {
                    shadow.clear();
                    shadow = null;
                }

                if (smoke != null) smoke.clear();

                if (body != null) {

                    Physics.destroyBody(body);
                    body = null;
                }

                // Magnet attractors in Play.powers are cleared along with the player.
                clearAllAttachedPowers();
            }

        };

        Play.player.addActor(actor);

        // main image
        image = new Image(PlayerData.data[Play.playerId].playerTexture);

        T.setOrigin(image);

        T.attach(pos, ang, image);

        image.setScale(0.8f);

        Play.player.addActor(image);

        // The shadow follows the player's body, not the image.
        shadow = new Shadow(image, PlayerData.data[Play.playerId].playerTexture, body);

        smoke = new SmokeParticle(pos.x * Physics.bts, pos.y * Physics.bts);

    }

    /**
     * Crashes the player. The sound plays at half volume at once; on the next frame the actor's
     * clear() removes the body and visuals, and the blast wave and three particle types appear at
     * pos.
     */
    public static void blast() {

        // Cleared first so the body no longer carries the "player" marker while the teardown waits
        // for the runnable.
        if (body != null) body.setUserData(null);

        Sounds.play(Sounds.playerCrash, 0.5f);

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                if (actor != null) actor.clear();

                new BlastWave(pos.x * Physics.bts, pos.y * Physics.bts);

                new BlastParticle1(pos.x * Physics.bts, pos.y * Physics.bts);
                new BlastParticle2(pos.x * Physics.bts, pos.y * Physics.bts);
                new BlastParticle3(pos.x * Physics.bts, pos.y * Physics.bts);
            }
        });

    }

    public static void clearAllAttachedPowers() {

        // Slots are indexed by z-index, which is each child's index within Play.powers, so an
        // array sized to the child count has room for every match.
        final Actor[] actors = new Actor[Play.powers.getChildren().size];

        Array<Actor> children = Play.powers.getChildren();
        for (Actor a : children) {
            if (a.getName() != null && a.getName().equals("magnetAttractor")) {
                actors[a.getZIndex()] = a;
            }
        }

        // Clearing in a second pass keeps the children array unchanged while the first loop walks
        // it, in case clear() removes an actor.
        for (Actor a : actors) {
            if (a != null) a.clear();
        }
    }

    /**
     * Does nothing if no player actor exists.
     */
    public static void clear() {

        if (actor != null) actor.clear();

    }
}
