/*
 * Builds the game-over revive prompt inside the Play.revive group and handles its outcome. open()
 * adds a dimming backdrop, an invisible tap area that gives up, and a circle that asks for a video
 * ad. Both tap handlers disable both targets before acting, so one choice blocks the other.
 * videoAdCallback then revives, or restores the prompt with a message chosen by connectivity.
 * close() animates the group away and then calls clear(), which nulls the static references so a
 * late callback skips its updates.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Text;

public class Revive {

    /**
     * Static so videoAdCallback, which runs outside open(), can reach these actors; they are null
     * before open() and after clear().
     */
    private static Image dieClickArea;
    private static Image mainCircle;
    private static Text circleText;

    public static void open() {
        // Start at zero scale and alpha so the parallel action at the end of open() grows and
        // fades the group in.
        Play.revive.setScale(0);
        Play.revive.setColor(1,1,1,0);
        // Enlarged circle tinted black at 0.2 alpha that dims what lies behind the prompt.
        new Img(0, 0, Play.revive, Textures.whiteCircle, 3f, new Color(0,0,0,0.2f));

        // Fully transparent image below the circle that acts as the give-up target.
        dieClickArea = new Img(0, -360, Play.revive, Textures.white, new Color(1,1,1,0)).image;
        // Untouchable so taps on the label fall through to the actors underneath it.
        new Text(0,-200,Textures.font_22,"GAME OVER",Play.revive,true).setTouchable(Touchable.disabled);

        mainCircle = new Img(0,0,Play.revive,Textures.whiteCircle,0.50f,new Color(1,1,1,0.9f)).image;
        // Kept local and final because only the circle's listener needs it, to flash it on press.
        final Image innerCircle = new Img(0,0,Play.revive,Textures.whiteCircle,0.47f,new Color(0.2f,0.2f,0.2f,0.9f)).image;
        innerCircle.setTouchable(Touchable.disabled);
        circleText =  new Text(0,20,Textures.font_22,"Watch a Video\nTo Revive",Play.revive,true);
        circleText.setTouchable(Touchable.disabled);

        dieClickArea.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(Button.clickAble) {
                    // Both targets are disabled before cancelling, so a second tap cannot also
                    // start the ad path.
                    dieClickArea.setTouchable(Touchable.disabled);
                    mainCircle.setTouchable(Touchable.disabled);
                    Functions.cancelRevive();
                }
            }
        });

        mainCircle.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(Button.clickAble) {
                    // Snaps to black, then fades back to the original grey over 0.2 s as press
                    // feedback.
                    innerCircle.addAction(Actions.sequence(
                            Actions.color(new Color(0,0,0,0.9f)),
                            Actions.color(new Color(0.2f,0.2f,0.2f,0.9f),0.2f)
                    ));
                    // They stay disabled until videoAdCallback re-enables them after a failed ad.
                    dieClickArea.setTouchable(Touchable.disabled);
                    mainCircle.setTouchable(Touchable.disabled);
                    Ads.reviveVideoAdAttempt();
                }
            }
        });

        Play.revive.addAction(Actions.parallel(
                Actions.scaleTo(1,1,0.3f, Interpolation.swingOut),
                Actions.color(new Color(1,1,1,1),0.3f,Interpolation.swingOut)
        ));
    }

    /**
     * found=true goes straight to Functions.onRevive; otherwise the text explains the failure and
     * both targets accept taps again. Each null check covers a callback that arrives after
     * clear().
     */
    public static void videoAdCallback(boolean found) {
        if (found) {
            Functions.onRevive();
        } else {
            if (circleText != null) {
                if (Ads.isInternetConnected()) {
                    circleText.setText("Video not Found\nTry Again??");
                } else {
                    circleText.setText("Please Connect\nTo Internet And\nTry Again");
                }
            }
            if (dieClickArea != null) {
                dieClickArea.setTouchable(Touchable.enabled);
            }
            if (mainCircle != null) {
                mainCircle.setTouchable(Touchable.enabled);
            }
        }
    }

    public static void close(){
        // The fade takes 0.1 s and the shrink 0.2 s; the parallel ends with the longer one, so
        // clear() runs after about 0.2 s.
        Play.revive.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(0,0,0.2f),
                        Actions.color(new Color(1,1,1,0),0.1f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        clear();
                    }
                })
        ));
    }

    public static void clear(){

        while (Play.revive.getChildren().size > 0) {
            Play.revive.getChildren().first().clear();
        }

        // With these null, videoAdCallback leaves the removed actors alone.
        dieClickArea = null;
        mainCircle = null;
        circleText = null;
    }

}
