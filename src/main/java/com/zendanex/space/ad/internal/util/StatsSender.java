package com.zendanex.space.ad.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends stats events to the ad SDK's server, one at a time and in order, off the caller's thread.
 */
public class StatsSender {
    private static final String TAG = "AdSdk";
    private static final String SERVER_URL_KEY = "com.zendanex.space.ad.SERVER_URL";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The server's address from the manifest meta-data, ending in "/".
     */
    public static String getServerUrl(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString(SERVER_URL_KEY);
    }

    /**
     * POSTs {"event": eventName, "placement_id": placementId, "params": {...}} to the server's stats
     * address; "params" is left out for a null map. A failure is logged, never thrown.
     */
    public static void send(Context context, String eventName, String placementId, Map<String, String> extraParams) {
        final String url;
        final JSONObject body = new JSONObject();
        try {
            url = getServerUrl(context) + "stats";
            body.put("event", eventName);
            body.put("placement_id", placementId);
            if (extraParams != null) {
                body.put("params", new JSONObject(extraParams));
            }
        } catch (Exception e) {
            Log.w(TAG, "stats " + eventName + " not sent", e);
            return;
        }
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code != HttpURLConnection.HTTP_OK) {
                    Log.w(TAG, "stats " + eventName + " answered " + code);
                }
            } catch (Exception e) {
                Log.w(TAG, "stats " + eventName + " not sent", e);
            }
        });
    }
}
