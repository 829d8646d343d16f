// Stand-in for the Audience Network SDK, which is not served here: only what AndroidAds uses.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
