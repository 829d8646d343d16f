/*
 * Shows a coin image on Play.hud at the screen center that flies to the top-left corner while
 * fading, then removes itself. Coin.eat() creates one for each collected coin.
 */
package com.tormelin.copchop.objects;

import static com.badlogic.gdx.math.Interpolation.circleIn;
import static com.badlogic.gdx.math.Interpolation.sine;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class CoinEffect {

	/**
	 * The field initializer runs before the constructor body, so the image already exists when the
	 * constructor positions it. clear() removes it from its parent once and then nulls the field.
	 */
	private Image image = new Image(Textures.coin) {
		@Override
		public void clear() {
			if (image != null) {
				super.clear();
				image.remove();
				image = null;
			}
		}
	};

	public CoinEffect() {
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setPosition(Play.cameraWidth / 2 - image.getWidth() / 2, Play.cameraHeight / 2 - image.getWidth() / 2);
		image.setRotation(MathUtils.random(0, 180));
		image.setScale(0.6f);
		Play.hud.addActor(image);
		// The move takes 0.8 s and the fade 0.6 s. The sequence waits for the longer one before
		// the run step clears the image.
		image.addAction(sequence(
				parallel(moveTo(0, Play.cameraHeight, 0.8f, sine), color(new Color(1, 1, 1, 0), 0.6f, circleIn)),
				run(new Runnable() {
					@Override
					public void run() {
						if (image != null) {
							image.clear();
						}
					}
				})));
	}

}
