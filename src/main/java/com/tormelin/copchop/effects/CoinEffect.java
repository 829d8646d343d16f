package com.tormelin.copchop.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.menu.TotalCoins;

/**
 * Flies a coin image on Play.hud from a point to the fixed spot (-239, Play.height / 2 - 68) over
 * 0.6 s while it fades out. On arrival it adds one coin to TotalCoins and removes itself, so the
 * total rises once per coin as each one lands, not when it is spawned. The no-argument constructor
 * starts the coin at the HUD origin.
 */
public class CoinEffect {

    private Image image;

    public CoinEffect() {
        this(0, 0);
    }

    public CoinEffect(float centerX, float centerY) {
        image = new Image(Textures.coin) {
            @Override
            public void clear() {
                if (image != null) {
                    super.clear();
                    image.remove();
                    image = null;
                }
            }
        };
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setPosition(centerX - image.getWidth() / 2, centerY - image.getWidth() / 2);
        // A random start angle from 0 to 180 degrees makes coins spawned together look different.
        image.setRotation(MathUtils.random(0, 180));
        image.setScale(0.6f);
        Play.hud.addActor(image);
        image.addAction(Actions.sequence(
            Actions.parallel(Actions.moveTo(-239, Play.height / 2 - 68, 0.6f, Interpolation.sine), Actions.color(new Color(1, 1, 1, 0), 0.6f, Interpolation.circleIn)),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The coin is counted before the image is cleared, and this runs only once the
                    // move and fade both finish.
                    TotalCoins.increase(1);
                    if (image != null) image.clear();
                }
            })
        ));
    }

}
