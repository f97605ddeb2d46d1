/*
 * Loads ads through AdManager or the Google rewarded video SDK, keeps each loaded ad object in an
 * in-memory map keyed by placement, and hands it out later through get and remove. Each load wraps
 * the caller's listener: its callbacks are forwarded when the listener is non-null, and request,
 * show and click events are reported through StatsReporter with a session id read once when the
 * load starts. Rewarded loads are serialized by a flag that is set before the load and cleared by
 * the loaded or failed callback. The single instance is created lazily by getInstance.
 */
package com.zendanex.h5game.cache;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zendanex.h5game.GameApplication;
import com.zendanex.h5game.Logger;
import com.zendanex.h5game.analytics.DeviceInfo;
import com.zendanex.h5game.analytics.StatsReporter;
import com.zendanex.space.ad.AdManager;
import com.zendanex.space.ad.AdRequestSetting;
import com.zendanex.space.ad.listener.AdEvents.AdLoadListener;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    /**
     * Created lazily by getInstance; the constructor is private, so no other instance is made.
     */
    private static AdCache adCache;

    /**
     * Maps a placement id to the loaded ad object. For ordinary loads this is whatever AdManager
     * delivered, and for rewarded loads it is the RewardedVideoAd. A new load for the same
     * placement replaces the old entry, and entries stay until remove is called.
     */
    private HashMap<String, Object> cache = new HashMap<>();

    // The SDK's one rewarded ad object has one listener, so only one rewarded load may be on it.
    private boolean rewardedLoading;

    private AdCache() {
    }

    /**
     * The outer null test skips the lock after the first creation. The inner test repeats the
     * check under the lock, so a thread that waited there does not build a second instance.
     */
    public static AdCache getInstance() {
        if (adCache == null) {
            synchronized (AdCache.class) {
                if (adCache == null) {
                    adCache = new AdCache();
                }
            }
        }

        return adCache;
    }

    /**
     * 预加载广告
     */
    public void loadAd(final AdRequestSetting adRequestSetting, final AdLoadListener adLoadListener) {
        // Taken before the request so request_time covers the whole load; for example, a start at
        // 1000 ms and a load callback at 1350 ms reports "350".
        final long startTime = System.currentTimeMillis();
        // Read once per load, so the request, show and click reports of this ad all carry the same
        // session id even if the session changes later.
        final String sessionId = DeviceInfo.getSessionId(GameApplication.getInstance());
        AdManager.loadAd(adRequestSetting, new AdLoadListener() {
            @Override
            public void onAdLoaded(String placement, int adsType, Object data) {
                // The cache key is the placement the SDK reports back, while the stats below use
                // the setting's placement id. Null data or a null placement skips caching, but the
                // listener and the report still run.
                if (data != null && placement != null) {
                    Logger.log("cache put " + placement + " " + adRequestSetting.getAdMobUnitId() + data);
                    cache.put(placement, data);
                }

                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded(placement, adsType, data);
                }

                long requestTime = System.currentTimeMillis() - startTime;
                Map<String, String> params = new HashMap<>();
                params.put("session_id", sessionId);
                params.put("request_time", String.valueOf(requestTime));
                params.put("request_result", "1");
                StatsReporter.report(GameApplication.getInstance(), "product_adrequest", adRequestSetting.getPlacementId(), params);
            }

            @Override
            public void onAdOpened(String placement, int adsType, Object data) {
                Logger.log("onAdOpened");
                if (adLoadListener != null) {
                    adLoadListener.onAdOpened(placement, adsType, data);
                }
            }

            @Override
            public void onAdClosed(String placement, int adsType, Object data) {
                Logger.log("onAdClosed");
                if (adLoadListener != null) {
                    adLoadListener.onAdClosed(placement, adsType, data);
                }
            }

            @Override
            public void onAdImpression(String placement, int adsType) {
                Logger.log("onAdImpression");
                if (adLoadListener != null) {
                    adLoadListener.onAdImpression(placement, adsType);
                }

                Map<String, String> params = new HashMap<>();
                params.put("session_id", sessionId);
                StatsReporter.report(GameApplication.getInstance(), "product_adshow", adRequestSetting.getPlacementId(), params);
            }

            @Override
            public void onAdClick(String placement, int adsType) {
                Logger.log("onAdClick");
                if (adLoadListener != null) {
                    adLoadListener.onAdClick(placement, adsType);
                }

                Map<String, String> params = new HashMap<>();
                params.put("session_id", sessionId);
                StatsReporter.report(GameApplication.getInstance(), "product_adclick", adRequestSetting.getPlacementId(), params);
            }

            // Failures of ordinary loads are only forwarded and logged; no product_adrequest
            // report is sent for them.
            @Override
            public void onAdLoadFailed(String placement, int adsType, String msg) {
                if (adLoadListener != null) {
                    adLoadListener.onAdLoadFailed(placement, adsType, msg);
                }
                Logger.log("interstitialAd load error:" + msg);
            }
        });
    }

    /**
     * 预加载激励视频广告
     */
    public void loadRewardedAd(final AdRequestSetting adRequestSetting, final AdLoadListener adLoadListener) {
        // A second load while one is on would take over the first one's listener, so it fails.
        if (rewardedLoading) {
            // The busy failure is delivered synchronously, before this method returns, with the
            // constant 4 as adsType; nothing is cached or reported.
            if (adLoadListener != null) {
                adLoadListener.onAdLoadFailed(adRequestSetting.getPlacementId(), 4, "reward ad is loading");
            }
            return;
        }
        // Set before any SDK call. Only onRewardedVideoAdLoaded and onRewardedVideoAdFailedToLoad
        // clear it, so the flag stays set until one of them runs.
        rewardedLoading = true;
        // Built on AdManager.appContext, which AdManager.init sets.
        final RewardedVideoAd rewardedAd = MobileAds.getRewardedVideoAdInstance(AdManager.appContext);
        final long startTime = System.currentTimeMillis();
        final String sessionId = DeviceInfo.getSessionId(GameApplication.getInstance());
        // The listener is installed before loadAd below so that the load's callbacks reach it.
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){

            @Override
            public void onRewardedVideoAdLoaded() {
                // Cleared first, so a listener callback below can start the next rewarded load
                // without being turned away as busy.
                rewardedLoading = false;
                Logger.log("reward ad loaded");

                // Cached under the setting's placement id. A null placement id skips caching,
                // though the listener and the report still run.
                if (adRequestSetting.getPlacementId() != null && rewardedAd != null) {
                    Logger.log("cache put " + adRequestSetting.getPlacementId() + " " + rewardedAd);
                    cache.put(adRequestSetting.getPlacementId(), rewardedAd);
                }

                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded(adRequestSetting.getPlacementId(), 4, rewardedAd);
                }

                long requestTime = System.currentTimeMillis() - startTime;
                Map<String, String> params = new HashMap<>();
                params.put("session_id", sessionId);
                params.put("request_time", String.valueOf(requestTime));
                params.put("request_result", "1");
                StatsReporter.report(GameApplication.getInstance(), "product_adrequest", adRequestSetting.getPlacementId(), params);
            }

            @Override
            public void onRewardedVideoAdOpened() {

                if (adLoadListener != null) {
                    adLoadListener.onAdOpened(adRequestSetting.getPlacementId(), 4, rewardedAd);
                }

            }

            @Override
            public void onRewardedVideoStarted() {
                Logger.log("start reward");
                if (adLoadListener != null) {
                    // For rewarded ads, the video start counts as the impression: it is forwarded
                    // as onAdImpression and reported as product_adshow.
                    adLoadListener.onAdImpression(adRequestSetting.getPlacementId(), 4);
                }

                Map<String, String> params = new HashMap<>();
                params.put("session_id", sessionId);
                StatsReporter.report(GameApplication.getInstance(), "product_adshow", adRequestSetting.getPlacementId(), params);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Logger.log("reward closed");
                if (adLoadListener != null) {
                    adLoadListener.onAdClosed(adRequestSetting.getPlacementId(), 4, rewardedAd);
                }
            }

            // The earned reward is reported under the product_adclick event and is not forwarded
            // to the listener; the RewardItem is not read.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Map<String, String> params = new HashMap<>();
                params.put("session_id", sessionId);
                StatsReporter.report(GameApplication.getInstance(), "product_adclick", adRequestSetting.getPlacementId(), params);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            // The load error code is passed in the adsType slot of onAdLoadFailed. The stats
            // report for this failure carries request_result "-1" and no request_time.
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // Cleared before the listener runs, so the listener may start another rewarded
                // load at once.
                rewardedLoading = false;
                if (adLoadListener != null) {
                    adLoadListener.onAdLoadFailed(adRequestSetting.getPlacementId(), errorCode, "load reward ad error");
                }
                Logger.log("load reward ad error " + errorCode + " " + adRequestSetting.getPlacementId() + " " + adRequestSetting.getAdMobUnitId());

                Map<String, String> params = new HashMap<>();
                params.put("session_id", sessionId);
                params.put("request_result", "-1");
                StatsReporter.report(GameApplication.getInstance(), "product_adrequest", adRequestSetting.getPlacementId(), params);
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        // Requests the setting's AdMob unit, with the setting's test device id added to the
        // request.
        rewardedAd.loadAd(adRequestSetting.getAdMobUnitId(), new AdRequest.Builder()
                .addTestDevice(adRequestSetting.getTestDeviceId())
                .build());
    }

    /**
     * 获取缓存的广告
     */
    public Object get(String placement) {
        // Returns the cached object without removing it, so repeated calls give the same object
        // until remove is called or a newer load replaces it. An unknown placement gives null.
        if (cache.containsKey(placement)) {
            Object obj = cache.get(placement);
            Logger.log("cache get " + placement + " " + obj);
            return obj;
        } else {
            return null;
        }
    }

    /**
     * 移除缓存的广告
     */
    public Object remove(String placement) {
        // Returns the object it took out, or null if the placement was not cached.
        if (cache.containsKey(placement)) {
            Object obj = cache.get(placement);
            Logger.log("remove cache " + placement + " " + obj);
            cache.remove(placement);
            return obj;
        } else {
            return null;
        }
    }
}
