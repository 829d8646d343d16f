/*
 * Platform hooks that Ads and Billing call through MainGame.eventsInterface for links, ads,
 * connectivity checks and purchase flows.
 */
package com.tormelin.copchop.pp;

public interface EventsInterface
{
    void openAppLink(String link);

    void showBannerAd();

    void hideBannerAd();

    void showInterstitialAd();

    void showRewardedVideoAd();

    void showReviveVideoAd();

    boolean isInternetConnected();

    void startPremiumVersionPurchaseFlow();

    void startCoinPackPurchaseFlow(int coinPackLevel);
}
