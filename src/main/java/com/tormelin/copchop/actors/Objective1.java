/*
 * Spawns a destructible mission target: a sensor body in the physics world, a sprite, a shadow, an
 * off-screen direction arrow and a health bar, all driven by one hidden actor in Play.enemies.
 * That actor's act() copies its own rotation, animated by the action given to the constructor,
 * onto the body, pushes the body forward at the given speed and moves every visual to match. Each
 * hit() shortens and reddens the bar, and when the count runs out destroy() records the target as
 * done in Prefs. A posted runnable then clears every part and spawns coins and blast effects. An
 * id already recorded as done makes the constructor return at once, leaving every field null.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.effects.BlastParticle1;
import com.tormelin.copchop.effects.BlastParticle2;
import com.tormelin.copchop.effects.BlastParticle3;
import com.tormelin.copchop.effects.BlastWave;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.SplitImg;
import com.tormelin.copchop.pp.T;

public class Objective1 {

    private String id;

    /**
     * The hit count the bar is measured against; requiredHitsCounter starts equal to it and drops
     * by one per hit.
     */
    private int totalRequiredHits;
    private int requiredHitsCounter;

    /**
     * Forward speed along the body's heading; the constructor overwrites this default, and a speed
     * of zero also selects a static body.
     */
    private float velocity = 3;
    /**
     * pos and ang are refreshed from the body at the start of every act(), and destroy() reads pos
     * to place the blast.
     */
    private Vector2 pos;
    private float ang;

    private Actor actor;
    private Image image;
    private Shadow shadow;

    public Body body;

    private Image indicator;
    private Image barBack;
    private SplitImg barFront;

    public Objective1(String id, float x, float y, Texture tex, int totalRequiredHits, float velocity, Action action) {

        // Once destroy() has written true under this key, the objective is not rebuilt and this
        // object stays empty.
        if (Prefs.readBoolean(id + "_status")) return;

        this.id = id;
        this.totalRequiredHits = totalRequiredHits;
        this.requiredHitsCounter = totalRequiredHits;

        this.velocity = velocity;

        // A speed of zero gives a static body and the 1.35f argument; any other speed gives a
        // dynamic body and 1. The shape is a 110 by 50 box.
        body = Physics.pBody(x, y, 0, velocity==0?1.35f:1, new float[][]{Physics.getBox(110, 50)});
        body.setType(velocity==0? BodyDef.BodyType.StaticBody: BodyDef.BodyType.DynamicBody);
        Physics.setSensor(body);
        // User data points back at this object; destroy() resets it to null before teardown.
        body.setUserData(this);

        pos = body.getPosition();
        ang = body.getAngle();

        actor = new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);

                pos = Objective1.this.body.getPosition();
                ang = Objective1.this.body.getAngle();

                // Rotation comes from the actor, so the constructor's action steers the body; ang
                // was read just before this, so the velocity and image below use the previous
                // frame's angle.
                Objective1.this.body.setTransform(pos, actor.getRotation() * MathUtils.degreesToRadians);

                float bodyVx = MathUtils.cos(ang) * velocity;
                float bodyVy = MathUtils.sin(ang) * velocity;

                // Skipped for a zero speed, which is the static-body case.
                if (velocity != 0) Objective1.this.body.setLinearVelocity(bodyVx, bodyVy);

                if (Objective1.this.image != null) {
                    T.attach(pos, ang, Objective1.this.image);

                }

                if (Objective1.this.indicator != null) {

                    // Angle in degrees from the camera centre to the objective; the camera
                    // position is scaled by Physics.stb so both points are in the body's units.
                    float indicatorAngle = MathUtils.atan2(pos.y - Play.cameraPos.y * Physics.stb, pos.x - Play.cameraPos.x * Physics.stb) * MathUtils.radiansToDegrees;

                    float indicatorX = T.x2(0, indicatorAngle, Play.width / 2 + 100);
                    float indicatorY = T.y2(0, indicatorAngle, Play.height / 2 + 100);

                    // The offsets are relative to the camera centre, and these clamps keep the
                    // arrow at least 10 pixels inside each screen edge.
                    if (indicatorX > Play.width / 2 - 10) indicatorX = Play.width / 2 - 10;
                    if (indicatorX < -Play.width / 2 + 10) indicatorX = -Play.width / 2 + 10;

                    if (indicatorY > Play.height / 2 - 10) indicatorY = Play.height / 2 - 10;
                    if (indicatorY < -Play.height / 2 + 10) indicatorY = -Play.height / 2 + 10;

                    // While a banner is shown, the arrow stays at least 80 pixels above the bottom
                    // edge instead of 10.
                    if (Ads.isBannerShowing) {
                        if (indicatorY < -Play.height / 2 + 80) indicatorY = -Play.height / 2 + 80;
                    }

                    indicator.setPosition(Play.cameraPos.x + indicatorX - indicator.getWidth() / 2, Play.cameraPos.y + indicatorY - indicator.getHeight() / 2);
                    indicator.setRotation(indicatorAngle);

                    //Close objectives has biggest indicator
                    float distanceToPlayer = T.distance(Player.pos, pos);

                    // Scale falls with distance and is soft-capped. At distance 20 the raw 1.667
                    // becomes 1.2 + 0.467 × 0.5 = 1.433. At 10 the raw 3.333 becomes 2.267, then
                    // 1.5 + 0.767 × 0.2 = 1.653. Beyond about 66.7 it stays at 0.5.
                    float indicatorScale = 1 / (distanceToPlayer * 0.03f);

                    if (indicatorScale < 0.5f) indicatorScale = 0.5f;
                    if (indicatorScale > 1.2f) indicatorScale = 1.2f + (indicatorScale - 1.2f) * 0.5f;
                    if (indicatorScale > 1.5f) indicatorScale = 1.5f + (indicatorScale - 1.5f) * 0.2f;

                    indicator.setScale(indicatorScale);

                    // Hidden while the objective lies within half a screen plus 50 pixels of the
                    // camera on both axes, so the arrow shows only for targets off screen.
                    if (Math.abs(Play.cameraPos.x - pos.x * Physics.bts) < Play.width / 2 + 50 && Math.abs(Play.cameraPos.y - pos.y * Physics.bts) < Play.height / 2 + 50) {
                        indicator.setVisible(false);
                    } else {
                        indicator.setVisible(true);
                    }

                }

                if (barBack != null && barFront != null) {

                    // The back image sits 10 pixels left of and 30 pixels below the front bar,
                    // which is placed 50 pixels left of and 80 pixels above the body's centre.
                    barBack.setPosition(pos.x * Physics.bts - 10 - 50, pos.y * Physics.bts - 30 + 80);
                    barFront.setPosition(pos.x * Physics.bts - 50, pos.y * Physics.bts + 80);
                }

            }

            @Override
            public void clear() {

                // Each part is released once and its field nulled, so a repeated clear() skips it;
                // act() checks the same fields before using them.
                if (Objective1.this.actor != null) {
                    super.clear();
                    Objective1.this.actor.remove();
                    Objective1.this.actor = null;
                }

                if (Objective1.this.image != null) {
                    Objective1.this.image.clear();
                    Objective1.this.image.remove();
                    Objective1.this.image = null;
                }

                if (shadow != null) {
                    // Shadow.clear() also removes the shadow from Play.shadows.
                    shadow.clear();
                    shadow = null;
                }

                if (Objective1.this.indicator != null) {

                    Objective1.this.indicator.remove();
                    Objective1.this.indicator = null;
                }

                if (barBack != null) {
                    barBack.remove();
                    barBack = null;
                }

                if (barFront != null) {
                    barFront.remove();
                    barFront = null;
                }

                if (Objective1.this.body != null) {
                    Physics.destroyBody(Objective1.this.body);
                    Objective1.this.body = null;
                }

            }
        };

        // The action animates the actor's rotation, which act() turns into the body's heading.
        actor.addAction(action);
        actor.setName("objective");
        Play.enemies.addActor(actor);

        // main image
        image = new Image(tex);

        T.setOrigin(image);

        T.attach(body, image);

        image.setScale(0.5f);

        Play.enemies.addActor(image);

        // The shadow copies the image's scale and follows the body's position and angle.
        shadow = new Shadow(image, tex, body);

        indicator = new Image(Textures.objectiveIndicator);

        T.setOrigin(indicator);

        indicator.setScale(0.5f);
        // The 0.5 scale is replaced every frame by the distance-based scale computed in act().
        indicator.setColor(1, 1, 1, 0.5f);

        Play.enemies.addActor(indicator);

        barBack = new Image(Textures.objectiveBloodBack);
        Play.enemies.addActor(barBack);

        // The front bar starts at full width and yellow; hit() narrows it and lowers its green
        // channel.
        barFront = new SplitImg(x, y, Textures.objectiveBlood, Play.enemies);
        barFront.setColor(1, 1, 0, 1);

    }

    /**
     * Flashes the image, shrinks the bar in proportion to the hits still needed, and destroys the
     * objective when none are left. With 4 required hits, the first hit leaves 3, so the bar shows
     * 3/4 of the texture width in colour (1, 0.75, 0), moving from yellow toward red.
     */
    public void hit() {

        if (image != null) {
            // Clearing earlier actions lets each new hit restart the 0.5 second fade from alpha
            // 0.3.
            image.clearActions();
            image.setColor(1, 1, 1, 0.3f);
            image.addAction(Actions.alpha(1, 0.5f));
        }

        requiredHitsCounter--;

        if (barFront != null) {

            barFront.setSrcWidth((int) ((requiredHitsCounter / (float) totalRequiredHits) * Textures.objectiveBlood.getWidth()));
            barFront.setColor(1, requiredHitsCounter / (float) totalRequiredHits, 0, 1);
        }

        if (requiredHitsCounter <= 0) {

            destroy();
        }

    }

    /**
     * Marks the objective done, then defers its teardown and explosion to a runnable that Gdx.app
     * runs on the render thread before the next frame.
     */
    public void destroy() {

        if (body != null) body.setUserData(null);

        Sounds.play(Sounds.bombBlast);

        // Saved before teardown so the constructor skips this id from then on.
        Prefs.writeBoolean(id + "_status", true);

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                if (actor != null) actor.clear();

                // The blast is centred on pos, converted to pixels with Physics.bts.
                final float x = pos.x * Physics.bts;
                final float y = pos.y * Physics.bts;

                // The coin count grows with the level. For example, levelId 2 gives (2 + 3) × 7 =
                // 35 coins, each scattered up to 100 pixels on each axis.
                int totalCoins = (Play.levelId + 3) * 7;

                for (int i = 0; i < totalCoins; i++) {

                    new Coin(x + MathUtils.random(-100, 100), y + MathUtils.random(-100, 100));
                }

                new BlastWave(x, y, true);

                // Three bursts, each placing one particle of each kind at a shared random point
                // within 80 pixels.
                for (int i = 0; i < 3; i++) {

                    final float px = x + MathUtils.random(-80, 80);
                    final float py = y + MathUtils.random(-80, 80);

                    new BlastParticle1(px, py);
                    new BlastParticle2(px, py);
                    new BlastParticle3(px, py);
                }

                Enemy.blastAllEnemies();

                LevelSetter.pause(5);
            }
        });

    }
}
