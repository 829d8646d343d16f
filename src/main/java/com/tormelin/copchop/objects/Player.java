/*
 * Creates the player car as a Box2D body with an image, a translucent shadow and a tire particle
 * effect, and keeps them in step each frame. The fields are static, so other code reaches the
 * current car through the class, and each new Player overwrites them. An actor added to
 * Play.background copies the body's position and angle onto the images, drives the body along its
 * heading while Play.playingState is set, and moves Play.cameraPos to the car. blast defers that
 * actor's clear, which removes the visuals and destroys the body.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Physics;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Sounds;
import com.tormelin.copchop.Textures;

public class Player {

    public static Actor actor;
    public static Body body;
    public static Image image, carShadow;
    public static float velocity = 4;
    public static Vector2 pos = new Vector2(0, 0);
    /**
     * Heading in radians; PI / 2 points along +y until the constructor reads the body's angle.
     */
    public static float ang = MathUtils.PI / 2;

    private TireParticle tire;
    private Texture texture;

    public Player(float x, float y) {

        // player sounds
        Sounds.loop(Sounds.music, 0.9f);

        // player physics
        float[][] verticis = {new float[]{-15, -6, -15, 6, 15, 6, 15, -6}};
        body = Physics.pBody(x, y, 1.4f, 90, false, verticis);
        body.setType(BodyDef.BodyType.DynamicBody);
        ((Fixture) body.getFixtureList().first()).setSensor(true);
        body.setUserData(this);

        // player data
        pos = body.getPosition();
        ang = body.getAngle();

        // tire particle
        tire = new TireParticle(pos.x * Physics.bts, pos.y * Physics.bts);

        // shadow
        carShadow = new Image(Textures.carShadow);
        carShadow.setOrigin(carShadow.getWidth() / 2, carShadow.getHeight() / 2);
        carShadow.setPosition(pos.x * Physics.bts - carShadow.getWidth() / 2, pos.y * Physics.bts - carShadow.getHeight() / 2);
        // Box2D angles are radians; scene2d rotations are degrees.
        carShadow.setRotation(ang * MathUtils.radiansToDegrees);
        carShadow.setScale(0.8f);
        carShadow.setColor(1, 1, 1, 0.3f);
        Play.playground.addActor(carShadow);
        if (Play.playerId == 6) carShadow.setScale(0.6f);

        // player image
        if (Play.playerId == 1) texture = Textures.player01;
        else if (Play.playerId == 2) texture = Textures.player02;
        else if (Play.playerId == 3) texture = Textures.player03;
        else if (Play.playerId == 4) texture = Textures.player04;
        else if (Play.playerId == 5) texture = Textures.player05;
        else if (Play.playerId == 6) texture = Textures.player06;

        image = new Image(texture);
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setPosition(pos.x * Physics.bts - image.getWidth() / 2, pos.y * Physics.bts - image.getHeight() / 2);
        image.setRotation(ang * MathUtils.radiansToDegrees);
        image.setScale(0.8f);
        Play.playground.addActor(image);

        // player actor
        actor = new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);

                pos = body.getPosition();
                ang = body.getAngle();
                image.setPosition(pos.x * Physics.bts - image.getWidth() / 2, pos.y * Physics.bts - image.getHeight() / 2);
                image.setRotation(ang * MathUtils.radiansToDegrees);

                // The shadow uses fixed offsets of 25 and 15 here, not half its size as in the
                // constructor.
                carShadow.setPosition(pos.x * Physics.bts - 25, pos.y * Physics.bts - 15);
                carShadow.setRotation(ang * MathUtils.radiansToDegrees);

                // Jitters the effect by a whole number from -2 to 2 on each axis every frame.
                tire.setPosition(pos.x * Physics.bts + MathUtils.random(-2, 2), pos.y * Physics.bts + MathUtils.random(-2, 2));

                if (Play.playingState) {
                    // Example: ang = PI / 2 and velocity 4 give about (0, 4), which is straight
                    // up.
                    float x = MathUtils.cos(ang) * velocity;
                    float y = MathUtils.sin(ang) * velocity;
                    body.setLinearVelocity(x, y);
                }
                else body.setLinearVelocity(0, 0);

                // camera follow
                Play.cameraPos.x = pos.x * Physics.bts;
                Play.cameraPos.y = pos.y * Physics.bts;
            }

            @Override
            public void clear() {
                super.clear();

                // Each reference is nulled after removal, so a second clear skips it; the body is
                // destroyed last.
                if (image != null) { image.remove(); image = null; }
                if (carShadow != null) { carShadow.remove(); carShadow = null; }
                if (tire != null) tire.clear();

                if (actor != null) { actor.remove(); actor = null; }
                if (body != null) { Play.world.destroyBody(body); body = null; }
            }
        };
        Play.background.addActor(actor);
    }

    public static void blast() {

        Sounds.stop(Sounds.music);
        Sounds.play(Sounds.playerCrash, 0.5f);

        // Running the clear on the next frame keeps body destruction out of any Box2D step or
        // contact callback that called blast, where destroying bodies is not allowed.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (actor != null) { actor.clear(); }
            }
        });
    }
}
