package com.tormelin.copchop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Billing;
import com.tormelin.copchop.pp.EventsInterface;

/**
 * The desktop start: a 480x800 window. A desktop has no ad or store service, so no video is
 * available and no purchase goes through.
 */
public class DesktopLauncher implements EventsInterface {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Copchop");
        config.setWindowedMode(480, 800);
        // Play steps the world by a fixed 1/60 s each frame, so frames are held to 60 a second.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainGame(new DesktopLauncher()), config);
    }

    @Override
    public void openAppLink(String link) {
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + link);
    }

    @Override
    public void showBannerAd() {}

    @Override
    public void hideBannerAd() {}

    @Override
    public void showInterstitialAd() {}

    @Override
    public void showRewardedVideoAd() {
        Ads.rewardedVideoAdCallback(false);
    }

    @Override
    public void showReviveVideoAd() {
        Ads.reviveVideoAdCallback(false);
    }

    @Override
    public boolean isInternetConnected() {
        return false;
    }

    @Override
    public void startPremiumVersionPurchaseFlow() {
        Billing.toastCallBack("Purchase Unsuccessful");
    }

    @Override
    public void startCoinPackPurchaseFlow(int coinPackLevel) {
        Billing.toastCallBack("Purchase Unsuccessful");
    }
}
