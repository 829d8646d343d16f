/*
 * Shows and hides the back-button overlay in Play.inGameButtons. open() resets the group and
 * slides it in. fadeOut() and close() animate it out and only then empty it through clear(), so
 * the button stays visible until the animation ends.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Button;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class InGameButtons {

    public static void open() {
        // Restores full alpha, which fadeOut() leaves at zero, so a reopened overlay is visible
        // again.
        Play.inGameButtons.setColor(1, 1, 1, 1);
        Play.inGameButtons.setX(300);
        // The group starts 300 units to the right and, after 0.5 s, swings to x = 0 over 0.5 s.
        Play.inGameButtons.addAction(delay(0.5f, moveTo(0, 0, 0.5f, Interpolation.swing)));

        new Button(200, Play.height / 2 - 50, Play.inGameButtons, Textures.backButton, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Button.clickAble) {
                    Functions.onBack();
                }
            }
        });
    }

    public static void fadeOut() {
        Play.inGameButtons.addAction(sequence(
                color(new Color(1, 1, 1, 0), 0.2f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        // Runnable has no clear(), so this calls the static InGameButtons.clear()
                        // after the fade.
                        clear();
                    }
                })
        ));
    }

    public static void close() {
        // Touch is disabled first so the back button cannot fire during the 0.3 s slide-out.
        for (Actor buttonActor : Play.inGameButtons.getChildren()) {
            if (buttonActor != null) {
                buttonActor.setTouchable(Touchable.disabled);
            }
        }
        Play.inGameButtons.addAction(sequence(
                moveTo(300, 0, 0.3f, Interpolation.swing),
                run(new Runnable() {
                    @Override
                    public void run() {
                        clear();
                    }
                })
        ));
    }

    public static void clear() {
        // The loop ends only if each child's clear() detaches it from the group.
        while (Play.inGameButtons.getChildren().size > 0) {
            Play.inGameButtons.getChildren().first().clear();
        }
    }
}
