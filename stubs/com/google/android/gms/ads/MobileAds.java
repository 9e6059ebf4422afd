// Stand-in for Google Mobile Ads (MobileAds), which no registry here serves. There is no ad
// network: initialize does nothing and the rewarded ad is a local one.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
