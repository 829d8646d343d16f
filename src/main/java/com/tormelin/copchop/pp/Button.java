/*
 * Wraps a textured Image centred on a point, wired to a click listener and added to a group; the
 * static clickAble flag is shared with toggles.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Button
{
    public static boolean clickAble = true;

    public Image image;

    public Button(float x, float y, Group group, Texture texture, ClickListener buttonActionListener)
    {
        image = new Image(texture)
        {
            @Override
            public void clear()
            {
                // The null check makes a second clear() a no-op, since the first one removes the
                // actor and drops the reference.
                if (image != null)
                {
                    super.clear();

                    image.remove();
                    image = null;
                }
            }
        };

        T.setOrigin(image);
        image.setPosition(x - image.getWidth() / 2, y - image.getHeight() / 2);

        image.addListener(buttonActionListener);

        group.addActor(image);
    }
}
