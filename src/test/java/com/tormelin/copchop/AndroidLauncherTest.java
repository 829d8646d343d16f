/*
 * Builds the real AndroidLauncher under Robolectric with graphics shadowed, then checks each
 * EventsInterface call. Ad calls are checked only after the main looper has run what they posted.
 * In this environment every purchase flow ends canceled and both video ads reward with true. The
 * static ad flags and owned purchases are reset around each test, because a second activity built
 * in the same JVM reads them again in onCreate.
 */
package com.tormelin.copchop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Gdx;
import com.facebook.ads.AdView;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Billing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    private AndroidLauncher activity;

    @Before
    public void setUp() {
        // These statics live for the whole JVM, so they are reset before onCreate runs; otherwise
        // one test's banner or interstitial state would carry into the next.
        Ads.isBannerAdLoaded = false;
        Ads.isBannerShowing = false;
        Ads.lastInterstitialAdTimeStamp = 0;
        BillingClient.ownedPurchases.clear();
        // setup drives the activity through create, start and resume, so onCreate has already
        // built the layout and started billing.
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared again because restoresOwnedPurchasesOnStart fills this list and it would
        // otherwise reach later test classes.
        BillingClient.ownedPurchases.clear();
    }

    /** Runs whatever the launcher posted with runOnUiThread. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsAsTheGamesEventsInterface() {
        // The launcher handed itself to MainGame in onCreate, and initializeForView installs it as
        // Gdx.app.
        assertSame(activity, MainGame.eventsInterface);
        assertSame(activity, Gdx.app);
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        // Two children: the game view at index 0 and the banner AdView at index 1, added after it
        // so it draws on top.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof AdView);
    }

    @Test
    public void showsThenHidesTheBanner() {
        activity.showBannerAd();
        // Without idling the looper, isBannerShowing would still be false here, because the change
        // is queued to the UI thread.
        idle();
        assertTrue(Ads.isBannerShowing);
        activity.hideBannerAd();
        idle();
        assertFalse(Ads.isBannerShowing);
    }

    @Test
    public void showsAnInterstitialAndStampsItsDismissal() {
        // The stamp was set to 0 in setUp, so any value at or after before shows that this call
        // set it.
        long before = System.currentTimeMillis();
        activity.showInterstitialAd();
        idle();
        assertTrue(Ads.lastInterstitialAdTimeStamp >= before);
    }

    @Test
    public void rewardedAndReviveVideosReward() {
        // mockStatic records calls to Ads' static methods in this block instead of running them,
        // while the launcher still goes through AndroidAds.
        try (MockedStatic<Ads> ads = mockStatic(Ads.class)) {
            activity.showRewardedVideoAd();
            idle();
            // Here the video completes, so the callback gets true; DesktopLauncher always passes
            // false.
            ads.verify(() -> Ads.rewardedVideoAdCallback(true));
            activity.showReviveVideoAd();
            idle();
            ads.verify(() -> Ads.reviveVideoAdCallback(true));
        }
    }

    @Test
    public void purchaseFlowsAreCanceledAndNeverSell() {
        // Billing is fully stubbed so its callbacks only record, while AndroidBilling keeps its
        // real methods and its calls are also recorded.
        try (MockedStatic<Billing> billing = mockStatic(Billing.class);
             MockedStatic<AndroidBilling> flows = mockStatic(AndroidBilling.class, CALLS_REAL_METHODS)) {
            activity.startPremiumVersionPurchaseFlow();
            activity.startCoinPackPurchaseFlow(1);
            activity.startCoinPackPurchaseFlow(2);
            flows.verify(() -> AndroidBilling.startPurchaseFlow(activity, AndroidBilling.SKU_PREMIUM_VERSION_ID));
            flows.verify(() -> AndroidBilling.startPurchaseFlow(activity, AndroidBilling.SKU_COIN_PACK_1_ID));
            flows.verify(() -> AndroidBilling.startPurchaseFlow(activity, AndroidBilling.SKU_COIN_PACK_2_ID));
            // Each of the three flows ends canceled, so the toast appears three times and neither
            // purchased callback ever fires.
            billing.verify(() -> Billing.toastCallBack("Purchase Canceled"), times(3));
            billing.verify(Billing::premiumVersionPurchasedCallBack, never());
            billing.verify(() -> Billing.coinPackPurchasedCallBack(anyInt()), never());
        }
    }

    @Test
    public void restoresOwnedPurchasesOnStart() {
        // One owned purchase per SKU is in place before a fresh activity is built.
        BillingClient.ownedPurchases.add(new Purchase(List.of(AndroidBilling.SKU_PREMIUM_VERSION_ID), Purchase.PurchaseState.PURCHASED, false, "t0"));
        BillingClient.ownedPurchases.add(new Purchase(List.of(AndroidBilling.SKU_COIN_PACK_1_ID), Purchase.PurchaseState.PURCHASED, false, "t1"));
        BillingClient.ownedPurchases.add(new Purchase(List.of(AndroidBilling.SKU_COIN_PACK_2_ID), Purchase.PurchaseState.PURCHASED, false, "t2"));
        try (MockedStatic<Billing> billing = mockStatic(Billing.class)) {
            // The fresh activity's onCreate initializes billing, which maps each owned SKU to its
            // restore callback, e.g. coin pack 2 to coinPackRestoredCallBack(2).
            Robolectric.buildActivity(AndroidLauncher.class).setup();
            billing.verify(Billing::premiumVersionRestoredCallBack);
            billing.verify(() -> Billing.coinPackRestoredCallBack(1));
            billing.verify(() -> Billing.coinPackRestoredCallBack(2));
        }
    }

    @Test
    public void isInternetConnectedFollowsTheConnectivityManager() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network gives true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isInternetConnected());
        // A disconnected network is still non-null, so isConnected alone makes this false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(activity.isInternetConnected());
        // With no active network, the null check is what makes this false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.isInternetConnected());
    }

    @Test
    public void openAppLinkStartsTheMarketPage() {
        activity.openAppLink("com.example.game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.game", intent.getDataString());
    }
}
