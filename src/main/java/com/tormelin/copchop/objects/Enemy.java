/*
 * Spawns a pursuing car behind the player's heading as a dynamic sensor body with an image,
 * shadow, tire trail and looping siren. Each frame, the image's act() copies the body pose onto
 * these actors, turns the body toward Player.pos and sets its speed along its heading. burst()
 * plays the blast, drops pickups and coins, updates score and progress, then calls remove().
 * remove() posts image.clear(), which tears everything down.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.Physics;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Sounds;
import com.tormelin.copchop.T;
import com.tormelin.copchop.Textures;

public class Enemy {

	private long soundId = -1;
	private Sound siren;
	private float[][] vertices = { { -15, -6, -15, 6, 15, 6, 15, -6 } };
	public Body body;

	private Vector2 pos = new Vector2(0,0);
	private float ang = 0;
	private TireParticle tire;
	private Image carShadow;
	private Texture texture;
	private Image image;

	public Enemy(final float velocity, final float lerp) {

		// random(1, 7) is inclusive: 1 to 5 pick siren1 (5 chances in 7), 6 picks siren2 and 7
		// picks siren3. The loop starts at volume 0, and act() sets its level.
		int randSiren = MathUtils.random(1, 7);
		siren = (randSiren <= 5) ? Sounds.siren1 : (randSiren == 6) ? Sounds.siren2 : Sounds.siren3;
		soundId = Sounds.loop(siren, 0);

		// The spawn point is 500 units from the camera position, opposite the player's heading
		// (angle + PI).
		float x = MathUtils.cos(Player.ang + MathUtils.PI) * 500 + Play.cameraPos.x;
		float y = MathUtils.sin(Player.ang + MathUtils.PI) * 500 + Play.cameraPos.y;

		body = Physics.pBody(x, y, 1.4f, Player.ang * Physics.rtd, false, vertices);
		body.setType(BodyDef.BodyType.DynamicBody);
		body.getFixtureList().first().setSensor(true);
		body.setUserData(this);

		pos = body.getPosition();
		ang = body.getAngle();

		tire = new TireParticle(pos.x * Physics.bts, pos.y * Physics.bts);

		carShadow = new Image(Textures.carShadow);
		carShadow.setOrigin(carShadow.getWidth() / 2, carShadow.getHeight() / 2);
		carShadow.setPosition(pos.x * Physics.bts - carShadow.getWidth() / 2, pos.y * Physics.bts - carShadow.getHeight() / 2);
		carShadow.setRotation(ang * Physics.rtd);
		carShadow.setScale(0.8f);
		carShadow.setColor(1, 1, 1, 0.3f);
		Play.playground.addActor(carShadow);

		// Faster cars get a different sprite. For example, velocity 6.0 fails the 5.2 and 5.7
		// tests and passes 6.5, giving police03.
		if (velocity < 5.2f) {
			texture = Textures.police01;
		} else if (velocity < 5.7f) {
			texture = Textures.police02;
		} else if (velocity < 6.5f) {
			texture = Textures.police03;
		} else if (velocity < 8.8f) {
			texture = Textures.police04;
		} else {
			texture = Textures.police05;
		}

		image = new Image(texture) {
			@Override
			public void act(float delta) {
				super.act(delta);

				pos = body.getPosition();
				ang = body.getAngle();

				Enemy.this.image.setPosition(pos.x * Physics.bts - Enemy.this.image.getWidth() / 2, pos.y * Physics.bts - Enemy.this.image.getHeight() / 2);
				Enemy.this.image.setRotation(ang * Physics.rtd);

				carShadow.setPosition(pos.x * Physics.bts - 25, pos.y * Physics.bts - 15);
				carShadow.setRotation(ang * Physics.rtd);

				tire.setPosition(pos.x * Physics.bts + MathUtils.random(-2, 2), pos.y * Physics.bts + MathUtils.random(-2, 2));

				// Turns part of the way toward the player each frame, by the fraction lerp times
				// Play.motion, so a motion of 0 stops steering.
				float targetAngle = MathUtils.lerpAngle(ang, MathUtils.atan2(Player.pos.y - pos.y, Player.pos.x - pos.x), lerp * Play.motion);
				body.setTransform(pos, targetAngle);

				// Velocity uses the ang read before setTransform, so the car moves along last
				// frame's heading.
				float velX = MathUtils.cos(ang) * velocity;
				float velY = MathUtils.sin(ang) * velocity;
				body.setLinearVelocity(velX, velY);

				if (!Sounds.isSoundOff) {
					// siren gets quieter with distance to the player
					float distance = T.distance(Player.pos, pos);
					// Beyond 4 the distance is doubled, so volume falls sharply: at 4 it is 0.25 -
					// 0.1 = 0.15, and at 5 it is 1/10 - 0.1 = 0. Values under 1 are clamped, which
					// caps volume at 0.9, and the 0.3 factor brings that to 0.27.
					if (distance > 4) {
						distance = distance * 2;
					}
					if (distance < 1) {
						distance = 1;
					}
					float volume = (1 / distance) - 0.1f;
					if (volume < 0) {
						volume = 0;
					}
					Sounds.setVolume(siren, soundId, 0.3f * volume);
				}

			}

			// Stops the siren on every call, while the null checks make the rest run only once.
			@Override
			public void clear() {
				Sounds.stop(siren, soundId);
				if (image != null) {
					super.clear();
					image.remove();
					image = null;
				}
				if (carShadow != null) {
					carShadow.remove();
					carShadow = null;
				}
				if (body != null) {
					Play.world.destroyBody(body);
					body = null;
				}
				// The tire trail is cleared one second after the car is gone.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						if (tire != null) {
							tire.clear();
						}
					}
				}, 1);
			}
		};
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setPosition(body.getPosition().x * Physics.bts - image.getWidth() / 2, body.getPosition().y * Physics.bts
				- image.getHeight() / 2);
		image.setRotation(body.getAngle() * Physics.rtd);
		image.setScale(0.8f);
		Play.playground.addActor(image);

		image.setUserObject(this);

	}

	/**
	 * Effects and spawns are posted to run on a later frame, and they read pos when the runnable
	 * executes.
	 */
	public void burst() {
		Sounds.play(Sounds.carBlast, 0.8f);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				float x = pos.x * Physics.bts;
				float y = pos.y * Physics.bts;

				// random(0, 60) gives 61 outcomes: 1 spawns Nos, 2 or 3 spawn Bomb, and 4 spawns
				// Invisible only past level 2. Other values spawn nothing extra.
				int random = MathUtils.random(0, 60);
				if (1 == random) {
					new Nos();
				} else if (2 == random || 3 == random) {
					new Bomb();
				} else if (4 == random) {
					if (Play.levelId > 2) {
						new Invisible();
					}
				}

				// One coin always drops within 40 units. Values 21 to 60 add a second and 41 to 60
				// a third, so 45 yields three.
				new Coin(x + MathUtils.random(-40, 40), y + MathUtils.random(-40, 40));
				if (20 < random) {
					new Coin(x + MathUtils.random(-40, 40), y + MathUtils.random(-40, 40));
				}
				if (40 < random) {
					new Coin(x + MathUtils.random(-40, 40), y + MathUtils.random(-40, 40));
				}

				new BlastWave(x, y);
				new BlastParticle1(x, y);
				new BlastParticle2(x, y);
				new BlastParticle3(x, y);
				// remove() posts another runnable, so the car is cleared on a later frame than the
				// blast effects.
				remove();

				Play.progress.increase();
				Play.score++;
				Play.inGameScore.setText("Score : " + String.valueOf(Play.score));
			}
		});
	}

	public void remove() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (image != null) {
					image.clear();
				}
			}
		});
	}

}
