package com.zendanex.h5game;

import static org.robolectric.Shadows.shadowOf;

import com.zendanex.space.ad.AdManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs a test in the app as Robolectric starts it, with MockWebServer as the ad SDK's server: it
 * answers what a test enqueues, else 200.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final MockWebServer server = new MockWebServer();
    protected GameApplication app;

    @Before
    public void pointSdkAtServer() throws Exception {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse());
        server.start();
        app = GameApplication.getInstance();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.zendanex.space.ad.SERVER_URL", server.url("/").toString());
    }

    /**
     * AdManager keeps its first context for the process; the next test's app must initialise it again.
     */
    @After
    public void resetSdk() throws Exception {
        server.shutdown();
        AdManager.initialized = false;
        AdManager.appContext = null;
    }

    protected JSONObject takeStats() throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("no stats event reached the server");
        }
        return new JSONObject(request.getBody().readUtf8());
    }
}
