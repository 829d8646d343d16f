/*
 * Plays a frame animation as a scene2d actor: the constructor places it in a group, each draw
 * advances its clock and renders the current key frame through the actor's own SpriteBatch, and
 * clear detaches it and disposes that batch.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GifImage extends Actor {
    Animation<TextureRegion> animation;
    /**
     * Seconds of animation played so far; it grows only while draw runs, so a hidden or unstaged
     * actor holds its current frame.
     */
    float elapsed;

    SpriteBatch sb = new SpriteBatch();

    public GifImage(float relX, float relY, Group group, Animation<TextureRegion> animation) {
        this.animation = animation;

        setPosition(relX, relY);
        group.addActor(this);
    }

    @Override
    public void clear() {
        super.clear();
        remove();
        sb.dispose();
        sb = null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        elapsed += Gdx.graphics.getDeltaTime();

        batch.end();

        sb.setProjectionMatrix(batch.getProjectionMatrix());
        sb.setTransformMatrix(batch.getTransformMatrix());
        sb.begin();

        sb.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        sb.draw(animation.getKeyFrame(elapsed), getX(), getY());

        sb.end();

        batch.begin();
    }
}
