/*
 * A power-up spawned ahead of the player as a sensor body and image. trigger() removes it, adds 20
 * to the score and makes the player translucent for about 15 s. The static counter lets
 * overlapping pickups share one effect, restoring full opacity only when the last one ends.
 */
package com.tormelin.copchop.objects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Physics;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Sounds;
import com.tormelin.copchop.Textures;

public class Invisible {

	/**
	 * Counts pickups whose 15 s timer has not yet run, shared across all instances.
	 */
	public static int invisible = 0;
	public Body body;
	private Image image;

	public Invisible() {
		// Spawns 500 units ahead of the player at one random angle within ±30° (0.017453292 is
		// radians per degree).
		float angle = Player.ang + MathUtils.random(-30, 30) * Physics.dtr;
		float x = MathUtils.cos(angle) * 500 + Play.cameraPos.x;
		float y = MathUtils.sin(angle) * 500 + Play.cameraPos.y;

		body = Physics.cBody(x, y, 22);
		body.getFixtureList().first().setSensor(true);
		body.setUserData(this);

		image = new Image(Textures.invisible) {
			@Override
			public void clear() {
				if (image != null) {
					super.clear();
					image.remove();
					image = null;
				}
				if (body != null) {
					Play.world.destroyBody(body);
					body = null;
				}
			}
		};
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setPosition(body.getPosition().x * Physics.bts - image.getWidth() / 2, body.getPosition().y * Physics.bts - image.getHeight() / 2);
		image.setRotation(body.getAngle() * Physics.rtd);
		image.setScale(0.6f);
		Play.playground.addActor(image);

	}

	public void trigger() {
		Sounds.play(Sounds.invisible, 0.3f);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if(image != null) image.clear();
			}
		});
		Play.score = Play.score + 20;
		Play.inGameScore.setText("Score : " + String.valueOf(Play.score));
		invisible++;
		// Clearing Player.image's actions restarts the blink timeline on a repeat pickup.
		// Player.actor's actions are not cleared, so each pickup still gets its own decrement.
		Player.image.clearActions();
		Player.image.setColor(1, 1, 1, 0.3f);
		Player.carShadow.setColor(1, 1, 1, 0.05f);

		// The timeline stays translucent for 13 s, then plays three warning sounds with
		// half-second opaque and translucent blinks, ending translucent at 15 s. color() without a
		// duration applies at once.
		Player.image.addAction(sequence(
				delay(13),
				color(new Color(1, 1, 1, 1)),
				run(new Runnable() {
					@Override
					public void run() {
						Sounds.play(Sounds.invisibleEnd, 0.3f);
					}
				}),
				delay(0.5f),
				color(new Color(1, 1, 1, 0.3f)),
				delay(0.5f),
				color(new Color(1, 1, 1, 1)),
				run(new Runnable() {
					@Override
					public void run() {
						Sounds.play(Sounds.invisibleEnd, 0.3f);
					}
				}),
				delay(0.5f),
				color(new Color(1, 1, 1, 0.3f)),
				delay(0.5f),
				run(new Runnable() {
					@Override
					public void run() {
						Sounds.play(Sounds.invisibleEnd, 0.3f);
					}
				})));
		Player.actor.addAction(sequence(
				delay(15),
				run(new Runnable() {
					@Override
					public void run() {
						invisible--;
						// Example: pickups at 0 s and 5 s raise the count to 2. At 15 s it falls
						// to 1 and nothing changes; at 20 s it reaches 0 and opacity returns.
						if(invisible == 0){
							Player.image.setColor(1, 1, 1, 1);
							Player.carShadow.setColor(1, 1, 1, 0.3f);
						}
					}
				})));
	}

}
