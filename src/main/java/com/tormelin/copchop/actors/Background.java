/*
 * Draws the current level's background as one very large tiled quad centred on the world origin.
 * The quad lives in a static actor added to Play.background, and both clear paths work through
 * that single field.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.gameData.LevelData;

public class Background {
    private static Texture tex;
    private static Actor actor;

    public static void create() {
        tex = LevelData.data[Play.levelId].backgroundTexture;
        // Repeat wrap lets the texture coordinates used in draw run past 1, so one draw call tiles
        // the image 99 times across and 99 times up. For example, a 256-pixel-wide texture gives w
        // = 25344, spanning x from -12672 to 12672.
        tex.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        final float w = tex.getWidth() * 99;
        final float h = tex.getHeight() * 99;
        final float x = -w / 2;
        final float y = -h / 2;
        actor = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Resets any tint left on the batch by earlier draws; parentAlpha is ignored, so
                // the background is always fully opaque.
                batch.setColor(1, 1, 1, 1);
                // The bottom edge uses v 99 and the top edge v 0, the same order libGDX uses for
                // an unflipped region, so each tile appears upright.
                batch.draw(tex, x, y, w, h, 0, 99, 99, 0);
            }

            @Override
            public void clear() {
                // The null check makes a second clear do nothing, and nulling the static field
                // lets create build a fresh actor.
                if (actor != null) {
                    super.clear();
                    actor.remove();
                    actor = null;
                }
            }
        };
        Play.background.addActor(actor);
    }

    public static void clear() {
        if (actor != null) actor.clear();
    }
}
