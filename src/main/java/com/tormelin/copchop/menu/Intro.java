/*
 * Builds the title screen in Play.intro: a background and a row of exit, play and sound buttons,
 * each acting only while Button.clickAble is true. The sound button flips Sounds.isSoundOff and
 * stores it in Prefs, so the choice persists.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.ButtonToggle;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.Sounds;

public class Intro {

    public static void create() {
        // The background is stretched vertically only on screens taller than 800; e.g. height 1000
        // gives scale 1.25, while height 720 keeps 1.
        new Img(0, 0, Play.intro, Textures.introBg, 1, Play.height > 800 ? Play.height / 800f : 1f);

        // Puts the button row below the centre; e.g. height 800 places it at about -228.6.
        float buttonsY = -Play.height / 3.5f;

        new Img(0, buttonsY, Play.intro, Textures.buttonsBg);

        // EXIT BUTTON
        new Button(-120, buttonsY, Play.intro, Textures.exitButton, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Button.clickAble) {
                    Gdx.app.exit();
                }
            }
        });
        // PLAY BUTTON
        new Button(0, buttonsY, Play.intro, Textures.playButton, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Button.clickAble) {
                    Functions.introToLevelMenu();
                }
            }
        }).image.setScale(0.9f);

        // TOGGLE BUTTON
        new ButtonToggle(
                120, buttonsY, Play.intro,
                Textures.soundIsOnButton,
                Textures.soundIsOffButton,
                !Sounds.isSoundOff,
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (Button.clickAble) {
                            // Flips the flag and saves it under "isSoundOff". The toggle starts in
                            // its on state whenever sound is not off.
                            Sounds.isSoundOff = !Sounds.isSoundOff;
                            Prefs.writeBoolean("isSoundOff", Sounds.isSoundOff);
                        }
                    }
                });
    }

    public static void clear() {
        // The loop ends only when each child's clear() removes it from Play.intro.
        while (Play.intro.getChildren().size > 0) {
            Play.intro.getChildren().first().clear();
        }
    }
}
