/*
 * Checks that StatsReporter.report sends one stats event whose params join device data with the
 * caller's params. Each test sets the network operator on Robolectric's shadow TelephonyManager
 * and reads the POST body MockWebServer recorded.
 */
package com.zendanex.h5game.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.zendanex.h5game.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class StatsReporterTest extends AppTestBase {

    private void setNetworkOperator(String operator) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator(operator);
    }

    @Test
    public void reportSendsEventWithDeviceDataAndCallerParams() throws Exception {
        // Five characters, so DeviceInfo splits it after three: MCC "460", MNC "01".
        setNetworkOperator("46001");
        Map<String, String> params = new HashMap<>();
        params.put("level", "3");
        params.put("score", "120");

        StatsReporter.report(app, "game_over", "placement_1", params);

        JSONObject event = takeStats();
        assertEquals("game_over", event.getString("event"));
        assertEquals("placement_1", event.getString("placement_id"));
        JSONObject sent = event.getJSONObject("params");
        // The expected channel and version are fixed values the test ties to the app as
        // Robolectric loads it.
        assertEquals("460", sent.getString("MCC"));
        assertEquals("01", sent.getString("MNC"));
        assertEquals("gp_01", sent.getString("channel"));
        assertEquals("1.0", sent.getString("app_version"));
        assertEquals("3", sent.getString("level"));
        assertEquals("120", sent.getString("score"));
    }

    @Test
    public void unknownOperatorGivesEmptyMccAndMnc() throws Exception {
        // Only three characters, fewer than the four DeviceInfo needs, so MCC and MNC are both ""
        // instead of "460" and "".
        setNetworkOperator("460");

        StatsReporter.report(app, "game_over", "placement_1", new HashMap<>());

        JSONObject sent = takeStats().getJSONObject("params");
        assertEquals("", sent.getString("MCC"));
        assertEquals("", sent.getString("MNC"));
    }

    @Test
    public void nullParamsAreForwardedWithoutDeviceData() throws Exception {
        // With a null map the body has no "params" key at all, so no device data is added either.
        StatsReporter.report(app, "game_start", "placement_1", null);

        assertFalse(takeStats().has("params"));
    }
}
