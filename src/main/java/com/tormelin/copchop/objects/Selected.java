/*
 * Keeps one non-touchable highlight image in Play.collections and moves it to a tile when select
 * is called.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class Selected {

    Image image = new Image(Textures.selected) {
        @Override
        public void clear() {
            if (image != null) { image.remove(); image = null; }
        }
    };

    public Selected() {
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setTouchable(Touchable.disabled);
        Play.collections.addActor(image);
    }

    public void select(float x, float y) {
        // Centres the highlight on (x, y), nudged 3 pixels right and up, and brings it to the
        // front so it draws over the tile.
        image.setPosition(x - image.getWidth() / 2 + 3, y - image.getHeight() / 2 + 3);
        image.toFront();
    }
}
