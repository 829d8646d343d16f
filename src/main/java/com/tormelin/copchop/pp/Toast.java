/*
 * Shows a message as a black bar with centered text in the Play.toasts group. Both actors slide in
 * 500 px over 0.2 s, hold for the given time, and slide back out. Then each clears itself, which
 * removes it from the group. Each new toast is placed below the ones already in the group.
 */
package com.tormelin.copchop.pp;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class Toast {

    private Image image;
    private Text text;

    public Toast(final String str) {
        // Defaults to a four-second hold.
        this(str, 4f);
    }

    public Toast(final String str, final float time) {
        // stack below toasts already on screen
        float y = Play.height/2 - 60;
        // Only the image is named "toast", so each visible toast counts once. With two already
        // showing, y = height/2 − 310.
        for (Actor actor : Play.toasts.getChildren()) {
            if (actor.getName() != null && actor.getName().equals("toast")) {
                y -= 125f;
            }
        }
        // img
        image = new Img(500, y, Play.toasts, Textures.white, 1f, 0.12f).image;
        image.setColor(0, 0, 0, 1);
        image.setName("toast");
        // Image and text use identical timing so they move together; a toast lives time + 0.4 s in
        // total.
        image.addAction(sequence(
                moveBy(-500, 0, 0.2f),
                delay(time),
                moveBy(500, 0, 0.2f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing nulls the field, so a later run of this callback does nothing.
                        if (image != null) {
                            image.clear();
                            image = null;
                        }
                    }
                }))
        );
        // txt
        int row = str.split("\n").length;
        text = new Text(500, y + row*10, Textures.font_18, str, Play.toasts, true);
        text.addAction(sequence(
                moveBy(-500, 0, 0.2f),
                delay(time),
                moveBy(500, 0, 0.2f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            text.clear();
                            text = null;
                        }
                    }
                }))
        );
    }

}
