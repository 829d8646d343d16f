/*
 * Builds the player-select screen: a background stretched to the screen height and a horizontal
 * scroller with one PlayerPoint page per PlayerData entry from index 1 on, 480 units apart. Pans
 * move the scroller and flings add a 0.2 s glide. When no pan is active, the scroller eases toward
 * the nearest page between the first and last.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.gameData.PlayerData;
import com.tormelin.copchop.pp.Img;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class PlayerMenu {
    private static float spacing = 480;
    private static Actor touchArea;
    public static Group scroller;
    private static ActorGestureListener listener;

    public static void create() {
        // The vertical scale is height / 956; e.g. height 1912 doubles it.
        new Img(0, 0, Play.playerMenu, Textures.playerMenuBg,1,Play.height/956f);

        createScroller(PlayerData.data.length - 1);

        for (int i = 1; i < PlayerData.data.length; i++) {
            new PlayerPoint((i - 1) * spacing, 0, i);
        }
    }


    private static void createScroller(final int itemsCount) {
        scroller = new Group() {
            @Override
            public void act(float delta) {
                super.act(delta);
                // The listener field is assigned below, before the group joins Play.playerMenu, so
                // it is set when act() first runs.
                if (!listener.getGestureDetector().isPanning()) {
                    float x = scroller.getX();
                    float goal = 0;
                    // The goal drops by 480 while the halfway point to the next page still lies
                    // above x; e.g. x = -250 gives -480, while x = -230 gives 0.
                    while (goal - spacing / 2 > x) {
                        goal -= spacing;
                    }
                    if (goal < -spacing * (itemsCount - 1)) {
                        goal = -spacing * (itemsCount - 1);
                    }
                    // Moves a tenth of the remaining distance on each act(), so the snap slows as
                    // it nears the page.
                    scroller.setX(scroller.getX() + (goal - scroller.getX()) * 0.1f);
                }
            }
        };
        listener = new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if (scroller != null) {
                    scroller.setX(scroller.getX() + deltaX);
                }
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (scroller != null) {
                    scroller.addAction(moveBy(velocityX * 0.2f, 0, 0.2f, Interpolation.sineOut));
                }
            }
        };
        // Starts on the selected player; e.g. playerId 2 gives x = -480.
        scroller.setX(-(Play.playerId - 1) * spacing);
        scroller.addListener(listener);
        Play.playerMenu.addActor(scroller);

        // A 3000 x 400 invisible actor that gives empty scroller space a hit area for drags. Its
        // clear() removes it and nulls the field.
        touchArea = new Actor() {
            @Override
            public void clear() {
                touchArea.remove();
                touchArea = null;
            }
        };
        touchArea.setSize(3000, 400);
        touchArea.setPosition(-240, -200);
        scroller.addActor(touchArea);
    }

    public static void clear() {
        if (scroller != null) {
            while (scroller.getChildren().size > 0) {
                scroller.getChildren().first().clear();
            }
            // Detached before the loop below, so that loop never calls clear() on the scroller
            // itself.
            scroller.remove();
            scroller = null;
        }
        while (Play.playerMenu.getChildren().size > 0) {
            Play.playerMenu.getChildren().first().clear();
        }
    }
}
