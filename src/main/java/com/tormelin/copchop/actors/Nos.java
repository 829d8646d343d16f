/*
 * Places a spinning nitro pickup ahead of the player, 500 units from the camera, as a sensor
 * circle body. boost plays a sound, counts the pickup, defers the pickup's removal and ramps
 * Player.velocity up and back down. It adds 20 points and pauses the level script for 3 s, about
 * the length of the boost.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.T;

public class Nos {

    public Body body;
    private Image image;

    public Nos() {
        // spawn ahead of the player with a random angle offset
        float angle = Player.ang + MathUtils.random(-30, 30) * MathUtils.degreesToRadians;
        float px = Play.cameraPos.x + MathUtils.cos(angle) * 500;
        float py = Play.cameraPos.y + MathUtils.sin(angle) * 500;

        body = Physics.cBody(px, py, 22);
        body.getFixtureList().first().setSensor(true);
        body.setUserData(this);

        image = new Image(Textures.nos) {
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

        image.addAction(Actions.forever(Actions.rotateBy(180, 1)));
    }

    public void boost() {
        Sounds.play(Sounds.nos);

        InGameScore.speedUpCount ++;

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (image != null) image.clear();
            }
        });

        // Seven +1 steps every 0.05 s (0.35 s), a 2 s hold, then seven -1 steps every 0.1 s (0.7
        // s). The net change is zero over about 3.05 s. Overlapping boosts run as separate
        // sequences, so two give +14 at their peak and each takes back its own 7.
        Player.actor.addAction(Actions.sequence(
                Actions.repeat(7, Actions.delay(0.05f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Player.velocity += 1;
                    }
                }))),
                Actions.delay(2),
                Actions.repeat(7, Actions.delay(0.1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Player.velocity -= 1;
                    }
                })))
        ));

        InGameScore.increase(20);
        // Detaching the level script for 3 s stops its timed actions while the boost runs.
        LevelSetter.pause(3);
    }
}
