/*
 * Static helpers that build Box2D bodies, fixtures and joints in Play.world, converting pixel
 * values to Box2D units at 100 pixels per unit. cBody and pBody create static bodies from a circle
 * or from a set of polygons. The joint helpers then make the second body dynamic and join it to
 * the first at its current position. Each shape is disposed right after its fixture is made, since
 * Box2D copies the shape into the fixture.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

public class Physics 
{
	/**
	 * Pixels per Box2D unit; stb is its inverse, so 250 pixels becomes 2.5 units.
	 */
	public static final float bts = 100f;
	public static final float stb = 1/bts;
	/**
	 * rtd converts radians to degrees and dtr converts degrees to radians; pBody uses dtr, so 90
	 * degrees becomes about 1.5708 radians.
	 */
	public static final float rtd = 57.295776f;
	public static final float dtr = 0.017453292f;

	public static BodyDef createBodyDef (BodyType bodyType, float x, float y)
	{
		BodyDef bodyDef = new BodyDef ();
		bodyDef.type = bodyType;
		// Coordinates come in pixels and are scaled down, so x = 240 gives 2.4.
		bodyDef.position.set (x * stb, y * stb);
		return bodyDef;
	}
	
	public static FixtureDef createFixtureDef (Shape shape, float density, float friction, float restitution)
	{
		FixtureDef fixtureDef = new FixtureDef ();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		return fixtureDef;
	}
	
	public static Shape createCircleShape (float radius)
	{
		CircleShape circleShape = new CircleShape ();
		circleShape.setRadius (radius * stb);
		return circleShape;
	}
	
	/**
	 * Vertices are flat x,y pairs in pixels, scaled by both stb and scale; with scale 2, a
	 * coordinate of 50 becomes 1.0.
	 */
	public static Shape createPolygonShape (float[] vertices, float scale)
	{
		float[] verticesWorldtoBox = new float[vertices.length];
				
		for (int i = 0; i < vertices.length; i++)
		{
			verticesWorldtoBox[i] = vertices[i] * stb * scale;
		}
		
		PolygonShape polygonShape = new PolygonShape ();
		
		polygonShape.set (verticesWorldtoBox);
		
		return polygonShape;	
	}
	
	public static Body cBody (float x, float y, float radius)
	{

		Shape shape = createCircleShape (radius);
		Body body = Play.world.createBody (createBodyDef (BodyType.StaticBody, x, y));
		// Density 1, friction 0.6 and restitution 0.2, the same values pBody gives its fixtures.
		body.createFixture (createFixtureDef (shape, 1, 0.6f, 0.2f));
		shape.dispose ();
       
		return body;
	}

	/**
	 * Each inner array becomes one fixture on the same body, so an outline can be supplied as
	 * several convex pieces.
	 */
	public static Body pBody (float x, float y, float scale, float angle, boolean flip, float[][] vertices)
	{
		Shape shape;
		Body body = Play.world.createBody (createBodyDef (BodyType.StaticBody, x, y));
		
		for (int i = 0; i < vertices.length; i++)
		{	
			float[] polygon = vertices[i];
			
			// Flipping negates the even indices, which are the x values, and so mirrors the piece
			// across the body's vertical axis. It writes into the caller's arrays, so a second
			// flipped call with the same arrays restores the original values.
			if (flip)
			{
				for (int j = 0; j < polygon.length; j++)
				{
					if (j % 2 == 0)
					{
						polygon[j] = -polygon[j];
					}
				}
			}
			
			shape = createPolygonShape (polygon, scale);
			body.createFixture (createFixtureDef (shape, 1, 0.6f, 0.2f));
			shape.dispose ();
		}

		// The rotation is applied after all fixtures are added and turns the whole body about its
		// origin; angle is given in degrees.
		body.setTransform (body.getPosition (), angle * dtr);

		return body;
	}
	
	/**
	 * bodyB becomes dynamic and stays awake, so the joint keeps acting on it. The anchor on A is
	 * the offset from A's position to B's in Box2D units, B is anchored at its own origin, and the
	 * reference angle is B's current angle.
	 */
	public static void weldJoint (Body bodyA, Body bodyB)
	{
		bodyB.setType (BodyType.DynamicBody);
		bodyB.setSleepingAllowed (false);
		WeldJointDef wDef = new WeldJointDef ();
		wDef.bodyA = bodyA;
		wDef.bodyB = bodyB;
		wDef.localAnchorA.set (bodyB.getPosition ().x - bodyA.getPosition ().x, bodyB.getPosition ().y - bodyA.getPosition ().y);
		wDef.localAnchorB.set (0,  0);
		wDef.referenceAngle = bodyB.getAngle ();
		Play.world.createJoint (wDef);

	}
	
	public static void revJoint (Body bodyA, Body bodyB)
	{
		bodyB.setType (BodyType.DynamicBody);
		bodyB.setSleepingAllowed (false);
		RevoluteJointDef rjd = new RevoluteJointDef ();
		rjd.bodyA = bodyA;
		rjd.bodyB = bodyB;
		rjd.localAnchorA.set (bodyB.getPosition ().x - bodyA.getPosition ().x, bodyB.getPosition ().y - bodyA.getPosition ().y);
		rjd.localAnchorB.set (0, 0);
		rjd.referenceAngle = bodyB.getAngle ();
		// The motor's speed is left at its default of zero, so the motor works as a brake,
		// resisting B's rotation with up to 200 torque.
		rjd.enableMotor = true;
		rjd.maxMotorTorque = 200;
		Play.world.createJoint (rjd);
	}

	public static void prismaticJoint (Body bodyA, Body bodyB)
	{
		bodyB.setType (BodyType.DynamicBody);
		bodyB.setSleepingAllowed (false);
		PrismaticJointDef pjd = new PrismaticJointDef ();
		pjd.bodyA = bodyA;
		pjd.bodyB = bodyB;
		pjd.localAnchorA.set (bodyB.getPosition ().x - bodyA.getPosition ().x, bodyB.getPosition ().y - bodyA.getPosition ().y);
		pjd.localAnchorB.set (0, 0);
		pjd.referenceAngle = bodyB.getAngle ();
		// The default axis is normalised and then turned to B's angle, so B slides along its own
		// heading; with B at 90 degrees the axis becomes 0,1.
		pjd.localAxisA.nor ();
		pjd.localAxisA.setAngleRad (bodyB.getAngle ());
		pjd.enableMotor = true;
		// With the default zero speed, the motor resists sliding along the axis with up to 200
		// force.
		pjd.maxMotorForce = 200;
		Play.world.createJoint (pjd);
	}

}
