/*
 * Gates ad requests behind the pro flag, connectivity and elapsed-time checks, then hands them to
 * MainGame.eventsInterface. Reward and close results come back through the callback methods, which
 * record timestamps and forward to Store or Revive. Timestamps are milliseconds from
 * Date.getTime(), and init should run before interstitialAdAttempt so the interstitial clock has a
 * starting point.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.math.MathUtils;
import com.tormelin.copchop.MainGame;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.menu.Revive;
import com.tormelin.copchop.menu.Store;

import java.util.Date;

public class Ads
{
    public static long lastInterstitialAdTimeStamp;
    public static long lastRewardedVideoAdTimeStamp;

    public static final int    interstitialAdInterval = 60000;
    public static final int    rewardedVideoAdInterval = 600000;

    public static boolean isBannerImpressionLogged;
    public static boolean isBannerAdLoaded;
    public static boolean isBannerShowing;

    public static void init()
    {
        if (Play.isPro) return;

        // Backdates the clock by a third of the interval (60000 / 3 = 20000 ms), so the first
        // interstitial can show 40 seconds after init rather than a full minute.
        lastInterstitialAdTimeStamp = new Date().getTime() - interstitialAdInterval/3;
    }

    public static void showBannerAd()
    {
        if (Play.isPro) return;

        if (!isInternetConnected()) return;

        if (isBannerShowing) return;

        MainGame.eventsInterface.showBannerAd();

    }

    public static void hideBannerAd()
    {
        // There is no pro check here, so Billing can still hide a banner that is showing right
        // after a purchase.
        if (!isBannerShowing) return;

        MainGame.eventsInterface.hideBannerAd();
    }

    public static void interstitialAdAttempt()
    {
        if (Play.isPro) return;

        if (new Date().getTime() - lastInterstitialAdTimeStamp < interstitialAdInterval) return;

        MainGame.eventsInterface.showInterstitialAd();
    }

    public static void rewardedVideoAdAttempt()
    {
        MainGame.eventsInterface.showRewardedVideoAd();
    }

    public static void rewardedVideoAdCallback(boolean isRewarded)
    {
        // Only a granted reward restarts the rewarded-video clock; a video without a reward leaves
        // it unchanged.
        if (isRewarded) lastRewardedVideoAdTimeStamp = new Date().getTime();

        Store.videoAdCallback(isRewarded);
    }

    public static void rewardedVideoAdOnCloseCallBack()
    {
        Store.videoAdOnCloseCallback();
    }

    public static void reviveVideoAdAttempt()
    {
        MainGame.eventsInterface.showReviveVideoAd();
    }

    public static void reviveVideoAdCallback(boolean isRewarded)
    {
        Revive.videoAdCallback(isRewarded);
    }

    public static boolean isInternetConnected()
    {
        return MainGame.eventsInterface.isInternetConnected();
    }

    public static void showHouseAd()
    {
        if (Play.isPro) return;

        // MathUtils.random(0, 9) is inclusive, so when offline there is a 6-in-10 chance of
        // returning early; when online the method always goes on.
        if (!isInternetConnected() && MathUtils.random(0, 9) < 6) return;

        if (HouseAds.isShowing) return;

        HouseAds.create();
    }

    public static void hideHouseAd()
    {
        HouseAds.clear();
    }
}
