/*
 * Builds the coin store inside Play.store and handles the ad and billing results. open() picks a
 * video reward tier from the current balance and adds a back button, a video button and two
 * coin-pack buttons. Their actors sit in static fields shared with the callbacks. While an ad is
 * pending, the back button slides aside and the packs are greyed and disabled; videoAdCallback
 * undoes this. Rewards play ten coin effects before TotalCoins.increase credits the amount less
 * 10. close() animates out and then clear() nulls every field, so each callback's null guard turns
 * it into a no-op.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.effects.CoinEffect;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Billing;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.T;
import com.tormelin.copchop.pp.Text;

import java.util.Date;

public class Store {

    private static Text videoAdDisclosure;
    private static Image backButton;
    /**
     * Overwritten by the tier chosen in open() and read again by videoAdCallback, so the credit
     * matches the amount shown when the store opened.
     */
    private static int videoAdRewardAmount = 30;
    private static Image videoPlayButton;
    private static Text coinPackDisclosure;
    private static Image coinPack1;
    public static int coinPack1Quantity = 400;
    private static Image coinPack2;
    public static int coinPack2Quantity = 1000;

    public static void open(){

        // Strict comparisons: a balance of 250 passes > 199 and gives 80; exactly 999 fails > 999
        // and gives 100.
        if (TotalCoins.amount > 999) {
            videoAdRewardAmount = 150;
        } else if (TotalCoins.amount > 399) {
            videoAdRewardAmount = 100;
        } else if (TotalCoins.amount > 199) {
            videoAdRewardAmount = 80;
        } else if (TotalCoins.amount > 99) {
            videoAdRewardAmount = 50;
        } else {
            videoAdRewardAmount = 30;
        }

        // Starts transparent and stretched to 1.3 vertically, then settles to 1,1 and full alpha
        // over 0.4 s.
        Play.store.setColor(1,1,1,0);
        Play.store.setScale(1,1.3f);
        Play.store.addAction(Actions.parallel(
                Actions.scaleTo(1,1,0.4f,Interpolation.swing),
                Actions.alpha(1,0.4f,Interpolation.sine)
        ));

        // The last argument is height/1000 on screens taller than 1000 and 1 otherwise; a height
        // of 1600 gives 1.6.
        new Img(0,0,Play.store,Textures.storeBg,1, (Play.height>1000 ? Play.height/1000f : 1));

        backButton = new Button(200,Play.height/2-50,Play.store,Textures.backButton,new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if (Button.clickAble) {
                    close();
                }
            }
        }).image;

        // Starts at the top edge (y = height/2) and slides down to y = 250 over 0.3 s.
        videoAdDisclosure = new Text(0,Play.height/2,Textures.font_33,"Watch a Video And\nGet "+ T.toStr(videoAdRewardAmount)+" Coins!",Play.store,true);
        videoAdDisclosure.addAction(Actions.moveTo(0,250,0.3f,Interpolation.sine));

        videoPlayButton = new Button(0,80,Play.store,Textures.videoPlayButton, new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                // Acts only while every store actor is still referenced, that is, between open()
                // and clear().
                if (Button.clickAble && videoAdDisclosure != null && backButton != null && videoPlayButton != null && coinPack1 != null && coinPack2 != null) {
                    if (Ads.isInternetConnected()) {

                        // At least ten minutes must pass since the last rewarded video.
                        if (new Date().getTime() - Ads.lastRewardedVideoAdTimeStamp > Ads.rewardedVideoAdInterval) {
                            videoAdDisclosure.setText("Requesting Video...");
                            // Shifts the back button 100 right while the ad loads. videoAdCallback
                            // moves it back and re-enables the packs, but it leaves this video
                            // button greyed and disabled.
                            backButton.addAction(Actions.moveBy(100,0,0.2f,Interpolation.sine));
                            videoPlayButton.setColor(0.5f,0.5f,0.5f,1f);
                            videoPlayButton.setTouchable(Touchable.disabled);
                            coinPack1.setColor(0.8f,0.8f,0.8f,1f);
                            coinPack2.setColor(0.8f,0.8f,0.8f,1f);
                            coinPack1.setTouchable(Touchable.disabled);
                            coinPack2.setTouchable(Touchable.disabled);

                            Ads.rewardedVideoAdAttempt();
                        } else {
                            videoAdDisclosure.setText("Please Try Again\nAfter Sometime");
                        }

                    } else {
                        videoAdDisclosure.setText("Please Connect to Internet\nAnd Try Again");
                    }
                }
            }
        }).image;

        coinPackDisclosure = new Text(0,Play.height/2,Textures.font_33,"Buy Coin Packs!",Play.store,true);
        coinPackDisclosure.addAction(Actions.moveTo(0,-50,0.3f,Interpolation.sine));

        coinPack1 = new Button(-110,-200,Play.store,Textures.coinPack1,new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if (Button.clickAble) {
                    // Clearing the shared flag blocks every Button.clickAble-guarded listener, on
                    // any screen, until the timer restores it 1.5 s later.
                    Button.clickAble = false;
                    Billing.startCoinPackPurchaseFlow(1);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Button.clickAble = true;
                        }
                    }, 1.5f);
                }
            }
        }).image;

        coinPack2 = new Button(110,-200,Play.store,Textures.coinPack2,new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if (Button.clickAble) {
                    Button.clickAble = false;
                    Billing.startCoinPackPurchaseFlow(2);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Button.clickAble = true;
                        }
                    }, 1.5f);
                }
            }
        }).image;
    }

    /**
     * On reward, ten runs spaced 0.1 s apart spawn coin effects for about 1 s. Then the tier
     * amount less 10 is credited: a tier of 80 adds 70 to the balance.
     */
    public static void videoAdCallback(final boolean rewarded) {
        if (videoAdDisclosure != null && backButton != null && coinPack1 != null && coinPack2 != null) {
            if (rewarded) {
                videoAdDisclosure.setText("You Have Received\n" + T.toStr(videoAdRewardAmount) +" Coins!");

                Play.store.addAction(Actions.sequence(
                        Actions.repeat(10, Actions.delay(0.1f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                new CoinEffect(0,80);
                                Sounds.play(Sounds.coin, 0.5f);
                            }
                        }))),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TotalCoins.increase(videoAdRewardAmount-10);

                                // Re-checked because the store may have closed and cleared during
                                // the one-second coin animation.
                                if (backButton != null && coinPack1 != null && coinPack2 != null) {
                                    backButton.addAction(Actions.moveBy(-100, 0, 0.2f, Interpolation.sine));
                                    coinPack1.setColor(1, 1, 1, 1);
                                    coinPack2.setColor(1, 1, 1, 1);
                                    coinPack1.setTouchable(Touchable.enabled);
                                    coinPack2.setTouchable(Touchable.enabled);
                                }
                            }
                        })
                ));

            } else {
                // Failure restores the back button and packs at once, with no coin animation.
                videoAdDisclosure.setText("Sorry Video isn't Available\nPlease Try Again Later");
                backButton.addAction(Actions.moveBy(-100, 0, 0.2f, Interpolation.sine));
                coinPack1.setColor(1, 1, 1, 1);
                coinPack2.setColor(1, 1, 1, 1);
                coinPack1.setTouchable(Touchable.enabled);
                coinPack2.setTouchable(Touchable.enabled);
            }
        }
    }

    public static void videoAdOnCloseCallback() {

    }

    /**
     * packId 1 selects pack 1, and any other id selects pack 2. Coin effects appear at x -120 or
     * 120, over the matching pack.
     */
    public static void coinPackPurchasedCallBack(final int packId) {

        if (coinPackDisclosure != null && coinPack1 != null && coinPack2 != null) {
            int quantity = packId == 1 ? coinPack1Quantity : coinPack2Quantity;

            coinPackDisclosure.setText(T.toStr(quantity) +" Coin Pack\nPurchase Successful!");

            Play.store.addAction(Actions.sequence(
                    Actions.repeat(10, Actions.delay(0.1f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            new CoinEffect((packId==1?-120:120), -200);
                            Sounds.play(Sounds.coin, 0.5f);
                        }
                    }))),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (packId == 1) {
                                // Credits the pack size less 10; pack 1 adds 390.
                                TotalCoins.increase(coinPack1Quantity - 10);
                            } else {
                                TotalCoins.increase(coinPack2Quantity - 10);
                            }
                        }
                    })
            ));

        }
    }

    /**
     * Both labels slide above the top edge while the group stretches to 1.2 vertically and fades
     * over 0.3 s. clear() runs after the longer of the two.
     */
    public static void close(){
        if (videoAdDisclosure != null) {
            videoAdDisclosure.addAction(Actions.moveTo(0, Play.height / 2 + 50, 0.2f, Interpolation.sine));
        }
        if (coinPackDisclosure != null) {
            coinPackDisclosure.addAction(Actions.moveTo(0, Play.height / 2 + 50, 0.2f, Interpolation.sine));
        }
        Play.store.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1,1.2f,0.2f,Interpolation.sine),
                        Actions.alpha(0,0.3f,Interpolation.sine)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        clear();
                    }
                })
        ));
    }

    /**
     * Nulling the fields makes the guards in the click listener and callbacks skip their work once
     * the store is gone.
     */
    private static void clear(){

        while (Play.store.getChildren().size > 0) {
            Play.store.getChildren().first().clear();
        }

        videoAdDisclosure = null;
        backButton = null;
        videoPlayButton = null;
        coinPackDisclosure = null;
        coinPack1 = null;
        coinPack2 = null;
    }

}
