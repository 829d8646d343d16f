/*
 * Shows a blast-wave image centered on a point in Play.effects that grows from scale 0 while
 * fading to transparent, then removes itself. The default wave starts at 50% alpha and reaches
 * scale 1 over 1 s. The afterPolice wave starts fainter at 20% alpha and expands faster, reaching
 * scale 3 in 0.4 s. The image's clear() override detaches it and nulls the field, so the object
 * holds nothing once the wave ends.
 */
package com.tormelin.copchop.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class BlastWave {

    private Image image;

    public BlastWave(float centerX, float centerY) {
        this(centerX, centerY, false);
    }
    public BlastWave(float centerX, float centerY, boolean afterPolice) {
        image = new Image(Textures.blastWave) {
            @Override
            public void clear() {
                if (image != null) {
                    super.clear();
                    image.remove();
                    image = null;
                }
            }
        };
        // A centered origin makes the scale grow outward around the given point.
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        // Subtracting half the size puts the image's center, not its corner, at (centerX,
        // centerY).
        image.setPosition(centerX - image.getWidth() / 2, centerY - image.getHeight() / 2);
        image.setScale(0);
        if (afterPolice) {
            image.setColor(1, 1, 1, 0.2f);
            image.addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(3, 3, 0.4f, Interpolation.circleOut), Actions.color(new Color(1, 1, 1, 0), 0.4f, Interpolation.circleOut)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The guard skips clear() if it has already run and nulled the field.
                            if (image != null) image.clear();
                        }
                    })
            ));
        } else {
            image.setColor(1, 1, 1, 0.5f);
            image.addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(1, 1, 1, Interpolation.circleOut), Actions.color(new Color(1, 1, 1, 0), 1)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Removal happens only after both the scale and the fade have
                            // finished, since they run in parallel inside the sequence.
                            if (image != null) image.clear();
                        }
                    })
            ));
        }
        Play.effects.addActor(image);
    }

}
