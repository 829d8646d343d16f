/*
 * Places a spinning magnet pickup ahead of the player, 500 units from the camera, as a sensor
 * circle body. activate adds 20 points at once and defers the rest to the next frame. There it
 * clears the pickup, clears any actor named "magnetAttractor" in Play.powers and creates a new
 * MagnetAttractor, so a fresh 25-second attractor replaces an older one.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.T;

public class Magnet {

    public Body body;
    private Image image;

    public Magnet() {
        // spawn ahead of the player with a random angle offset
        float angle = Player.ang + MathUtils.random(-30, 30) * MathUtils.degreesToRadians;
        float px = Play.cameraPos.x + MathUtils.cos(angle) * 500;
        float py = Play.cameraPos.y + MathUtils.sin(angle) * 500;

        body = Physics.cBody(px, py, 22);
        body.getFixtureList().first().setSensor(true);
        body.setUserData(this);

        image = new Image(Textures.magnet) {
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

        // Spins at 180 degrees per second, forever.
        image.addAction(Actions.forever(Actions.rotateBy(180, 1)));
    }

    public void activate() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The image is nulled by its first clear, so a second activate spawns no extra
                // attractor.
                if (image != null) {
                    image.clear();

                    for (Actor actor : Play.powers.getChildren()) {
                        if (actor.getName() != null) {
                            // getName() may be null for unnamed actors, hence the outer check.
                            if (actor.getName().equals("magnetAttractor")) actor.clear();
                        }
                    }
                    new MagnetAttractor();
                }
            }
        });

        InGameScore.increase(20);
    }
}
