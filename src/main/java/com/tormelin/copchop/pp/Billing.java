/*
 * Starts store purchase flows on the platform side and applies their results: premium unlocks set
 * Play.isPro and persist it, and coin pack callbacks credit coins.
 */
package com.tormelin.copchop.pp;

import com.tormelin.copchop.MainGame;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.menu.RemoveAdButton;
import com.tormelin.copchop.menu.Store;
import com.tormelin.copchop.menu.TotalCoins;

public class Billing
{
    public static void startPremiumVersionPurchaseFlow()
    {
        MainGame.eventsInterface.startPremiumVersionPurchaseFlow();
    }

    public static void premiumVersionPurchasedCallBack()
    {
        Play.isPro = true;

        Prefs.writeBoolean("isPro", true);

        Ads.hideBannerAd();

        RemoveAdButton.close();
    }

    /**
     * A restore only sets and saves the flag, without hiding the banner or closing the remove-ad
     * button as a fresh purchase does.
     */
    public static void premiumVersionRestoredCallBack()
    {
        Play.isPro = true;

        Prefs.writeBoolean("isPro", true);

    }

    public static void startCoinPackPurchaseFlow(int coinPackLevel)
    {
        MainGame.eventsInterface.startCoinPackPurchaseFlow(coinPackLevel);
    }

    public static void coinPackPurchasedCallBack(int coinPackLevel)
    {
        Store.coinPackPurchasedCallBack(coinPackLevel);
    }

    public static void coinPackRestoredCallBack(int coinPackLevel)
    {

        // Level 1 adds coinPack1Quantity and level 2 adds coinPack2Quantity; any other level adds
        // 0, but the total is still saved.
        TotalCoins.amount += coinPackLevel == 1 ? Store.coinPack1Quantity : (coinPackLevel == 2 ? Store.coinPack2Quantity : 0);

        Prefs.writeInteger("totalCoins", TotalCoins.amount);

    }

    public static void toastCallBack(String message)
    {
        new Toast(message);
    }
}
