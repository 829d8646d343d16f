/*
 * Builds one player-selection card in the menu scroller: a window, the car with its shadow, a nos
 * counter and a "+ 1" nos purchase button. The card's unlock state comes from player 1 being
 * unlocked by default or from a saved preference, and a locked card hides the purchase controls
 * and shows its unlock price instead. Tapping the window either selects the player, reloading the
 * level behind a short loading screen, or spends coins to unlock the player. Tapping the purchase
 * button spends nosPrice to add one nos, up to maxNos. Both tap handlers open the store when coins
 * run short, and both ignore taps while Button.clickAble is false.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.gameData.PlayerData;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Loading;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.T;
import com.tormelin.copchop.pp.Text;

public class PlayerPoint {

    private Image lockedWindow;
    private Image openWindow;
    private int remainingNos;
    private Boolean unlocked = false;
    private Text text;

    public PlayerPoint(float x, float y, final int playerId) {

        // Player 1 is unlocked whatever the stored preferences say.
        if (playerId == 1) unlocked = true;

        if (Prefs.readBoolean("player_" + T.toStr(playerId) + "_status")) unlocked = true;

        // Unlocked players load their saved nos count, while locked ones show the full tank: with
        // maxNos 3, a locked card reads "3 / 3".
        remainingNos = unlocked ? Prefs.readInteger("player_" + T.toStr(playerId) + "_remaining_nos") : PlayerData.data[playerId].maxNos;

        // This window image is the touch target for select and unlock; the images layered on top
        // disable touch so taps fall through to it.
        final Image windowImage = new Img(x, y, PlayerMenu.scroller, Textures.playerMenuWindowArea, 0.9f).image;

        // The shadow sits 10 left and 10 below the car image at (x - 15, y + 10), and it is
        // created first so it draws behind the car.
        Image carShadowImage = new Img(x - 20 - 5, y - 40 + 20, PlayerMenu.scroller, PlayerData.data[playerId].playerPointTexture, new Color(0, 0, 0, 0.1f)).image;
        carShadowImage.setTouchable(Touchable.disabled);

        Image carImage = new Img(x - 10 - 5, y - 30 + 20, PlayerMenu.scroller, PlayerData.data[playerId].playerPointTexture).image;
        carImage.setTouchable(Touchable.disabled);

        Image nosImage = new Img(x - 105, y - 100, PlayerMenu.scroller, Textures.nos, 0.45f).image;
        nosImage.setTouchable(Touchable.disabled);

        // Final so the purchase listener can rewrite the "remaining / max" label after each
        // purchase.
        final Text availableNosText = new Text(x - 75, y - 92, Textures.font_22, T.toStr(remainingNos) + " / " + PlayerData.data[playerId].maxNos, PlayerMenu.scroller);

        final Image buyNosButtonImage = new Img(x + 85, y - 100, PlayerMenu.scroller, Textures.buttonsBg, 0.18f, 0.23f).image;

        final Text buyNosButtonText = new Text(x + 85, y - 92, Textures.font_22, "+ 1", PlayerMenu.scroller, true);


        final Image buyNosCoinImage = new Img(x + 71, y - 124 + 49, PlayerMenu.scroller, Textures.coin, 0.4f).image;

        final Text buyNosCoinText = new Text(x + 83, y - 125 + 8 + 49, Textures.font_18, T.toStr(PlayerData.data[playerId].nosPrice), PlayerMenu.scroller);


        buyNosButtonImage.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if (Button.clickAble) {

                    // A full tank ignores the tap without opening the store: with maxNos 3 and
                    // remainingNos 3, nothing happens.
                    if (remainingNos < PlayerData.data[playerId].maxNos) {

                        // Price is checked before decreasing so the coin total is never charged
                        // past what is held.
                        if (PlayerData.data[playerId].nosPrice <= TotalCoins.amount) {

                            TotalCoins.decrease(PlayerData.data[playerId].nosPrice);

                            remainingNos++;

                            // Saved under the same key the constructor reads, so the new count
                            // survives a restart.
                            Prefs.writeInteger("player_" + T.toStr(playerId) + "_remaining_nos", remainingNos);
                            availableNosText.setText(T.toStr(remainingNos) + " / " + PlayerData.data[playerId].maxNos);

                        } else {

                            Store.open();
                        }
                    }
                }
            }
        });

        //tap here text
        text = new Text(x, 160, Textures.font_22, "", PlayerMenu.scroller, true);
        text.setTouchable(Touchable.disabled);


        // Both overlays sit at the card position; exactly one is made visible below to reflect the
        // unlock state.
        lockedWindow = new Img(x, y, PlayerMenu.scroller, Textures.playerMenuLockedWindow, 0.9f).image;
        lockedWindow.setTouchable(Touchable.disabled);

        openWindow = new Img(x, y, PlayerMenu.scroller, Textures.playerMenuOpenWindow, 0.9f).image;
        openWindow.setTouchable(Touchable.disabled);


        if (unlocked) {
            lockedWindow.setVisible(false);

            text.setText("TOUCH TO\nSELECT");
        } else {
            openWindow.setVisible(false);

            text.setText("UNLOCK WITH \n" + T.toStr(PlayerData.data[playerId].requiredCoins) + " COINS");

            // The purchase controls are hidden by zero alpha and an empty label. The listener
            // stays attached, but a locked player starts at maxNos, so a tap does nothing.
            buyNosButtonImage.setColor(1, 1, 1, 0);
            buyNosButtonText.setText("");

            buyNosCoinImage.setColor(1, 1, 1, 0);
            buyNosCoinText.setText("");
        }


        windowImage.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if (Button.clickAble) {

                    if (unlocked) {

                        // The loading screen starts at once; the actual switch runs 0.4 s later on
                        // the Timer.
                        Loading.start();

                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {

                                // The selected id is stored both in Play and in preferences before
                                // the level is cleared and rebuilt.
                                Play.playerId = playerId;
                                Prefs.writeInteger("selectedPlayerId", playerId);

                                Functions.clearLevel();
                                Functions.loadLevel();

                                PlayerMenu.clear();

                                Loading.end();
                            }
                        }, 0.4f);


                    } else {

                        if (PlayerData.data[playerId].requiredCoins <= TotalCoins.amount) {

                            // Set first so that the next tap on this card selects the player
                            // instead of charging again.
                            unlocked = true;

                            TotalCoins.decrease(PlayerData.data[playerId].requiredCoins);

                            Prefs.writeBoolean("player_" + T.toStr(playerId) + "_status", true);

                            text.setText("TOUCH TO\nSELECT");

                            lockedWindow.setVisible(false);
                            openWindow.setVisible(true);

                            buyNosButtonImage.setColor(1, 1, 1, 1);
                            buyNosButtonText.setText("+ 1");

                            buyNosCoinImage.setColor(1, 1, 1, 1);
                            buyNosCoinText.setText(T.toStr(PlayerData.data[playerId].nosPrice));

                            // Unlocking saves a full tank, matching the maxNos the locked card
                            // already displayed.
                            Prefs.writeInteger("player_" + T.toStr(playerId) + "_remaining_nos", PlayerData.data[playerId].maxNos);

                        } else {

                            Store.open();
                        }
                    }
                }
            }
        });
    }
}
