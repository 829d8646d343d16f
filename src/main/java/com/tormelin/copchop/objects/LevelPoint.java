/*
 * Draws one level button in Play.collections that either selects its level or, when locked, buys
 * it with saved coins. A locked button carries an overlay image and required-coin text that are
 * removed on purchase.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Prefs;
import com.tormelin.copchop.Sounds;
import com.tormelin.copchop.T;
import com.tormelin.copchop.Textures;

public class LevelPoint {

	private Boolean unlocked = false;
	private Img unlockBg;
	private Text requiredCoinsText;
	private Image image;

	public LevelPoint(final float x, final float y, final int levelId, Texture texture, final int requiredCoins) {

		// Level 1 is always open, and any other level opens once its status flag has been saved as
		// true.
		if (levelId == 1) {
			unlocked = true;
		}
		if (Prefs.readBoolean("level" + T.toStr(levelId) + "Status")) {
			unlocked = true;
		}

		image = new Image(texture) {
			@Override
			public void clear() {
				if (image != null) {
					image.remove();
					image = null;
				}
			}
		};
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setPosition(x - image.getWidth() / 2, y - image.getHeight() / 2);
		image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float eventX, float eventY) {
				// Clicks are ignored unless Button.clickAble is set.
				if (Button.clickAble) {
					if (unlocked) {
						Sounds.play(Sounds.buttonTap);
						Play.levelId = levelId;
						Prefs.writeInteger("selectedLevelId", levelId);
						Play.levelSelected.select(x, y);
					} else if (requiredCoins <= Prefs.readInteger("totalCoins")) {
						Sounds.play(Sounds.buttonTap);
						unlocked = true;
						Prefs.writeBoolean("level" + T.toStr(levelId) + "Status", true);
						Prefs.writeInteger("totalCoins", Prefs.readInteger("totalCoins") - requiredCoins);
						Play.collectionsTotalCoins.setText("TOTAL COINS : " + String.valueOf(Prefs.readInteger("totalCoins")));
						Play.inGameTotalCoins.setText("Coins : " + String.valueOf(Prefs.readInteger("totalCoins")));
						if (requiredCoinsText != null) {
							requiredCoinsText.clear();
							requiredCoinsText = null;
						}
						if (unlockBg != null && unlockBg.image != null) {
							unlockBg.image.clear();
							unlockBg = null;
						}
					}
				}
			}
		});
		Play.collections.addActor(image);

		// The overlay and text ignore touches so clicks reach the button image beneath.
		if (!unlocked) {
			unlockBg = new Img(x, y - 20, Play.collections, Textures.unlockBg);
			unlockBg.image.setTouchable(Touchable.disabled);
			requiredCoinsText = new Text(x, y - 6, Textures.font_14, "Unlock\n" + String.valueOf(requiredCoins), Play.collections, true);
			requiredCoinsText.setTouchable(Touchable.disabled);
		}

		// Marks this button as selected on creation when it matches the current level.
		if (levelId == Play.levelId) {
			Play.levelSelected.select(x, y);
		}

	}

}
