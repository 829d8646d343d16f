/*
 * A bomb power-up: a sensor circle body tied to a spinning image in Play.powers, spawned ahead of
 * the camera near the player's angle. blast plays its sound, adds score and blasts every enemy at
 * once, while the removal and the effects wait for a posted runnable. The image's clear removes
 * both the image and the physics body, and each field set to null marks that part as already gone.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.effects.BlastWave;
import com.tormelin.copchop.effects.BombEffect;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.T;

public class Bomb {
    public Body body;
    private Image image;

    public Bomb() {
        // Spawns 500 units from the camera at one random angle within ±30° of Player.ang.
        float angle = Player.ang + MathUtils.random(-30, 30) * MathUtils.degreesToRadians;
        body = Physics.cBody(
                Play.cameraPos.x + MathUtils.cos(angle) * 500,
                Play.cameraPos.y + MathUtils.sin(angle) * 500,
                22
        );
        // As a sensor, the fixture reports overlaps but does not push other bodies. The user data
        // lets code that holds the body get back to this Bomb.
        body.getFixtureList().first().setSensor(true);
        body.setUserData(this);

        image = new Image(Textures.bomb) {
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
        };
        T.setOrigin(image);
        T.attach(body, image);
        image.setScale(0.6f);

        Play.powers.addActor(image);
        // Rotates the image 180 degrees each second for as long as it exists.
        image.addAction(Actions.forever(Actions.rotateBy(180, 1)));
    }

    public void blast() {
        Sounds.play(Sounds.bombBlast);
        InGameScore.bombBlastCount++;
        // The runnable runs on the render thread at the start of a later frame. It reads the image
        // position before clear discards the image.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // If an earlier blast already cleared the image, no second wave is made, but
                // BombEffect and the pause still run.
                if (image != null) {
                    new BlastWave(image.getX(), image.getY(), true);
                    image.clear();
                }
                new BombEffect();
                LevelSetter.pause(4);
            }
        });
        // Score and the enemy blast take effect right away, before the deferred removal.
        InGameScore.increase(20);
        Enemy.blastAllEnemies();
    }
}
