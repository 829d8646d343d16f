/*
 * Draws a level's ground as one huge tiled quad on Play.background. The texture is set to repeat
 * in both directions. A single actor then draws it 99 texture-widths by 99 texture-heights,
 * centred on the world origin.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tormelin.copchop.Play;

public class Background
{
    private Texture tex;
    public Actor actor;

    public Background(Texture texture)
    {
        tex = texture;
        // Repeat wrapping is what makes texture coordinates beyond 1 tile instead of stretching
        // the edge pixels.
        tex.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        final float width = tex.getWidth();
        final float height = tex.getHeight();

        // Tiles per axis. Example: a 256-pixel texture spans 25,344 pixels, so x = -12,672.
        final float T = 99;
        final float x = -(width * T) / 2f;
        final float y = -(height * T) / 2f;

        actor = new Actor()
        {
            @Override
            public void clear()
            {
                if (actor != null)
                {
                    super.clear();
                    actor.remove();
                    actor = null;
                }
            }

            @Override
            public void draw(Batch batch, float parentAlpha)
            {
                // Resetting the batch colour to opaque white stops a tint left by a previously
                // drawn actor from colouring the ground.
                batch.setColor(1, 1, 1, 1);
                // The u range 0–T and the v range T–0 repeat the image T times on each axis.
                // Placing v2 = 0 on the top edge keeps the tiles upright.
                batch.draw(tex, x, y, width * T, height * T, 0, T, T, 0);
            }
        };

        Play.background.addActor(actor);
    }
}
