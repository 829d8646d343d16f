/*
 * Places a collectible coin as a sensor body with a matching image on Play.playground. eat() adds
 * one to the saved coin total. On a later frame it spawns a CoinEffect and removes both the image
 * and the body through the overridden clear().
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Physics;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Prefs;
import com.tormelin.copchop.Sounds;
import com.tormelin.copchop.Textures;

public class Coin {

	private Body body;
	private Image image;

	public Coin(float x, float y) {

		body = Physics.cBody(x, y, 15);
		body.getFixtureList().first().setSensor(true);
		body.setUserData(this);

		image = new Image(Textures.coin) {
			// clear() also destroys the body, and the null checks make repeat calls harmless.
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

	public void eat() {
		Sounds.play(Sounds.coin, 0.5f);

		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (image != null) {
					new CoinEffect();
					image.clear();
				}
			}
		});
		// The total is updated at once, outside the posted runnable. For example, a stored 9
		// becomes 10 and the label reads Coins : 10.
		int totalCoins = Prefs.readInteger("totalCoins") + 1;
		Prefs.writeInteger("totalCoins", totalCoins);
		Play.inGameTotalCoins.setText("Coins : " + String.valueOf(totalCoins));
	}

}
