/*
 * Shows a one-off expanding ring on the playground centred on a given point. An image of
 * Textures.blastWave starts at scale zero and grows from its centre while fading to transparent.
 * When that animation ends it clears itself. The isBomb flag switches between a short, fainter
 * wave for bombs and a slower, smaller one otherwise.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class BlastWave
{
    private Image image = new Image(Textures.blastWave)
    {
        @Override
        public void clear()
        {
            // The guard makes clear run once: it stops actions, detaches the image and nulls the
            // field. That makes the end-of-animation callback harmless if the wave was already
            // cleared.
            if (image != null)
            {
                super.clear();
                image.remove();
                image = null;
            }
        }
    };

    public BlastWave(float x, float y)
    {
        this(x, y, false);
    }

    public BlastWave(float x, float y, boolean isBomb)
    {
        // Origin at the centre makes scaling grow outward from the middle instead of from the
        // lower-left corner.
        image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
        // Offsetting by half the size centres the image on (x, y).
        image.setPosition(x - image.getWidth() / 2f, y - image.getHeight() / 2f);
        // Scale 0 hides the image until the scale action grows it.
        image.setScale(0);

        if (isBomb)
        {
            image.setColor(1, 1, 1, 0.2f);
            // Bomb wave: it starts at 0.2 alpha and grows to three times size while fading to
            // zero, both over 0.4 s with circleOut easing.
            image.addAction(Actions.sequence
                    (Actions.parallel(Actions.scaleTo(3, 3, 0.4f, Interpolation.circleOut), Actions.color(new Color(1, 1, 1, 0), 0.4f, Interpolation.circleOut)), Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The null check covers the case where the image was cleared before
                            // this callback ran.
                            if (image != null)
                            {
                                image.clear();
                            }
                        }
                    })));
        }
        else
        {
            // Normal wave: it starts at 0.5 alpha and grows to full size over 1 s, with the fade
            // running linearly alongside the circleOut scale.
            image.setColor(1, 1, 1, 0.5f);
            image.addAction(Actions.sequence
                    (Actions.parallel(Actions.scaleTo(1, 1, 1, Interpolation.circleOut), Actions.color(new Color(1, 1, 1, 0), 1)), Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (image != null)
                            {
                                image.clear();
                            }
                        }
                    })));
        }

        // Nothing animates until the image is on the playground, because actions only run while
        // the actor is acted on.
        Play.playground.addActor(image);
    }
}
