/*
 * Checks that AdCache loads interstitial and rewarded ads, keeps each loaded ad under its
 * placement id, and reports request, show and click stats to the server. A recording listener
 * turns each callback into a string so whole call sequences can be compared. Interstitial loads
 * answer at once; rewarded loads only answer once the main looper is idled, which the rewarded
 * tests do.
 */
package com.zendanex.h5game.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zendanex.h5game.AppTestBase;
import com.zendanex.space.ad.AdRequestSetting;
import com.zendanex.space.ad.listener.AdEvents.AdLoadListener;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdCacheTest extends AppTestBase {
    /**
     * Each test uses its own placement ids, so ads this instance cached in another test cannot
     * satisfy or spoil its get and null checks.
     */
    private final AdCache adCache = AdCache.getInstance();

    /** Records each callback the caller gets, as "name placement adsType". */
    private final List<String> calls = new ArrayList<>();
    /**
     * The ad object passed to the most recent onAdLoaded, so a test can compare it with what the
     * cache holds.
     */
    private Object loaded;
    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onAdLoaded(String placement, int adsType, Object data) {
            loaded = data;
            calls.add("loaded " + placement + " " + adsType);
        }

        @Override
        public void onAdOpened(String placement, int adsType, Object data) {
            calls.add("opened " + placement + " " + adsType);
        }

        @Override
        public void onAdClosed(String placement, int adsType, Object data) {
            calls.add("closed " + placement + " " + adsType);
        }

        @Override
        public void onAdImpression(String placement, int adsType) {
            calls.add("impression " + placement + " " + adsType);
        }

        @Override
        public void onAdClick(String placement, int adsType) {
            calls.add("click " + placement + " " + adsType);
        }

        @Override
        public void onAdLoadFailed(String placement, int adsType, String msg) {
            calls.add("failed " + placement + " " + adsType);
        }
    };

    /**
     * An empty or null unit id makes InterstitialAd.loadAd fail with code 1; any other id loads.
     */
    private static AdRequestSetting setting(String placementId, String adMobUnitId) {
        return new AdRequestSetting.AdRequestSettingBuilder()
                .setPlacementId(placementId)
                .setAdMobUnitId(adMobUnitId)
                .setTestDeviceId("test-device")
                .build();
    }

    /**
     * Takes the next stats POST, checks its event and placement id, and returns its params object.
     */
    private JSONObject takeStats(String event, String placementId) throws Exception {
        JSONObject stats = takeStats();
        assertEquals(event, stats.getString("event"));
        assertEquals(placementId, stats.getString("placement_id"));
        return stats.getJSONObject("params");
    }

    @Test
    public void loadAdCachesInterstitialAndReportsRequestShowAndClick() throws Exception {
        // InterstitialAd.loadAd calls back before returning, so loaded is already set here without
        // idling the looper.
        adCache.loadAd(setting("interstitial_1", "unit-1"), listener);

        assertTrue(loaded instanceof InterstitialAd);
        assertSame(loaded, adCache.get("interstitial_1"));
        // The request stat carries request_result "1" for a loaded ad plus a request time and the
        // session id, which the show stat must repeat.
        JSONObject request = takeStats("product_adrequest", "interstitial_1");
        assertEquals("1", request.getString("request_result"));
        assertTrue(request.has("request_time"));
        String sessionId = request.getString("session_id");

        InterstitialAd ad = (InterstitialAd) loaded;
        // The viewer is played through the listener set on the cached ad: an impression gives a
        // product_adshow stat and an impression callback, a click a product_adclick stat;
        // interstitials report adsType 0.
        ad.getAdListener().onAdImpression();
        assertEquals(sessionId, takeStats("product_adshow", "interstitial_1").getString("session_id"));
        ad.getAdListener().onAdClicked();
        takeStats("product_adclick", "interstitial_1");
        assertEquals(List.of("loaded interstitial_1 0", "impression interstitial_1 0", "click interstitial_1 0"), calls);
    }

    @Test
    public void loadAdWithoutUnitIdFailsAndCachesNothing() {
        // The failure reaches the caller at once and the cache keeps nothing under that placement.
        adCache.loadAd(setting("interstitial_2", ""), listener);

        assertEquals(List.of("failed interstitial_2 0"), calls);
        assertNull(adCache.get("interstitial_2"));
    }

    @Test
    public void loadRewardedAdCachesVideoAndReportsRequestShowAndReward() throws Exception {
        adCache.loadRewardedAd(setting("rewarded_1", "unit-2"), listener);
        // Rewarded results are queued to the main looper, so nothing is called back or cached
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loaded instanceof RewardedVideoAd);
        assertSame(loaded, adCache.get("rewarded_1"));
        assertEquals("1", takeStats("product_adrequest", "rewarded_1").getString("request_result"));

        // MobileAds.getRewardedVideoAdInstance returns one object per process, so this listener is
        // the one AdCache set on it.
        RewardedVideoAdListener viewer = ((RewardedVideoAd) loaded).getRewardedVideoAdListener();
        viewer.onRewardedVideoStarted();
        takeStats("product_adshow", "rewarded_1");
        // The reward is reported as a product_adclick stat, yet the caller's callbacks stop at
        // loaded and impression, with adsType 4.
        viewer.onRewarded(null);
        takeStats("product_adclick", "rewarded_1");
        assertEquals(List.of("loaded rewarded_1 4", "impression rewarded_1 4"), calls);
    }

    @Test
    public void failedRewardedLoadReachesCallerAndIsReported() throws Exception {
        // A null unit id gives a failure callback with adsType 1, a request stat with
        // request_result "-1", and still a session id.
        adCache.loadRewardedAd(setting("rewarded_2", null), listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed rewarded_2 1"), calls);
        assertNull(adCache.get("rewarded_2"));
        JSONObject request = takeStats("product_adrequest", "rewarded_2");
        assertEquals("-1", request.getString("request_result"));
        assertTrue(request.has("session_id"));
    }

    @Test
    public void secondRewardedLoadLeavesTheFirstOneLoading() {
        adCache.loadRewardedAd(setting("rewarded_3", "unit-4"), listener);
        // Both loads are started before the looper runs; the expected order has the second fail
        // first, then the first load, and only the first placement cached.
        adCache.loadRewardedAd(setting("rewarded_4", "unit-5"), listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed rewarded_4 4", "loaded rewarded_3 4"), calls);
        assertSame(loaded, adCache.get("rewarded_3"));
        assertNull(adCache.get("rewarded_4"));
    }

    @Test
    public void removeTakesTheCachedAdOut() {
        // With no listener the ad is still loaded and cached.
        adCache.loadAd(setting("interstitial_3", "unit-3"), null);
        Object ad = adCache.get("interstitial_3");

        assertTrue(ad instanceof InterstitialAd);
        assertSame(ad, adCache.remove("interstitial_3"));
        assertNull(adCache.get("interstitial_3"));
        // A second remove of the same placement finds nothing and returns null.
        assertNull(adCache.remove("interstitial_3"));
    }
}
