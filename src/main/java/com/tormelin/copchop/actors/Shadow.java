/*
 * Draws a 20 percent black copy of a texture in Play.shadows, offset 5 pixels right and 3 down
 * from what it follows. Each act() copies the followed actor's scale. It takes position and
 * rotation from the body if one was given, and from the actor otherwise.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.T;

public class Shadow extends Image {

    private Actor followActor;
    private Body followBody;

    public Shadow(Actor followActor, Texture tex) {
        this(followActor, tex, null);
    }

    public Shadow(Actor followActor, Texture tex, Body followBody) {
        super(tex);

        this.followBody = followBody;
        this.followActor = followActor;

        T.setOrigin(this);

        setColor(0, 0, 0, 0.2f);
        // Initial placement from the actor; act() replaces it every frame.
        setPosition(this.followActor.getX() + 5, this.followActor.getY() -3);
        setRotation(this.followActor.getRotation());

        setScale(this.followActor.getScaleX(), this.followActor.getScaleY());

        Play.shadows.addActor(this);
    }

    @Override
    public void act(float delta) {

        setScale(followActor.getScaleX(), followActor.getScaleY());

        if (followBody != null) {
            // The body position is in physics units, so it is scaled to pixels with Physics.bts
            // and shifted by half the shadow's size to put the body point at the shadow's centre;
            // the angle is converted from radians to degrees.
            setPosition(followBody.getPosition().x * Physics.bts - getWidth()/2 +5, followBody.getPosition().y * Physics.bts - getHeight()/2 - 3);
            setRotation(followBody.getAngle() * MathUtils.radiansToDegrees);
        }else {
            setPosition(followActor.getX()+5, followActor.getY() -3);
            setRotation(followActor.getRotation());
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Unlike the plain Actor clear(), this also detaches the shadow from its group.
        remove();
    }
}
