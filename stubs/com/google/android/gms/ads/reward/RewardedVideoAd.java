// Stand-in for Google Mobile Ads (RewardedVideoAd): there is no ad network, so loadAd is ready at
// once and show() plays nothing and reports opened, started, completed, the reward and closed.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean geladen = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return geladen;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        geladen = true;
        listener.onRewardedVideoAdLoaded();
    }

    public void show() {
        if (!geladen) {
            return;
        }
        geladen = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
