// Stand-in for Google Mobile Ads, which no registry here serves: only the members this project calls.
// loadAd answers at once: no ad unit id fails with code 1, any other loads. What a viewer
// does is played through getAdListener()'s callbacks.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener == null) {
            return;
        }
        if (adUnitId == null || adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(1);
        } else {
            adListener.onAdLoaded();
        }
    }
}
