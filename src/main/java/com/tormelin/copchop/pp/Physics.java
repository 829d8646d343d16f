/*
 * Static helpers for Box2D bodies in Play.world, most taking pixel values and scaling them into
 * world units with stb (0.01, so 100 pixels make one unit) and back with bts. Body builders
 * assemble a BodyDef and one FixtureDef per shape with the shared default material, and dispose
 * each Shape once its fixture exists; joint helpers link existing bodies; the rest adjust every
 * fixture of a body. destroyBody defers removal while the world is stepping.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.tormelin.copchop.Play;

public class Physics {
    /**
     * dtr turns degrees into radians (pi / 180) and rtd does the reverse; bts and stb are
     * reciprocal scale factors.
     */
    public static final float bts = 100f, stb = 0.01f, dtr = 0.017453292f, rtd = 57.295776f;
    /**
     * Default material for every fixture the body builders create.
     */
    private static final float density = 1f, friction = 0.3f, restitution = 0.3f;

    /**
     *  Converts pixel coordinates to box2d coordinates.
     */
    public static Vector2 stb2(Vector2 v) {
        return new Vector2(v.x * stb, v.y * stb);
    }
    /**
     *  Converts box2d coordinates to pixel coordinates.
     */
    public static Vector2 bts2(Vector2 v) {
        return new Vector2(v.x * bts, v.y * bts);
    }

    public static BodyDef createBodyDef(BodyDef.BodyType type, float x, float y) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(x, y);
        return bodyDef;
    }

    public static FixtureDef createFixtureDef(Shape shape, float density, float friction, float restitution) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        return fixtureDef;
    }

    public static Shape createCircleShape(float radius) {
        CircleShape circle = new CircleShape();
        // Radius arrives in pixels; for example, 50 becomes 0.5 world units.
        circle.setRadius(radius * stb);
        return circle;
    }

    public static Shape createPolygonShape(float[] vertices, float scale) {
        // Scales the caller's array in place, so a vertex list passed in twice would shrink twice;
        // pBody_ hands it a clone. With scale 2, a vertex x of 100 becomes 100 * 0.01 * 2 = 2.
        for(int a = 0; a < vertices.length; a++) {
            vertices[a] = vertices[a] * stb * scale;
        }
        PolygonShape polygon = new PolygonShape();
        polygon.set(vertices);
        return polygon;
    }

    /**
     *  Creates static circle body at box2d coordinates (x, y) with given pixel radius.
     */
    public static Body cBody_(float x, float y, float radius) {
        Shape circle = createCircleShape(radius);
        Body body = Play.world.createBody(createBodyDef(BodyDef.BodyType.StaticBody, x, y));
        body.createFixture(createFixtureDef(circle, density, friction, restitution));
        // The fixture keeps its own copy of the shape, so the Shape can be freed here.
        circle.dispose();
        return body;
    }

    /**
     *  Creates static circle body at pixels (x, y) with given pixel radius.
     */
    public static Body cBody(float x, float y, float radius) {
        // Only the position is scaled here, because createCircleShape scales the radius.
        // cBody(200, 100, 50) gives a body at (2, 1) with radius 0.5.
        return Physics.cBody_(x * stb, y * stb, radius);
    }

    private static Body pBody_(float x, float y, float angle, float scale, boolean invert, float[][] polygons) {
        Body body = Play.world.createBody(createBodyDef(BodyDef.BodyType.StaticBody, x, y));
        for(int a = 0; a < polygons.length; a++) {
            // Clone so that neither mirroring nor scaling alters the caller's polygon data.
            float[] ver = polygons[a].clone();
            if(invert) {
                for (int b = 0; b < ver.length; b++) {
                    // Even indices are x coordinates; negating them mirrors the shape about the
                    // body's vertical axis.
                    if (b % 2 == 0) {
                        ver[b] = -ver[b];
                    }
                }
            }
            Shape polygon = createPolygonShape(ver, scale);
            body.createFixture(createFixtureDef(polygon, density, friction, restitution));
            polygon.dispose();
        }
        // The angle is applied after all fixtures are attached, rotating the whole body about its
        // position.
        body.setTransform(body.getPosition(), angle);
        return body;
    }

    /**
     *  Creates static polygon body with index i = 0, i = 2, i = 4, etc. pixel vertices (x, y) at box2d (x, y) and angle in radians.
     */
    public static Body pBody_(float x, float y, float angle, float scale, float[][] vertices) {
        return pBody_(x, y, angle, scale, false, vertices);
    }

    /**
     *  Creates static polygon body with index i = 0, i = 2, i = 4, etc. pixel vertices (x, y) at pixels (x, y) and angle in degrees.
     */
    public static Body pBody(float x, float y, float angle, float scale, float[][] vertices) {
        // Degrees to radians: 90 * 0.017453292 gives about 1.5708.
        return pBody_(x * stb, y * stb, angle * dtr, scale, vertices);
    }

    /**
     *  Safely destroys the given body.
     */
    public static void destroyBody(final Body body) {
        // Box2D forbids destroying bodies while the world is locked during a step or its
        // callbacks.
        if(!Play.world.isLocked()) {
            Play.world.destroyBody(body);
        } else {
            destroyBodyRecursively(body);
        }
    }
    /**
     *  If destroyBody method can't remove body, it will work recursively.
     */
    private static void destroyBodyRecursively(final Body body) {
        // Retries on a later frame through the application's runnable queue, re-posting itself
        // until the world is unlocked.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if(!Play.world.isLocked()) {
                    Play.world.destroyBody(body);
                } else {
                    destroyBodyRecursively(body);
                }
            }
        });
    }

    /**
     *  Connects the bodies. When one body moves / rotates, other body will move / rotate with her.
     */
    public static void weldJoint(Body a, Body b) {
        WeldJointDef weldDef = new WeldJointDef();
        weldDef.bodyA = a;
        weldDef.bodyB = b;
        // Anchors the joint at B's centre: the offset from A's position to B's in world units, and
        // B's own origin.
        weldDef.localAnchorA.set(b.getPosition().x - a.getPosition().x, b.getPosition().y - a.getPosition().y);
        weldDef.localAnchorB.set(0f, 0f);
        weldDef.referenceAngle = b.getAngle();
        Play.world.createJoint(weldDef);
    }

    public static void revJoint(Body a, Body b) {
        RevoluteJointDef revDef = new RevoluteJointDef();
        revDef.bodyA = a;
        revDef.bodyB = b;
        // Same anchor setup as weldJoint, which leaves B free to spin about its own centre.
        revDef.localAnchorA.set(b.getPosition().x - a.getPosition().x, b.getPosition().y - a.getPosition().y);
        revDef.localAnchorB.set(0f, 0f);
        revDef.referenceAngle = b.getAngle();
        Play.world.createJoint(revDef);
    }

    public static void revJoint(Body a, Body b, float maxMotorTorque, float motorSpeed) {
        RevoluteJointDef revDef = new RevoluteJointDef();
        revDef.bodyA = a;
        revDef.bodyB = b;
        revDef.localAnchorA.set(b.getPosition().x - a.getPosition().x, b.getPosition().y - a.getPosition().y);
        revDef.localAnchorB.set(0f, 0f);
        revDef.referenceAngle = b.getAngle();
        // The motor drives B at motorSpeed but can apply no more torque than maxMotorTorque.
        revDef.enableMotor = true;
        revDef.maxMotorTorque = maxMotorTorque;
        revDef.motorSpeed = motorSpeed;
        Play.world.createJoint(revDef);
    }

    /**
     *  Similar to other revolute joint methods, except this doesn't calculate the distance between two bodies.
     *  You need to give distance as pixels.
     */
    public static void revJoint(Body a, Body b, Vector2 distance) {
        RevoluteJointDef revDef = new RevoluteJointDef();
        revDef.bodyA = a;
        revDef.bodyB = b;
        // The pivot sits on A's origin and at the given pixel offset in B's frame; for example,
        // (0, 40) becomes (0, 0.4).
        revDef.localAnchorA.set(0f, 0f);
        revDef.localAnchorB.set(distance.x * stb, distance.y * stb);
        revDef.referenceAngle = b.getAngle();
        // motorSpeed stays at its default of zero, so the small torque only brakes free spinning.
        revDef.enableMotor = true;
        revDef.maxMotorTorque = 0.03f;
        Play.world.createJoint(revDef);
    }

    /**
     *  If a distance null, distance will be 0.
     *  If bodies center at the same position, set them to (null, null) or (Vector2(), Vector2())
     *  Each distance is given in pixels, relative to its own body.
     */
    public static void revJoint(Body a, Vector2 aDistance, Body b, Vector2 bDistance) {
        RevoluteJointDef revDef = new RevoluteJointDef();
        revDef.bodyA = a;
        revDef.bodyB = b;
        // Each anchor is scaled separately, and null means that body's own origin.
        if(aDistance != null)
            revDef.localAnchorA.set(aDistance.x * stb, aDistance.y * stb);
        else
            revDef.localAnchorA.set(0f, 0f);
        if(bDistance != null)
            revDef.localAnchorB.set(bDistance.x * stb, bDistance.y * stb);
        else
            revDef.localAnchorB.set(0f, 0f);
        Play.world.createJoint(revDef);
    }

    public static void prismaticJoint(Body a, Body b) {
        // B must be dynamic to move along the joint, and sleeping is disabled so it is always
        // simulated.
        b.setType(BodyDef.BodyType.DynamicBody);
        b.setSleepingAllowed(false);

        PrismaticJointDef prismaticDef = new PrismaticJointDef();
        prismaticDef.bodyA = a;
        prismaticDef.bodyB = b;
        prismaticDef.localAnchorA.set(b.getPosition().x - a.getPosition().x, b.getPosition().y - a.getPosition().y);
        prismaticDef.localAnchorB.set(0f, 0f);
        prismaticDef.referenceAngle = b.getAngle();
        // Normalises the axis, then turns it to B's angle, so B slides along the direction it
        // faces; an angle of 0 keeps (1, 0).
        prismaticDef.localAxisA.nor();
        prismaticDef.localAxisA.setAngleRad(b.getAngle());
        // With motorSpeed left at zero, the motor resists sliding up to a force of 200.
        prismaticDef.enableMotor = true;
        prismaticDef.maxMotorForce = 200f;
        Play.world.createJoint(prismaticDef);
    }

    public static void setSensor(Body body) {
        // Marks every fixture so it reports contacts without producing a collision response.
        for(int a = 0; a < body.getFixtureList().size; a++) {
            body.getFixtureList().get(a).setSensor(true);
        }
    }

    public static void resetSensor(Body body) {
        for(int a = 0; a < body.getFixtureList().size; a++) {
            body.getFixtureList().get(a).setSensor(false);
        }
    }

    public static void setFixture(Body body, float density, float friction, float restitution) {
        for(Fixture f : body.getFixtureList()) {
            // New density does not change the body's mass until its mass data is reset, and new
            // friction and restitution affect only contacts created afterward.
            f.setDensity(density);
            f.setFriction(friction);
            f.setRestitution(restitution);
        }
    }

    public static void setFilter(Body body, int categoryBits, int maskBits, int groupIndex) {
        Filter filter = new Filter();
        // Each value is cut to 16 bits; for example, 0x10001 becomes 1, and 0xFFFF becomes -1,
        // which sets every mask bit.
        filter.categoryBits = (short) categoryBits;
        filter.maskBits = (short) maskBits;
        filter.groupIndex = (short) groupIndex;
        for(Fixture f : body.getFixtureList()) {
            f.setFilterData(filter);
        }
    }

    public static float[] getBox(float width, float height) {
        // Four corners of a box centred on the origin in pixels, clockwise from bottom-left:
        // getBox(100, 50) gives (-50, -25), (-50, 25), (50, 25), (50, -25).
        return new float[] {-width / 2, -height / 2, -width / 2, height / 2, width / 2, height / 2, width / 2, -height / 2};
    }
}
