/*
 * Shows an on/off button whose texture follows its isOn state. Each click, while Button.clickAble
 * is true, flips isOn and rebuilds the image in place. The old image is cleared and a new one is
 * built from the other texture at the same spot, with the caller's listener attached again.
 * Because the caller's listener is added before the internal toggle listener, it runs first and
 * sees the state from before the flip.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.T;

public class ButtonToggle
{
    /**
     * Current state. It chooses which texture recreateImage uses.
     */
    public boolean isOn;
    public Image image;

    public ButtonToggle(final float x, final float y, final Group group, final Texture onTexture,
                        final Texture offTexture, boolean isOn, final ClickListener listener)
    {
        // State must be set before the first image is built, because the texture choice reads it.
        this.isOn = isOn;

        recreateImage(x, y, group, onTexture, offTexture, listener);
    }

    /**
     * Rebuilds the image from scratch on every toggle and reuses the same caller listener
     * instance.
     */
    private void recreateImage(final float x, final float y, final Group group, final Texture onTexture,
                               final Texture offTexture, final ClickListener listener)
    {
        if (image != null)
        {
            // Removes the previous image and its listeners from the group, so only one toggle
            // image exists at a time.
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
        image.setPosition(x - image.getWidth() / 2f, y - image.getHeight() / 2f);
        // Added before the toggle listener. On a click it therefore reads isOn before the flip: a
        // button that was on reports true.
        image.addListener(listener);
        group.addActor(image);

        // each click flips the state and rebuilds the image with the matching texture
        image.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float clickX, float clickY)
            {
                // Unlike the caller's listener, the flip respects the global flag. While clickAble
                // is false the caller is still notified, but the state stays the same.
                if (Button.clickAble)
                {
                    isOn = !isOn;
                    recreateImage(x, y, group, onTexture, offTexture, listener);
                }
            }
        });
    }
}
