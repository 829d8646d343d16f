/*
 * Wraps an Image as a tappable button in a given group, centred on (x, y). Its own listener scales
 * it to 1.1 on touch down and back to 1 on touch up, but only while the global clickAble flag is
 * true. The caller's listener is attached separately, so it receives events whatever the flag
 * says.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Button
{
    /**
     * Shared by every Button and by ButtonToggle. When false, presses get no scale feedback and
     * toggles do not flip.
     */
    public static boolean clickAble = true;

    public Image image;

    public Button(float x, float y, Group group, Texture texture, ClickListener listener)
    {
        image = new Image(texture)
        {
            @Override
            public void clear()
            {
                // Clears once: stops actions, detaches and nulls the image. Later calls do
                // nothing.
                if (image != null)
                {
                    super.clear();
                    image.remove();
                    image = null;
                }
            }
        };
        // Centring the origin makes the press scale grow evenly around the middle.
        image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
        image.setPosition(x - image.getWidth() / 2f, y - image.getHeight() / 2f);
        image.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (clickAble) image.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                // Returning true claims the touch, which scene2d needs in order to deliver the
                // matching touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                if (clickAble) image.addAction(Actions.scaleTo(1, 1, 0.1f));
            }
        });
        // Listeners fire in the order they were added, so the press animation starts before the
        // caller's listener runs.
        image.addListener(listener);
        group.addActor(image);
    }
}
