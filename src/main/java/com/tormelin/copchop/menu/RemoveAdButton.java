/*
 * Slides a remove-ads button in from the left edge and back out again; pro users never get it.
 * Tapping it starts the premium purchase flow and blocks all Button taps for 1.5 s.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Billing;
import com.tormelin.copchop.pp.Button;

public class RemoveAdButton {

    public static void open() {

        // Pro users get no button, so close() has nothing to animate away.
        if (Play.isPro) return;

        // The container starts 200 units left, then after 0.2 s eases to x 0 over 0.4 s.
        Play.removeAdButtonContainer.setX(-200);

        Play.removeAdButtonContainer.addAction(Actions.delay(0.2f, Actions.moveTo(0, 0, 0.4f, Interpolation.sine)));

        new Button(-200, Play.height / 2 - 120, Play.removeAdButtonContainer, Textures.removeAdsButton,
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (Button.clickAble) {

                            // The shared flag is turned off so repeated taps cannot start a second
                            // purchase flow; the timer turns it back on after 1.5 s.
                            Button.clickAble = false;

                            Billing.startPremiumVersionPurchaseFlow();

                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    Button.clickAble = true;
                                }
                            }, 1.5f);
                        }
                    }
                }).image.setScale(0.8f);
    }


    public static void close() {

        // The button slides out first, and clear() runs only after the move ends, so the button is
        // never removed mid-animation.
        Play.removeAdButtonContainer.addAction(Actions.sequence(Actions.moveTo(-200, 0, 0.3f, Interpolation.sine), Actions.run(new Runnable() {
            @Override
            public void run() {
                clear();
            }
        })));
    }


    public static void clear() {
        while (Play.removeAdButtonContainer.getChildren().size > 0) {
            Play.removeAdButtonContainer.getChildren().first().clear();
        }
    }
}
