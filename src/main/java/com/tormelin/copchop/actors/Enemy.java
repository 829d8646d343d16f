/*
 * Spawns a pursuing car 500 units behind the camera, opposite the player's heading, with a looping
 * siren, a sensor physics body, a texture picked by speed, a shadow and a smoke emitter. Each
 * frame the image's act reads the body pose, turns the heading toward the player, drives at
 * constant speed and fades the siren with distance. burst posts work to the render thread that
 * drops pickups, coins and blast effects and then calls remove. remove posts image.clear, which
 * stops the siren, destroys the body and clears the smoke a second later.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.effects.BlastParticle1;
import com.tormelin.copchop.effects.BlastParticle2;
import com.tormelin.copchop.effects.BlastParticle3;
import com.tormelin.copchop.effects.BlastWave;
import com.tormelin.copchop.effects.SmokeParticle;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.T;

public class Enemy {

    public Body body;

    private Sound siren;
    /**
     * Starts at -1 and is replaced by the id from Sounds.loop; the same id drives volume changes
     * and the stop in clear.
     */
    private long loopId = -1;
    /**
     * Physics-space position; it is multiplied by Physics.bts wherever stage coordinates are
     * needed.
     */
    private Vector2 pos;
    private float ang;

    private Image image;
    private Shadow shadow;

    private SmokeParticle smoke;

    public Enemy(final float velocity, final float lerp) {
        // r is 1..7 inclusive, so siren1 is picked 5 times in 7, and siren2 and siren3 once each.
        int r = MathUtils.random(1, 7);

        if (r <= 5) siren = Sounds.siren1;
        else if (r == 6) siren = Sounds.siren2;
        else siren = Sounds.siren3;

        // The loop starts silent; act raises its volume once the car is near the player.
        loopId = Sounds.loop(siren, 0);

        // spawn behind the player, just outside the view
        float sh = 15;
        float sw = 30;
        // Adding PI reverses the heading: with Player.ang 0 the car appears at cameraPos.x - 500
        // on the camera's y.
        float wx = Play.cameraPos.x + MathUtils.cos(Player.ang + MathUtils.PI) * 500;
        float wy = Play.cameraPos.y + MathUtils.sin(Player.ang + MathUtils.PI) * 500;
        // The box spans -15..15 by -6..6 (sw / 5 = 6), so it is 30 by 12.
        body = Physics.pBody(wx, wy, Player.ang * MathUtils.radiansToDegrees, 1.4f, new float[][]{{-sh, -sw / 5, -sh, +sw / 5, +sh, +sw / 5, +sh, -sw / 5}});
        // The body must be dynamic for the velocity set in act to move it.
        body.setType(BodyDef.BodyType.DynamicBody);
        Physics.setSensor(body);
        body.setUserData(this);

        pos = body.getPosition();
        ang = body.getAngle();

        Texture texture;
        // Tiers are half-open: velocity 6.0 falls in [5.7, 6.5) and gets police03, and 8.8 or more
        // gets police05.
        if (velocity < 5.2f) texture = Textures.police01;
        else if (velocity < 5.7f) texture = Textures.police02;
        else if (velocity < 6.5f) texture = Textures.police03;
        else if (velocity < 8.8f) texture = Textures.police04;
        else texture = Textures.police05;

        image = new Image(texture) {
            @Override
            public void act(float delta) {
                super.act(delta);

                pos = body.getPosition();
                ang = body.getAngle();

                T.attach(pos, ang, image);

                smoke.setPosition(pos.x * Physics.bts + MathUtils.random(-2, 2), pos.y * Physics.bts + MathUtils.random(-2, 2));

                // Each frame closes the fraction lerp * Play.motion of the gap to the bearing of
                // the player; with lerp 0.1 and motion 1, a tenth of the gap.
                float lerpAngle = MathUtils.lerpAngle(ang, MathUtils.atan2(Player.pos.y - pos.y, Player.pos.x - pos.x), lerp * Play.motion);
                body.setTransform(pos, lerpAngle);

                // Velocity uses ang from before this frame's turn, so the new heading takes effect
                // on the next frame.
                float vx = MathUtils.cos(ang) * velocity;
                float vy = MathUtils.sin(ang) * velocity;
                body.setLinearVelocity(vx, vy);

                if (!Sounds.isSoundOff) {
                    // siren gets quieter with distance to the player
                    float distance = T.distance(Player.pos, pos);
                    // Beyond distance 4 the distance is doubled; below 1 it counts as 1. Distance
                    // 2 gives 0.5 - 0.1 = 0.4, then 0.12 after the 0.3 factor; distance 5 becomes
                    // 10, and 0.1 - 0.1 = 0 is silent.
                    if (distance > 4) distance *= 2;
                    float volume = (1 / (distance < 1 ? 1 : distance)) - 0.1f;
                    if (volume < 0) volume = 0;
                    Sounds.setVolume(siren, loopId, volume * 0.3f);
                }
            }

            @Override
            public void clear() {
                // Every part except the siren stop is null-guarded, so a second clear only stops
                // the siren again and schedules one more smoke clear.
                Sounds.stop(siren, loopId);

                if (image != null) {
                    super.clear();
                    image.remove();
                    image = null;
                }
                if (shadow != null) {
                    shadow.clear();
                    shadow = null;
                }
                if (body != null) {
                    Physics.destroyBody(body);
                    body = null;
                }

                // The smoke is cleared one second after the car, so it outlives the car.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (smoke != null) smoke.clear();
                    }
                }, 1);
            }
        };
        T.setOrigin(image);
        T.attach(pos, ang, image);
        image.setScale(0.80f);
        Play.enemies.addActor(image);
        // The user object is what blastAllEnemies looks for among Play.enemies' children.
        image.setUserObject(this);

        shadow = new Shadow(image, texture, body);

        smoke = new SmokeParticle(pos.x * Physics.bts, pos.y * Physics.bts);
    }

    /**
     * The sound plays at once; the bodies and actors are created and removed in a posted runnable
     * on the next frame.
     */
    public void burst() {
        Sounds.play(Sounds.carBlast, 0.8f);

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                float x = pos.x * Physics.bts;
                float y = pos.y * Physics.bts;

                // r is 0..60: 2 or 3 gives a Bomb, 4 gives Invisible only when levelId > 2, and 5
                // or 6 gives a Magnet. One coin always drops, a second when r > 20 and a third
                // when r > 40, so r = 45 drops three.
                int r = MathUtils.random(0, 60);
                if (2 == r || 3 == r) {
                    new Bomb();
                } else {
                    if (4 == r && Play.levelId > 2) {
                        new Invisible();
                    } else if (5 == r || 6 == r) {
                        new Magnet();
                    }
                }

                new Coin(x + MathUtils.random(-40, 40), y + MathUtils.random(-40, 40));
                if (20 < r) new Coin(x + MathUtils.random(-40, 40), y + MathUtils.random(-40, 40));
                if (40 < r) new Coin(x + MathUtils.random(-40, 40), y + MathUtils.random(-40, 40));

                new BlastWave(x, y);
                new BlastParticle1(x, y);
                new BlastParticle2(x, y);
                new BlastParticle3(x, y);

                // remove posts yet another runnable, so the car itself is cleared one frame after
                // the effects appear.
                remove();

                InGameScore.increase(2);
                InGameScore.policeCarBlastCount++;
            }
        });

    }

    public void remove() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // clear nulls image, so a repeated remove does nothing more.
                if (image != null) image.clear();
            }
        });
    }

    public static void blastAllEnemies() {
        for (Actor enemy : Play.enemies.getChildren()) {
            // The exact class comparison matches Enemy objects only, not subclasses.
            if (enemy.getUserObject() != null && enemy.getUserObject().getClass() == Enemy.class)
                ((Enemy) enemy.getUserObject()).burst();
        }
    }
}
