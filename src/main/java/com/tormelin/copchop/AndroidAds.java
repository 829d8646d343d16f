/*
 * Wires Facebook Audience Network ads into the Android side of the game and reports their outcomes
 * to the shared Ads class through its static callbacks and flags. create must run before any show
 * or hide method, because it builds every static ad instance those methods use. It initializes the
 * SDK, sets up rewarded, interstitial and revive video ads and a bottom-aligned banner, and starts
 * loading all of them except the rewarded video. The interstitial and revive ads reload themselves
 * after being dismissed or closed, so a later show call can find them ready.
 */
package com.tormelin.copchop;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.tormelin.copchop.pp.Ads;

import java.util.Date;

public class AndroidAds {
    private static AdView fanBannerAd;
    private static RewardedVideoAd fanRewardedVideoAd;
    private static InterstitialAd fanInterstitialAd;
    private static RewardedVideoAd fanReviveVideoAd;
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_INTERSTITIAL_AD_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private static final String FAN_BANNER_AD_PLACEMENT_ID = "YOUR_FAN_BANNER_AD_PLACEMENT_ID";
    private static final String FAN_REWARDED_VIDEO_AD_PLACEMENT_ID = "YOUR_FAN_REWARDED_VIDEO_AD_PLACEMENT_ID";
    private static final String FAN_INTERSTITIAL_AD_PLACEMENT_ID = "YOUR_FAN_INTERSTITIAL_AD_PLACEMENT_ID";
    private static final String FAN_REVIVE_VIDEO_AD_PLACEMENT_ID = "YOUR_FAN_REVIVE_VIDEO_AD_PLACEMENT_ID";

    public static void create(Context context, RelativeLayout relativeLayout) {
        AudienceNetworkAds.buildInitSettings(context)
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                    }
                })
                .initialize();

        // The rewarded video is not preloaded: showRewardedVideoAd calls loadAd, and the listener
        // below shows the ad as soon as it loads, so a load error reports false to Ads instead.
        fanRewardedVideoAd = new RewardedVideoAd(context, FAN_REWARDED_VIDEO_AD_PLACEMENT_ID);
        fanRewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Ads.rewardedVideoAdCallback(false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fanRewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing only fires the close callback; the reward is reported solely through
                // onRewardedVideoCompleted with true.
                Ads.rewardedVideoAdOnCloseCallBack();
            }

            @Override
            public void onRewardedVideoCompleted() {
                Ads.rewardedVideoAdCallback(true);
            }
        });

        fanInterstitialAd = new InterstitialAd(context, FAN_INTERSTITIAL_AD_PLACEMENT_ID);
        fanInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading right after dismissal lets the next showInterstitialAd find an ad
                // ready, and the dismissal time in epoch milliseconds is stored in
                // Ads.lastInterstitialAdTimeStamp.
                fanInterstitialAd.loadAd();
                Ads.lastInterstitialAdTimeStamp = new Date().getTime();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });
        fanInterstitialAd.loadAd();

        fanReviveVideoAd = new RewardedVideoAd(context, FAN_REVIVE_VIDEO_AD_PLACEMENT_ID);
        fanReviveVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoClosed() {
                // The revive ad is reloaded on close so it is ready for the next revive, while the
                // revive itself is granted only by the completion callback below.
                fanReviveVideoAd.loadAd();
            }

            @Override
            public void onRewardedVideoCompleted() {
                Ads.reviveVideoAdCallback(true);
            }
        });
        fanReviveVideoAd.loadAd();

        // The banner uses the layout's context and a fixed 50-dp height, spans the parent's width
        // and is pinned to its bottom edge.
        fanBannerAd = new AdView(relativeLayout.getContext(), FAN_BANNER_AD_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        fanBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Ads.isBannerAdLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Ads.isBannerImpressionLogged = true;
            }
        });
        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(fanBannerAd, adViewParams);
        // The banner stays GONE until showBannerAd finds that onAdLoaded has set
        // Ads.isBannerAdLoaded.
        fanBannerAd.setVisibility(View.GONE);
        fanBannerAd.loadAd();
    }

    public static void showBannerAd() {
        // If the banner has not loaded yet, this only requests a load, leaving the banner hidden
        // and Ads.isBannerShowing unchanged, so the caller has to ask again after loading
        // finishes.
        if (Ads.isBannerAdLoaded) {
            fanBannerAd.setVisibility(View.VISIBLE);
            Ads.isBannerShowing = true;
        } else {
            fanBannerAd.loadAd();
        }
    }

    public static void hideBannerAd() {
        fanBannerAd.setVisibility(View.GONE);
        Ads.isBannerShowing = false;
    }

    public static void showRewardedVideoAd() {
        // The instance is null only before create has run; in that case failure is reported at
        // once. Otherwise loadAd leads to show in onAdLoaded, or to a false callback in onError.
        if (fanRewardedVideoAd != null) {
            fanRewardedVideoAd.loadAd();
        } else {
            Ads.rewardedVideoAdCallback(false);
        }
    }

    public static void showReviveVideoAd() {
        // Only a loaded, still-valid ad is shown; otherwise a reload starts and false is reported
        // immediately, so this revive request is refused rather than waiting for the load.
        if (fanReviveVideoAd.isAdLoaded() && !fanReviveVideoAd.isAdInvalidated()) {
            fanReviveVideoAd.show();
        } else {
            fanReviveVideoAd.loadAd();
            Ads.reviveVideoAdCallback(false);
        }
    }

    public static void showInterstitialAd(Context context) {
        // Readiness is computed once, before any load starts, so a call that finds no ad ready
        // only starts loading and shows nothing, and a later call can show it.
        boolean isInterstitialAdReady = (fanInterstitialAd.isAdLoaded() && !fanInterstitialAd.isAdInvalidated());
        if (!isInterstitialAdReady)
            fanInterstitialAd.loadAd();
        if (isInterstitialAdReady)
            fanInterstitialAd.show();
    }
}
