/*
 * Builds the level-select screen: a background, a back button and a horizontal scroller with one
 * LevelPoint page per LevelData entry from index 1 on, 480 units apart. Pans move the scroller
 * directly and flings add a short glide. Whenever no pan is active, the scroller eases toward the
 * nearest page, limited to the first and last.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.gameData.LevelData;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.Img;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class LevelMenu {
    private static float spacing = 480;
    private static Actor touchArea;
    public static Group scroller;
    private static ActorGestureListener listener;

    public static void create() {
        Image levelMenuBg = new Img(0, 0, Play.levelMenu, Textures.levelMenuBg).image;
        // BACK BUTTON(X)
        new Button(200, Play.height / 2 - 50, Play.levelMenu, Textures.backButton, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Button.clickAble) {
                    Functions.levelMenuToIntro();
                }
            }
        });

        // Index 0 of LevelData.data gets no page, so the page count is length - 1.
        createScroller(LevelData.data.length - 1);

        float yScale = Play.height / 880f;
        levelMenuBg.setScaleY(yScale);
        // Shifts the scroller down by 226 * (yScale - 1) beyond -42; e.g. height 960 gives yScale
        // about 1.091 and y about -62.5, while height 880 gives -42.
        scroller.setY(-42-(yScale*226-226));

        for (int i = 1; i < LevelData.data.length; i++) {
            new LevelPoint((i - 1) * spacing, 0, i);
        }
    }


    private static void createScroller(final int itemsCount) {
        scroller = new Group() {
            @Override
            public void act(float delta) {
                super.act(delta);
                // act() reads listener, which is assigned just below, before the group joins the
                // stage.
                if (!listener.getGestureDetector().isPanning()) {
                    float x = scroller.getX();
                    float goal = 0;
                    // Finds the nearest page; e.g. x = -700 stops at goal -480, because -720 is
                    // not above -700. Any positive x keeps goal 0.
                    while (goal - spacing / 2 > x) {
                        goal -= spacing;
                    }
                    // Limits the goal to the last page; with 3 pages the limit is -960.
                    if (goal < -spacing * (itemsCount - 1)) {
                        goal = -spacing * (itemsCount - 1);
                    }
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
                    // A fling glides velocityX * 0.2 over 0.2 s, e.g. 200 units at 1000 px/s,
                    // while the snap in act() keeps pulling.
                    scroller.addAction(moveBy(velocityX * 0.2f, 0, 0.2f, Interpolation.sineOut));
                }
            }
        };
        // Opens on the current level's page; e.g. levelId 3 starts at x = -960.
        scroller.setX(-(Play.levelId - 1) * spacing);
        scroller.addListener(listener);
        Play.levelMenu.addActor(scroller);

        // An invisible hit area from local x -240 to 2760, so drags between pages still reach the
        // scroller's listener. Its clear() removes it, which lets the clearing loops drop it.
        touchArea = new Actor() {
            @Override
            public void clear() {
                touchArea.remove();
                touchArea = null;
            }
        };
        touchArea.setSize(3000, 450);
        touchArea.setPosition(-240, -200);
        scroller.addActor(touchArea);
    }

    public static void clear() {
        if (scroller != null) {
            while (scroller.getChildren().size > 0) {
                scroller.getChildren().first().clear();
            }
            // Removing the scroller before the loop below keeps it out of Play.levelMenu's
            // children, since that loop relies on each child leaving when cleared.
            scroller.remove();
            scroller = null;
        }
        while (Play.levelMenu.getChildren().size > 0) {
            Play.levelMenu.getChildren().first().clear();
        }
    }
}
