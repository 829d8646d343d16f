/*
 * An on/off image button: each accepted click flips isOn and replaces the Image with one showing
 * the matching texture, rebuilt at the same centre with the same listeners.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ButtonToggle
{
    public boolean isOn;
    public Image image;

    public ButtonToggle(final float x, final float y, final Group group, final Texture onTexture, final Texture offTexture, boolean isTurnedOnAtStart, final ClickListener buttonActionListener)
    {
        isOn = isTurnedOnAtStart;

        recreateImage(x, y, group, onTexture, offTexture, buttonActionListener);
    }

    private void recreateImage(final float x, final float y, final Group group, final Texture onTexture, final Texture offTexture, final ClickListener buttonActionListener)
    {
        if (image != null)
        {
            // Clearing through the override removes the old actor from its group before the
            // replacement is added.
            image.clear();
        }

        image = new Image(isOn ? onTexture : offTexture)
        {
            @Override
            public void clear()
            {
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

        // The caller's listener is added before the toggle listener, so scene2d notifies it first,
        // while isOn still holds the pre-click value.
        image.addListener(buttonActionListener);

        group.addActor(image);

        image.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float clickX, float clickY)
            {
                // When clickAble is false the state stays as it is, though the caller's listener
                // has already been notified.
                if (Button.clickAble)
                {
                    isOn = !isOn;

                    recreateImage(x, y, group, onTexture, offTexture, buttonActionListener);
                }
            }
        });
    }
}
