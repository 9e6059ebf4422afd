// Stand-in for Google Mobile Ads (RewardItem): what a watched rewarded ad hands on.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
