// Stand-in for the Audience Network SDK, which is not served here: only what AndroidAds uses.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
