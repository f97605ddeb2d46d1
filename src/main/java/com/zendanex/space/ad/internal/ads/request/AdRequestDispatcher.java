/*
 * Connects ad events to the SDK's listeners. loadAd wraps one new InterstitialAd per call and
 * relays each of its callbacks, tagged with the request's placement id and ad type. dispatchEvent
 * moves an event onto the main thread.
 */
package com.zendanex.space.ad.internal.ads.request;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zendanex.space.ad.AdEventCallback;
import com.zendanex.space.ad.AdRequestSetting;
import com.zendanex.space.ad.listener.AdEvents.AdLoadListener;

public class AdRequestDispatcher {

    /**
     * Loads an interstitial for the setting and forwards each of its callbacks to the listener,
     * with the setting's placement id and ad type.
     */
    public static void loadAd(Context context, final AdRequestSetting adRequestSetting, final AdLoadListener adLoadListener) {
        // Read once, so every relayed callback carries the placement id and type the request had
        // when it was made.
        final String placementId = adRequestSetting.getPlacementId();
        final int adType = adRequestSetting.getAdType();
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adRequestSetting.getAdMobUnitId());
        // The listener is set before loadAd because InterstitialAd.loadAd returns without any
        // callback when no listener is set, and it can answer before loadAd returns. Each callback
        // calls adLoadListener directly, so it must not be null.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoadListener.onAdLoaded(placementId, adType, interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // E.g. error code 1 gives the message "interstitial ad failed to load, error code
                // 1".
                adLoadListener.onAdLoadFailed(placementId, adType, "interstitial ad failed to load, error code " + errorCode);
            }

            @Override
            public void onAdOpened() {
                adLoadListener.onAdOpened(placementId, adType, interstitialAd);
            }

            @Override
            public void onAdClosed() {
                adLoadListener.onAdClosed(placementId, adType, interstitialAd);
            }

            @Override
            public void onAdImpression() {
                adLoadListener.onAdImpression(placementId, adType);
            }

            @Override
            public void onAdClicked() {
                adLoadListener.onAdClick(placementId, adType);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(adRequestSetting.getTestDeviceId())
                .build());
    }

    /**
     * Hands the event to the callback on the context's main thread.
     */
    public static void dispatchEvent(Context context, final String placementId, final Object eventObject, final AdEventCallback callback) {
        // A new Handler is made per call; the method returns before the callback runs, so the
        // caller cannot rely on it having run.
        new Handler(context.getMainLooper()).post(() -> callback.onEvent(placementId, eventObject));
    }
}
