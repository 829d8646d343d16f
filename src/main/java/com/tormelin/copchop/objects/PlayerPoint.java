/*
 * Builds one tile of the player-selection screen in Play.collections and handles its clicks. A
 * tile is unlocked for player 1 or when the saved player<id>Status flag is true; a locked tile
 * shows an unlock backdrop and its coin price. Clicking an unlocked tile makes it the current
 * player and moves the shared highlight. Clicking a locked one buys it if enough coins are saved.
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

public class PlayerPoint {

    private Image image;
    private Text requiredCoinsText;
    private Img unlockBg;
    private Boolean unlocked = false;

    public PlayerPoint(final float x, final float y, final int playerId, Texture texture, final int requiredCoins) {

        if (playerId == 1) unlocked = true;
        if (Prefs.readBoolean("player" + T.toStr(playerId) + "Status")) unlocked = true;

        image = new Image(texture) {
            @Override
            public void clear() {
                if (image != null) { image.remove(); image = null; }
            }
        };
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setPosition(x - image.getWidth() / 2, y - image.getHeight() / 2);
        image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float ex, float ey) {
                // Clicks are ignored unless Button.clickAble is set.
                if (Button.clickAble) {
                    if (unlocked) {
                        Sounds.play(Sounds.buttonTap);
                        Play.playerId = playerId;
                        Prefs.writeInteger("selectedPlayerId", playerId);
                        Play.playerSelected.select(x, y);
                    }
                    else {
                        // Buying spends coins but does not select the car; a second click does
                        // that. Example: 120 total coins and a price of 100 unlock it and leave
                        // 20. With too few coins nothing happens, not even a sound.
                        if (requiredCoins <= Prefs.readInteger("totalCoins")) {
                            Sounds.play(Sounds.buttonTap);
                            unlocked = true;
                            Prefs.writeBoolean("player" + T.toStr(playerId) + "Status", true);
                            Prefs.writeInteger("totalCoins", Prefs.readInteger("totalCoins") - requiredCoins);
                            // Both coin labels are refreshed from the saved total so they show the
                            // new balance.
                            Play.collectionsTotalCoins.setText("TOTAL COINS : " + String.valueOf(Prefs.readInteger("totalCoins")));
                            Play.inGameTotalCoins.setText("Coins : " + String.valueOf(Prefs.readInteger("totalCoins")));

                            if (requiredCoinsText != null) { requiredCoinsText.clear(); requiredCoinsText = null; }
                            if (unlockBg != null && unlockBg.image != null) { unlockBg.image.clear(); unlockBg = null; }
                        }
                    }
                }
            }
        });
        Play.collections.addActor(image);

        if (!unlocked) {
            unlockBg = new Img(x, y - 20, Play.collections, Textures.unlockBg);
            // The overlay and price text ignore touches so clicks pass to the tile image beneath.
            unlockBg.image.setTouchable(Touchable.disabled);
            requiredCoinsText = new Text(x, y - 6, Textures.font_14, "Unlock\n" + String.valueOf(requiredCoins), Play.collections, true);
            requiredCoinsText.setTouchable(Touchable.disabled);
        }

        // Highlights this tile when it is built if it is the current player.
        if (playerId == Play.playerId) Play.playerSelected.select(x, y);
    }
}
