/*
 * Builds an in-game house ad inside the shared Play.houseAds group and tears it down again. create
 * shows the first ad whose frame texture is loaded: an animated background at the group origin
 * plus a tappable frame centered at (80, 65) that opens the matching app link, then tilts and
 * moves the whole group; clear empties the group and resets isShowing.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.MainGame;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class HouseAds {
    public static boolean isShowing;

    public static void create() {
        if(Textures.magnetoAdFrame != null) {
            isShowing = true;
            new GifImage(0, 0, Play.houseAds, Textures.magnetoAdGif);
            new Img(80, 65, Play.houseAds, Textures.magnetoAdFrame).image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    MainGame.eventsInterface.openAppLink("com.tormelin.magneto");
                }
            });
        } else if(Textures.endorfireAdFrame != null) {
            isShowing = true;
            new GifImage(0, 0, Play.houseAds, Textures.endorfireAdGif);
            new Img(80, 65, Play.houseAds, Textures.endorfireAdFrame).image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    MainGame.eventsInterface.openAppLink("com.tormelin.endorfire");
                }
            });
        }

        Play.houseAds.setRotation(10);
        Play.houseAds.setPosition(-200, -250);
    }

    public static void clear() {
        // Each child's clear must take it out of the group, as GifImage and Img do, or this loop
        // never ends.
        while(Play.houseAds.getChildren().size > 0) {
            Play.houseAds.getChildren().first().clear();
        }
        isShowing = false;
    }
}
