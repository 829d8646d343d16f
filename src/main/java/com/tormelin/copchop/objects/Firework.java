/*
 * Creates burst particles: each Firework is one image on Play.inGameInfos that spins, shrinks,
 * fades and drifts, then is removed by a timer after 5 s. fire() and fire2() schedule repeated
 * bursts of 30 particles through openFirework(). A separate static star pulses on the progress bar
 * until it is hidden.
 */
package com.tormelin.copchop.objects;

import static com.badlogic.gdx.math.Interpolation.circleOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class Firework {

	private Image image;
	public static Image star;

	public Firework(float x, float y, Texture texture, Color color) {
		image = new Image(texture) {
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
		image.setPosition(x - image.getWidth() / 2, y - image.getHeight() / 2);
		// random(5, 10) * 0.1 gives a starting scale from 0.5 to 1.0 in steps of 0.1.
		image.setScale(MathUtils.random(5,10) * 0.1f);
		image.setColor(color);
		image.addAction(rotateBy(MathUtils.random(-400,400), 3));
		image.addAction(scaleTo(0.2f, 0.2f, 2.8f));
		// The fade lasts random(4, 8) * 0.4, that is 1.6 to 3.2 s, so each particle is transparent
		// before the 5 s removal.
		image.addAction(alpha(0, MathUtils.random(4,8) * 0.4f));
		image.addAction(moveBy(MathUtils.random(-105,200), MathUtils.random(-130,180), 2.4f, circleOut));
		Play.inGameInfos.addActor(image);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (image != null) {
					image.clear();
				}
			}
		}, 5);
	}

	/**
	 * Uses delay 0, interval 0.05 s and repeat count 10: eleven bursts of 30 white particles at x
	 * 20 to 460, y 320 to 780.
	 */
	public static void fire() {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				openFirework(MathUtils.random(-220, 220) + 240, MathUtils.random(320,780), Textures.firework, new Color(1, 1, 1, 1));
			}
		}, 0, 0.05f, 10);
	}

	/**
	 * Six bursts at y 720. Each burst draws one random color, with channels in steps of 0.1,
	 * shared by all 30 of its particles.
	 */
	public static void fire2() {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				openFirework(MathUtils.random(170,330), 720, Textures.firework2, new Color(MathUtils.random(0,10) * 0.1f, MathUtils.random(0,10) * 0.1f, MathUtils.random(0,10) * 0.1f, 1));
			}
		}, 0, 0.05f, 5);
	}

	private static void openFirework(float x, float y, Texture texture, Color color) {
		for (int i = 0; i < 30; i++) {
			new Firework(x, y, texture, color);
		}
	}

	/**
	 * Only one star is kept in the static field. clear() nulls it, so a later
	 * hideProgressBarStar() does nothing.
	 */
	public static void showProgressBarStar () {
		star = new Image(Textures.firework2) {
			@Override
			public void clear() {
				if (star != null) {
					super.clear();
					star.remove();
					star = null;
				}
			}
		};
		star.setPosition(310, 716);
		star.setOrigin(star.getWidth() / 2, star.getHeight() / 2);
		Play.progress.group.addActor(star);
		star.addAction(forever(parallel(rotateBy(20, 1), sequence(scaleTo(1.8f, 1.8f, 0.5f), scaleTo(1.7f, 1.7f, 0.5f)))));
	}

	public static void hideProgressBarStar() {
		if (star != null) {
			star.clear();
		}
	}

}
