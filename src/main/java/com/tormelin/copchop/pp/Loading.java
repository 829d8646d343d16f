/*
 * Fades a single full-screen white overlay in the Play.loading layer: start fades it from
 * transparent to opaque over 0.4 s, and end fades it back out over 0.4 s and then removes it.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class Loading {
    private static Image image;

    public static void start() {
        createImage();

        image.setColor(1, 1, 1, 0f);
        image.addAction(Actions.color(new Color(1, 1, 1, 1), 0.4f));
    }

    public static void end(){
        createImage();

        image.setColor(1, 1, 1, 1f);
        image.addAction(Actions.sequence(
                        Actions.color(new Color(1, 1, 1, 0f), 0.4f),
                        Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            image.remove();
                                        }
                                    }
                        )
                )
        );
    }

    private static void createImage() {
        // One shared instance; the clear override nulls it so the next call builds a fresh one.
        if(image == null) {
            image = new Image(Textures.white) {
                @Override
                public void clear() {
                    if(image != null) {
                        super.clear();
                        image.remove();
                        image = null;
                    }
                }
            };
        }

        // Drops any pending fade, so calling start while an end is still running cancels that
        // end's removal of the overlay.
        image.clearActions();

        T.setOrigin(image);
        image.setPosition(-Play.width / 2, -Play.height / 2);
        image.setScale(2);
        // Adds the overlay to the loading layer on every call, bringing it back after end has
        // removed it.
        Play.loading.addActor(image);
    }
}
