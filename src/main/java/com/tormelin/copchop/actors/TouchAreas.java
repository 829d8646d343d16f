/*
 * Builds the touch controls inside Play.touchControlArea: a full-screen actor that starts a round
 * on the first touch and then steers the player by dragging, a pre-round panel for buying nos
 * charges with coins, an in-round nos button that spends a charge for a timed speed boost, and a
 * result-screen actor that routes a tap to the next menu. Each piece lives in a static field. Its
 * anonymous subclass overrides clear() to detach itself and null that field, so opening a piece
 * again replaces the old one. The remaining charge count is stored per player in Prefs under a key
 * built from Play.playerId, and it is read again on every tap.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.gameData.PlayerData;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.menu.Result;
import com.tormelin.copchop.menu.Store;
import com.tormelin.copchop.menu.TotalCoins;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.T;
import com.tormelin.copchop.pp.Text;

public class TouchAreas {

    /**
     * The single input-catching actor, shared by the pan controller and the result screen;
     * recreating it drops whatever listener the previous one had.
     */
    private static Actor actor;
    private static Group buyNosGroup;
    private static Image nosButton;
    private static Text nosButtonText;

    /**
     * recreateActor runs first so the listener lands on the new actor. The first touchDown while
     * Play.playingState is false starts the round and swaps the buy panel for the nos button;
     * touchDowns during play do nothing here.
     */
    public static void createPlayerPanController() {
        recreateActor();
        actor.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                if (!Play.playingState) {
                    Functions.startGame();
                    closeBuyNos();
                    openNosButton();
                }
            }
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                if (Play.actionsEnabled && Play.playingState && Player.body != null) {
                    // Turn the player toward the drag direction; longer drags turn faster
                    float p = (Math.abs(deltaX) + Math.abs(deltaY)) * 0.005f;
                    // atan2 returns the drag direction in radians, as the body angle uses, and
                    // lerpAngle moves a fraction p of the shortest turn toward it. Example: deltaX
                    // 30, deltaY 40 gives p = 0.35. p is not clamped, so a per-event drag above
                    // 200 units gives p > 1.
                    Player.body.setTransform(Player.body.getPosition(), MathUtils.lerpAngle(Player.body.getAngle(), MathUtils.atan2(deltaY, deltaX), p));
                }
            }
        });
        openBuyNos();
    }

    private static void openBuyNos() {
        // Clearing any previous panel keeps only one on screen.
        if (buyNosGroup != null) buyNosGroup.clear();
        buyNosGroup = new Group() {
            @Override
            public void clear() {
                if (buyNosGroup != null) {
                    while (buyNosGroup.getChildren().size > 0) buyNosGroup.getChildren().first().clear();
                    super.clear();
                    buyNosGroup.remove();
                    buyNosGroup = null;
                }
            }
        };
        buyNosGroup.setPosition(20, 0);
        // The panel starts at scale 0 and grows to full size over 0.3 s.
        buyNosGroup.setScale(0);
        Play.touchControlArea.addActor(buyNosGroup);
        buyNosGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.circle));

        new Img(25, 0, buyNosGroup, Textures.nos, 0.45f).image.setTouchable(Touchable.disabled);
        // The label shows stored charges over the maximum, for example "2 / 5"; only a successful
        // purchase in the listener below updates it.
        final Text availableNosText = new Text(55, 8, Textures.font_22, T.toStr(Prefs.readInteger("player_" + T.toStr(Play.playerId) + "_remaining_nos")) + " / " + PlayerData.data[Play.playerId].maxNos, buyNosGroup);
        final Image image = new Img(165, 0, buyNosGroup, Textures.buttonsBg, 0.18f, 0.23f).image;
        new Text(165, 8, Textures.font_22, "+ 1", buyNosGroup, true);
        new Img(151, 25, buyNosGroup, Textures.coin, 0.4f);
        new Text(163, 32, Textures.font_18, T.toStr(PlayerData.data[Play.playerId].nosPrice), buyNosGroup);

        // A purchase needs a count below the maximum and enough coins; short of coins opens the
        // Store, and at the maximum nothing happens. Example: 2 of 5 stored, price 10, 25 coins
        // gives 15 coins, 3 stored and "3 / 5".
        image.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                if (Button.clickAble) {
                    int remainingNos = Prefs.readInteger("player_" + T.toStr(Play.playerId) + "_remaining_nos");
                    if (remainingNos < PlayerData.data[Play.playerId].maxNos) {
                        if (PlayerData.data[Play.playerId].nosPrice <= TotalCoins.amount) {
                            TotalCoins.decrease(PlayerData.data[Play.playerId].nosPrice);
                            remainingNos++;
                            Prefs.writeInteger("player_" + T.toStr(Play.playerId) + "_remaining_nos", remainingNos);
                            availableNosText.setText(T.toStr(remainingNos) + " / " + PlayerData.data[Play.playerId].maxNos);
                        } else {
                            Store.open();
                        }
                    }
                }
            }

        });

    }

    private static void closeBuyNos() {
        if (buyNosGroup != null) buyNosGroup.clear();
    }

    /**
     * Like the panel, any previous button is cleared first so only one exists.
     */
    private static void openNosButton() {
        if (nosButton != null) nosButton.clear();
        nosButton = new Image(Textures.nos) {
            @Override
            public void clear() {
                if (nosButton != null) {
                    super.clear();
                    nosButton.remove();
                    nosButton = null;
                }
            }
        };
        nosButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (Button.clickAble && Player.actor != null) {
                    int remainingNos = Prefs.readInteger("player_" + T.toStr(Play.playerId) + "_remaining_nos");
                    // With 0 stored, the tap does nothing. The boost raises Player.velocity seven
                    // times, 0.05 s apart, holds for 2 s, then lowers it seven times, 0.1 s apart.
                    // After about 3.05 s the net change is zero.
                    if (remainingNos > 0) {
                        Sounds.play(Sounds.nos);
                        InGameScore.speedUpCount++;
                        Player.actor.addAction(Actions.sequence(
                                Actions.repeat(7, Actions.delay(0.05f, Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        Player.velocity++;
                                    }
                                }))),
                                Actions.delay(2),
                                Actions.repeat(7, Actions.delay(0.1f, Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        Player.velocity--;
                                    }
                                })))
                        ));
                        LevelSetter.pause(3);
                        remainingNos--;
                        Prefs.writeInteger("player_" + T.toStr(Play.playerId) + "_remaining_nos", remainingNos);
                        nosButtonText.setText(T.toStr(remainingNos));
                        // When the last charge is spent the button dims to 20% alpha but keeps its
                        // listener; later taps stop at the remainingNos > 0 check.
                        if (remainingNos == 0) {
                            nosButton.setColor(1, 1, 1, 0.2f);
                        }
                    }
                }
            }
        });
        T.setOrigin(nosButton);
        nosButton.setScale(0);
        // The area's origin is centered, as recreateActor's offset shows, so this places the
        // button 100 units in from the right edge and up from the bottom.
        nosButton.setPosition(Play.width / 2 - 100, -Play.height / 2 + 100);
        Play.touchControlArea.addActor(nosButton);
        nosButton.addAction(Actions.scaleTo(0.8f, 0.8f, 0.4f, Interpolation.swingOut));
        // The count label is replaced on every open and sits 10 units up and to the right of the
        // button's position.
        if (nosButtonText != null) nosButtonText.clear();
        int remainingNos = Prefs.readInteger("player_" + T.toStr(Play.playerId) + "_remaining_nos");
        nosButtonText = new Text(Play.width / 2 - 100 + 10, -Play.height / 2 + 100 + 10, Textures.font_33, T.toStr(remainingNos), Play.touchControlArea, true);
        // Dims the button right away if a round starts with no charges stored.
        if (remainingNos == 0) nosButton.setColor(1, 1, 1, 0.2f);
    }
    
    /**
     * Replacing the actor discards the steering listener. A tap goes to the level menu when the
     * mission is completed, otherwise to the preview.
     */
    public static void createResultTouchArea() {
        recreateActor();
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (Button.clickAble) { if (Result.isMissionCompleted) Functions.resultToLevelMenu(); else Functions.resultToPreview(); }
            }
        });
    }

    private static void recreateActor() {
        if (actor != null) actor.clear();
        actor = new Actor() {
            @Override
            public void clear() {
                if (actor != null) {
                    super.clear();
                    actor.remove();
                    actor = null;
                }
            }
        };
        actor.setWidth(Play.width);
        // With the bottom at -height/2 and height minus 60, the top edge stops 60 units below the
        // screen top, so touches in that strip do not reach this actor.
        actor.setHeight(Play.height - 60);
        actor.setPosition(-Play.width / 2, -Play.height / 2);
        Play.touchControlArea.addActor(actor);
    }
    
    /**
     * Each piece's clear() nulls its own field, so calling this more than once only repeats the
     * null checks.
     */
    public static void clear() {
        if (actor != null) actor.clear();
        if (nosButton != null) nosButton.clear();
        if (nosButtonText != null) nosButtonText.clear();
        if (buyNosGroup != null) buyNosGroup.clear();
    }

}
