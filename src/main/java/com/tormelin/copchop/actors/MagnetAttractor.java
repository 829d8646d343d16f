/*
 * Creates a sensor body from Physics.cBody_ that follows Player.pos every frame, tagged with the
 * string "magnetAttractor" as user data and actor name. The name is how Magnet finds and clears an
 * older attractor. Three actions on the actor spawn a circle effect every 0.3 s and a line effect
 * every 0.1 s, and clear everything after 25 s, which also destroys the body. Both effect types
 * follow the player and clear themselves when their fade ends.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.T;

public class MagnetAttractor {

    public Body body;
    public Actor actor;

    public MagnetAttractor() {
        body = Physics.cBody_(Player.pos.x, Player.pos.y, 240f);
        Physics.setSensor(body);
        // Made dynamic after creation, so setTransform in act can move it with the player.
        body.setType(BodyDef.BodyType.DynamicBody);
        body.setUserData("magnetAttractor");

        actor = new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);
                // The angle is kept at 0; only the position tracks the player.
                if (body != null) body.setTransform(Player.pos, 0);
            }

            @Override
            public void clear() {
                if (actor != null) {
                    super.clear();
                    actor.remove();
                    actor = null;
                }
                if (body != null) {
                    Physics.destroyBody(body);
                    body = null;
                }
            }
        };

        actor.setName("magnetAttractor");
        Play.powers.addActor(actor);

        // forever(delay(0.3, run)) creates one circle every 0.3 s until the actor is cleared.
        actor.addAction(Actions.forever(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                new circleEffect();
            }
        }))));
        actor.addAction(Actions.forever(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                new lineEffect();
            }
        }))));

        // After 25 s clear runs; super.clear drops the two forever actions, so spawning stops
        // along with the body.
        actor.addAction(Actions.sequence(Actions.delay(25), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (actor != null) actor.clear();
            }
        })));
    }

    private class lineEffect {
        /**
         * Field initializers run before the constructor body, so the image exists when the
         * constructor configures it.
         */
        private Image image = new Image(Textures.magnetLineEffect) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // Centres the image on the player by subtracting half its size from the stage
                // position.
                if (image != null) image.setPosition(
                        Player.pos.x * Physics.bts - image.getWidth() / 2,
                        Player.pos.y * Physics.bts - image.getHeight() / 2);
            }

            @Override
            public void clear() {
                if (image != null) {
                    super.clear();
                    image.remove();
                    image = null;
                }
            }
        };

        private lineEffect() {
            T.setOrigin(image);
            T.attach(Player.pos, 0, image);

            image.setColor(1, 1, 1, 0);
            // Only x is scaled, from 0.71 to 0.91, and the rotation is random, so each streak
            // differs.
            image.setScale(MathUtils.random(0.71f, 0.91f), 1);
            image.setRotation(MathUtils.random(0, 360));
            Play.effects.addActor(image);

            // It fades to alpha 0.3 in 0.12 s and back to 0 in 0.42 s while shrinking to zero over
            // 0.72 s. The parallel ends with its longest part, so each line lives 0.72 s, about
            // seven at a time at 0.1 s spacing.
            image.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.sequence(
                                    Actions.color(new Color(1, 1, 1, 0.3f), 0.12f),
                                    Actions.color(new Color(1, 1, 1, 0), 0.42f)
                            ),
                            Actions.scaleTo(0, 0, 0.72f, Interpolation.circleOut)
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (image != null) image.clear();
                        }
                    })
            ));
        }
    }

    private class circleEffect {
        private Image image = new Image(Textures.magnetCircleEffect) {
            @Override
            public void act(float delta) {
                super.act(delta);
                if (image != null) T.attach(Player.pos, 0, image);
            }

            @Override
            public void clear() {
                if (image != null) {
                    super.clear();
                    image.remove();
                    image = null;
                }
            }
        };

        private circleEffect() {
            T.setOrigin(image);
            T.attach(Player.pos, 0, image);
            image.setColor(1, 1, 1, 0);
            image.setScale(0.6f);
            Play.effects.addActor(image);

            // It fades in to 0.15 over 0.7 s and out over 0.1 s while shrinking from 0.6 to 0 over
            // 1 s. Each circle lives 1 s, so three or four overlap at 0.3 s spacing.
            image.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.sequence(
                                    Actions.color(new Color(1, 1, 1, 0.15f), 0.7f),
                                    Actions.color(new Color(1, 1, 1, 0), 0.1f)
                            ),
                            Actions.scaleTo(0, 0, 1, Interpolation.sine)
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (image != null) image.clear();
                        }
                    })
            ));
        }
    }
}
