/*
 * Shows the top-corner buttons in the Play.topButtons group. open() shifts the group 300 px right,
 * then after 0.5 s swings it back to x 0 over 0.5 s. One button shows the loading overlay and
 * builds PlayerMenu 0.4 s later; the other returns to the level menu. close() swings the group
 * back out and then clears it.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.Loading;

public class TopButtons {

    public static void open(){

        Play.topButtons.setX(300);
        Play.topButtons.addAction(Actions.delay(0.5f,Actions.moveTo(0,0,0.5f,Interpolation.swing)));

        // Sits 40 px in from the right edge and 50 px below the top.
        new Button(Play.width/2-40,Play.height/2-50,Play.topButtons,Textures.playerMenuButton,new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if (Button.clickAble) {
                    Loading.start();
                    // PlayerMenu.create runs only after Loading.start, so the overlay is already
                    // up while the menu builds, and Loading.end follows it.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            PlayerMenu.create();
                            Loading.end();
                        }
                    }, 0.4f);
                }
            }
        });

        // Placed 65 px left of the player-menu button.
        new Button(Play.width/2-40-65,Play.height/2-50,Play.topButtons,Textures.backButton,new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if (Button.clickAble) {
                    Functions.previewToLevelMenu();
                }
            }
        });

    }

    public static void close(){
        // clear() is queued after the move, so the buttons stay visible while they slide out.
        Play.topButtons.addAction(Actions.sequence(
                Actions.moveTo(300,0,0.3f,Interpolation.swing),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        clear();
                    }
                })
        ));
    }

    public static void clear(){

        while (Play.topButtons.getChildren().size > 0) {
            Play.topButtons.getChildren().first().clear();
        }

    }

}
