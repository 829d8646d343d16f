/*
 * Static helpers for console output, building colors from 0–255 channels, placing a scene2d Actor
 * on a Box2D body, offsetting a point by angle and length, and measuring distance.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class T {

    public static void out(Object text) {
        System.out.println(text);
    }

    /**
     * Each channel is divided by 255 while alpha is passed through as 0–1, so (255, 128, 0, 1f)
     * gives about (1, 0.502, 0, 1).
     */
    public static Color rgb(int r, int g, int b, float a) {
        return new Color(r/255f, g/255f, b/255f, a);
    }

    public static String toStr(Object text) {
        return String.valueOf(text);
    }

    /**
     * A null body leaves the actor untouched. Otherwise the body position is scaled by Physics.bts
     * and half the actor's size is subtracted, so the actor's center sits on the body. The radian
     * angle becomes degrees.
     */
    public static void attach(Body body, Actor actor) {
        if (body != null) {
            actor.setPosition(body.getPosition().x * Physics.bts - actor.getWidth()/2, body.getPosition().y * Physics.bts - actor.getHeight()/2);
            actor.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    /**
     * Does the same placement as the Body overload, but from a position and radian angle given
     * directly, with no null check.
     */
    public static void attach(Vector2 pos, float angle, Actor actor) {
        actor.setPosition(pos.x * Physics.bts - actor.getWidth()/2, pos.y * Physics.bts - actor.getHeight()/2);
        actor.setRotation(angle * MathUtils.radiansToDegrees);
    }

    public static void setOrigin(Actor actor) {
        actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
    }

    /**
     * The angle is in degrees; x=10, angle=0, len=5 gives 15.
     */
    public static float x2(float x, float angle, float len) {
        return MathUtils.cosDeg(angle) * len + x;
    }

    public static float y2(float y, float angle, float len) {
        return MathUtils.sinDeg(angle) * len + y;
    }

    /**
     * Combines x2 and y2 into a new vector; (0, 0, 90, 3) gives about (0, 3).
     */
    public static Vector2 pos2(float x, float y, float angle, float len) {
        x = MathUtils.cosDeg(angle) * len + x;
        y = MathUtils.sinDeg(angle) * len + y;
        return new Vector2(x, y);
    }

    /**
     * Euclidean distance; (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }

    public static float distance(Vector2 v1, Vector2 v2) {
        return (float) Math.sqrt(Math.pow(v2.y - v1.y, 2) + Math.pow(v2.x - v1.x, 2));
    }
}
