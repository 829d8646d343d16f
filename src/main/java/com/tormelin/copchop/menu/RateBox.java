/*
 * Shows a "rate us" prompt inside Play.rateBox whenever the score is a multiple of 40, unless the
 * player chose Never. Its three buttons dismiss the prompt for good, postpone it, or open the
 * app's store listing. close() empties the group so the prompt can be rebuilt by a later open().
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.MainGame;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.Text;

public class RateBox {

    public static void attempt(int score) {

        // 80 % 40 == 0 opens the prompt and 81 does not; a score of 0 also qualifies.
        if (score % 40 == 0 && !Prefs.readBoolean("rateBoxDismissed")) open();
    }


    public static void open() {

        Play.rateBox.setScale(0.7f);

        // A 70% black rectangle scaled 3x dims the whole screen, and a smaller white panel is
        // drawn over it.
        new Img(0, 0, Play.rateBox, Textures.white, 3f, new Color(0, 0, 0, 0.7f));

        new Img(0, 0, Play.rateBox, Textures.white, 1.2f, 0.4f);

        new Text(0, 90, Textures.font_33_brown, "Enjoying Copchop?\nWould you like to rate us?", Play.rateBox, true);


        // The three tap areas are plain white rectangles; their labels come from the single spaced
        // Text at the end, so their x positions must line up with that string.
        Img neverImage = new Img(-180, -90, Play.rateBox, Textures.white, 0.28f, 0.08f);
        neverImage.image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                Prefs.writeBoolean("rateBoxDismissed", true);

                close();
            }
        });

        Img laterImage = new Img(-10, -90, Play.rateBox, Textures.white, 0.28f, 0.08f);
        laterImage.image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                close();
            }
        });

        Img rateItImage = new Img(180, -90, Play.rateBox, Textures.white, 0.32f, 0.08f, new Color(0, 1, 0, 0.5f));
        rateItImage.image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The prompt is dismissed for good only when online; offline, it can return at the
                // next multiple of 40.
                if (Ads.isInternetConnected()) Prefs.writeBoolean("rateBoxDismissed", true);

                close();

                MainGame.eventsInterface.openAppLink("com.tormelin.copchop");
            }
        });

        new Text(0, -80, Textures.font_33_brown, " Never          Later           Rate It", Play.rateBox, true);
    }


    public static void close() {

        // Removes children one at a time until none remain, relying on each child's clear() to
        // detach it from the group.
        while (Play.rateBox.getChildren().size > 0) {
            Play.rateBox.getChildren().first().clear();
        }
    }
}
