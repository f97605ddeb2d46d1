/*
 * Checks AdManager's ad-list fetch against MockWebServer and its event dispatch to the main
 * thread. The list fetch answers on a worker thread, so results go through a blocking queue that
 * the test polls with a timeout. Error cases are checked by the code each failure hands the
 * listener.
 */
package com.zendanex.space.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendanex.h5game.AppTestBase;
import com.zendanex.space.ad.listener.AdListEvents.AdListLoadListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class AdManagerTest extends AppTestBase {

    /** What the listener got: the ad list, or the error code. */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);
    /**
     * Puts the ad list, or the error code, into the queue; add throws when the queue is full.
     */
    private final AdListLoadListener listener = new AdListLoadListener() {
        @Override
        public void onAdListLoaded(List<AdInfo> adInfos) {
            results.add(adInfos);
        }

        @Override
        public void onAdListLoadFailed(String msg, int code) {
            results.add(code);
        }
    };

    private static AdRequestSetting setting() {
        return new AdRequestSetting.AdRequestSettingBuilder()
                .setPlacementId("list_1")
                .setCampaign("spring sale")
                .setRegion("cn")
                .setTestMode(true)
                .build();
    }

    /**
     * Polls for up to five seconds; a null return means the listener was never called in time.
     */
    private Object loadAdList(AdRequestSetting setting) throws Exception {
        AdManager.loadAdList(setting, listener);
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadAdListFetchesAdsInOrder() throws Exception {
        // Two ads: the first fills a few fields and a params object, the second only a body, so
        // its params must come back null.
        server.enqueue(new MockResponse().setBody("[{\"body\": \"first\", \"buttonLabel\": \"Play\","
                + " \"landingUrl\": \"http://a/1\", \"sourceName\": \"house\", \"params\": {\"k\": \"v\"}, \"width\": 320},"
                + " {\"body\": \"second\"}]"));

        List<AdInfo> ads = (List<AdInfo>) loadAdList(setting());

        assertEquals(2, ads.size());
        assertEquals("first", ads.get(0).getBody());
        assertEquals("Play", ads.get(0).getButtonLabel());
        assertEquals("http://a/1", ads.get(0).getLandingUrl());
        assertEquals("house", ads.get(0).getSourceName());
        assertEquals("v", ads.get(0).getParams().get("k"));
        assertEquals("second", ads.get(1).getBody());
        assertNull(ads.get(1).getParams());
        RecordedRequest request = server.takeRequest();
        // The request goes to the server's "ads" path, with each non-null setting as a query
        // parameter, test_mode as "true".
        assertEquals("/ads", request.getRequestUrl().encodedPath());
        assertEquals("list_1", request.getRequestUrl().queryParameter("placement_id"));
        assertEquals("spring sale", request.getRequestUrl().queryParameter("campaign"));
        assertEquals("cn", request.getRequestUrl().queryParameter("region"));
        assertEquals("true", request.getRequestUrl().queryParameter("test_mode"));
    }

    @Test
    public void loadAdListReportsErrorCodes() throws Exception {
        // A null setting is expected to fail with 1011.
        assertEquals(1011, loadAdList(null));

        // Each failure is polled before the next load, since the queue holds one result; a 500 and
        // a non-array body both become 1008.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(1008, loadAdList(setting()));
        server.enqueue(new MockResponse().setBody("{\"not\": \"a list\"}"));
        assertEquals(1008, loadAdList(setting()));

        // Without an application context the load is expected to fail with 1019.
        AdManager.appContext = null;
        assertEquals(1019, loadAdList(setting()));
    }

    @Test
    public void dispatchEventReachesCallbackOnMainThread() throws Exception {
        Object eventObject = new Object();
        List<Object> received = new ArrayList<>();
        // dispatchEvent is called off the main thread; the callback checks that it runs on the
        // main looper's thread, and a failed check there fails the test while the looper is idled.
        Thread background = new Thread(() -> AdManager.dispatchEvent("event_1", eventObject, (placementId, event) -> {
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            received.add(placementId);
            received.add(event);
        }));
        background.start();
        background.join();
        // The background thread has finished, yet the posted callback waits on the main looper.
        assertTrue(received.isEmpty());

        // Runs the queued callback, which records the placement id and the very event object
        // passed in.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("event_1", eventObject), received);
    }
}
