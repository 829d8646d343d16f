/*
 * A coin pickup: a small sensor body with a coin image in Play.powers. eat defers the coin's
 * removal and its effect, and magnetize defers switching the body to dynamic. Once magnetized, the
 * image's act pulls the body toward Player.pos every frame and moves the image to follow it. The
 * image's clear destroys both the image and the body, setting each to null so later calls skip
 * them.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.effects.CoinEffect;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.T;

public class Coin {
    private Image image;
    private Body body;
    /**
     * Set only inside the runnable posted by magnetize, after the body has become dynamic.
     */
    public boolean magnetized = false;

    public Coin(float x, float y) {
        body = Physics.cBody(x, y, 15);
        body.getFixtureList().first().setSensor(true);
        body.setUserData(this);

        image = new Image(Textures.coin) {
            @Override
            public void clear() {
                if (image != null) {
                    super.clear();
                    image.remove();
                    image = null;
                }
                if (body != null) {
                    Physics.destroyBody(body);
                    body = null;
                }
            }

            @Override
            public void act(float delta) {
                // Does nothing until the coin is magnetized, so other coins keep the place set
                // when they were built.
                if (magnetized && body != null) {
                    if (Player.body != null) {
                        // For example, a coin at (0, 0) with the player at (30, 40) gets ang ≈
                        // 0.927, so vx = 12 and vy = 16, a force of 20 aimed straight at the
                        // player.
                        float ang = MathUtils.atan2(Player.pos.y - body.getPosition().y, Player.pos.x - body.getPosition().x);
                        float vx = MathUtils.cos(ang) * 20;
                        float vy = MathUtils.sin(ang) * 20;
                        // Halving the velocity every frame before pushing acts as strong damping.
                        // Without it, the force added each frame would keep raising the coin's
                        // speed.
                        body.setLinearVelocity(body.getLinearVelocity().x * 0.5f, body.getLinearVelocity().y * 0.5f);
                        body.applyForceToCenter(vx, vy, true);
                    }
                    // The body moves under force now, so the image has to be re-placed on it every
                    // frame.
                    T.attach(body, image);
                }
            }
        };
        T.setOrigin(image);
        T.attach(body, image);
        image.setScale(0.6f);

        Play.powers.addActor(image);
    }

    /**
     * InGameScore.increase(1) runs on every call. The collect count and the effect happen only if
     * the image is still there when the runnable runs, so eating the same coin twice adds score
     * twice but counts it once.
     */
    public void eat() {
        Sounds.play(Sounds.coin, 0.5f);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    image.clear();
                    new CoinEffect();
                    InGameScore.coinCollectCount++;
                }
            }
        });
        InGameScore.increase(1);
    }

    public void magnetize() {
        // Deferred like eat; if the coin was eaten first, the body is already null and nothing
        // changes.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    body.setType(BodyDef.BodyType.DynamicBody);
                    magnetized = true;
                }
            }
        });
    }
}
