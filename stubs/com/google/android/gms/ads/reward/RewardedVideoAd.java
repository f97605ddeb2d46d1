// Stand-in for Google Mobile Ads, which no registry here serves: only the members this project calls.
// loadAd answers on the main thread after it returns, to the listener set by then: no ad unit id
// fails with code 1, any other loads. What a viewer does is played through
// getRewardedVideoAdListener()'s callbacks.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void loadAd(final String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onRewardedVideoAdFailedToLoad(1);
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }
}
