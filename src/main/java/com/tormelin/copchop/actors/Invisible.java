/*
 * Places a pickup 500 units from the camera, within 30 degrees of the player's heading, as a
 * sensor circle body with a pulsing image on Play.powers. trigger plays a sound, counts the
 * pickup, defers removal of the pickup and makes the player translucent for 15 seconds, blinking
 * near the end. The static invisible counter lets activations overlap: each trigger raises it and
 * an action on Player.actor lowers it 15 seconds later. Full opacity returns only when the counter
 * reaches zero.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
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

public class Invisible {

    public Body body;
    private Image image;

    public Invisible() {
        // spawn ahead of the player with a random angle offset
        float angle = Player.ang + MathUtils.random(-30, 30) * MathUtils.degreesToRadians;
        float px = Play.cameraPos.x + MathUtils.cos(angle) * 500;
        float py = Play.cameraPos.y + MathUtils.sin(angle) * 500;

        body = Physics.cBody(px, py, 22);
        body.getFixtureList().first().setSensor(true);
        body.setUserData(this);

        image = new Image(Textures.invisible) {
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

        // Pulses between scale 0.7 and 0.5, one full cycle every 0.6 s.
        image.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(0.7f, 0.7f, 0.3f, Interpolation.sine),
                Actions.scaleTo(0.5f, 0.5f, 0.3f, Interpolation.sine)
        )));
    }

    public void trigger() {
        Sounds.play(Sounds.invisible, 0.3f);

        InGameScore.getInvisibleCount ++;

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Deferred to the next frame; the image's clear also destroys the sensor body.
                if (image != null) image.clear();
            }
        });

        invisible++;

        if (Player.actor != null && Player.image != null && Player.shadow != null) {
            // Clearing drops a blink timeline from an earlier trigger, so the new 13-second
            // timeline starts fresh.
            Player.image.clearActions();
            Player.image.setColor(1, 1, 1, 0.3f);
            Player.shadow.setColor(0, 0, 0, 0.05f);

            // Color actions without a duration are instant. The timeline is 13 s dim, then solid
            // with a sound, dim, solid with a sound, dim, a final sound, with 0.5 s steps. It ends
            // at 15 s, still dim.
            Player.image.addAction(Actions.sequence(
                    Actions.delay(13),
                    Actions.color(new Color(1, 1, 1, 1)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Sounds.play(Sounds.invisibleEnd, 0.3f);
                        }
                    }),
                    Actions.delay(0.5f),
                    Actions.color(new Color(1, 1, 1, 0.3f)),
                    Actions.delay(0.5f),
                    Actions.color(new Color(1, 1, 1, 1)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Sounds.play(Sounds.invisibleEnd, 0.3f);
                        }
                    }),
                    Actions.delay(0.5f),
                    Actions.color(new Color(1, 1, 1, 0.3f)),
                    Actions.delay(0.5f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Sounds.play(Sounds.invisibleEnd, 0.3f);
                        }
                    })
            ));

            // This runs on Player.actor, not the image, so a later trigger's clearActions on the
            // image cannot cancel this decrement.
            Player.actor.addAction(Actions.sequence(
                    Actions.delay(15),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            invisible--;
                            // With two triggers 5 s apart, the first decrement at 15 s leaves 1
                            // and the player stays dim; the second at 20 s reaches 0 and restores
                            // alpha 1 and shadow 0.2.
                            if (invisible == 0 && Player.image != null && Player.shadow != null) {
                                Player.image.setColor(1, 1, 1, 1);
                                Player.shadow.setColor(0, 0, 0, 0.2f);
                            }
                        }
                    })
            ));
        }

        InGameScore.increase(20);
    }

    /**
     * Shared by all instances: the number of invisibility windows still running.
     */
    public static int invisible;

}
