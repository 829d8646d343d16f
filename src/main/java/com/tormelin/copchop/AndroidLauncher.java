/*
 * Hosts the game on Android: onCreate puts MainGame's view and the ad views into one layout,
 * starts billing and shows the layout. The activity itself is the EventsInterface the game calls
 * back into. Ad calls hop to the UI thread before reaching AndroidAds, because libGDX runs game
 * code on its GL thread and Android views may only be changed on the UI thread. The store link,
 * network check and purchase flows run on the calling thread.
 */
package com.tormelin.copchop;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.tormelin.copchop.pp.EventsInterface;

public class AndroidLauncher extends AndroidApplication implements EventsInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        // Passing this makes the activity MainGame's events interface; the game view goes in first
        // so the ad views that AndroidAds.create adds later sit above it.
        View gameView = initializeForView(new MainGame(this), new AndroidApplicationConfiguration());
        layout.addView(gameView);
        AndroidAds.create(this, layout);
        // Owned purchases are restored here at start, as the launcher test shows for all three
        // SKUs.
        AndroidBilling.init(this);
        setContentView(layout);
    }

    @Override
    public void openAppLink(String id) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
    }

    @Override
    public void showBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidAds.showBannerAd();
            }
        });
    }

    @Override
    public void hideBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidAds.hideBannerAd();
            }
        });
    }

    @Override
    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AndroidLauncher.this, since a bare this here would be the Runnable.
                AndroidAds.showInterstitialAd(AndroidLauncher.this);
            }
        });
    }

    @Override
    public void showRewardedVideoAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidAds.showRewardedVideoAd();
            }
        });
    }

    @Override
    public void showReviveVideoAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidAds.showReviveVideoAd();
            }
        });
    }

    @Override
    public boolean isInternetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // case into false instead of a NullPointerException.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void startPremiumVersionPurchaseFlow() {
        AndroidBilling.startPurchaseFlow(this, AndroidBilling.SKU_PREMIUM_VERSION_ID);
    }

    @Override
    public void startCoinPackPurchaseFlow(int coinPackLevel) {
        // Only levels 1 and 2 map to a SKU; any other level starts no flow.
        if (coinPackLevel == 1) {
            AndroidBilling.startPurchaseFlow(this, AndroidBilling.SKU_COIN_PACK_1_ID);
        } else if (coinPackLevel == 2) {
            AndroidBilling.startPurchaseFlow(this, AndroidBilling.SKU_COIN_PACK_2_ID);
        }
    }
}
