/*
 * Draws a texture as a scene2d actor with its own SpriteBatch, cropped to a width and height that
 * can change at run time. draw pauses the stage batch, draws with the same matrices and tint, then
 * resumes the stage batch; clear detaches the actor and disposes its batch.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SplitImg extends Actor {

    private Texture tex;
    private SpriteBatch sb;
    private int srcWidth, srcHeight;

    public SplitImg(float relX, float relY, Texture texture) {
        tex = texture;
        sb = new SpriteBatch();
        setPosition(relX, relY);
        srcWidth = texture.getWidth();
        srcHeight = texture.getHeight();
    }

    public SplitImg(float relX, float relY, Texture texture, Group group) {
        this(relX, relY, texture);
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
        batch.end();

        sb.setProjectionMatrix(batch.getProjectionMatrix());
        sb.setTransformMatrix(batch.getTransformMatrix());
        sb.begin();

        sb.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The source region starts at the texture's top-left and is drawn unscaled, so shrinking
        // srcWidth trims from the right and shrinking srcHeight trims from the bottom; for
        // example, a srcWidth of 64 on a 128-wide texture shows its left half.
        sb.draw(tex, getX(), getY(), 0, 0, srcWidth, srcHeight);

        sb.end();

        batch.begin();
    }

    public void setSrcWidth(int srcWidth) {
        this.srcWidth = srcWidth;
    }

    public void setSrcHeight(int srcHeight) {
        this.srcHeight = srcHeight;
    }
}
