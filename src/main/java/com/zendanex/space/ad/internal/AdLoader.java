/*
 * Fetches a list of ads from the ad server's "ads" address and turns the JSON array it returns
 * into AdInfo objects, keeping their order. loadAdList starts a new thread, builds and runs the
 * request with fetch, parses the body with parseAdList and hands the list to the listener. Any
 * exception on that path goes to ErrorReporter with code 1008. The listener therefore runs on that
 * worker thread, not on the caller's. The context is only used to read the server address from the
 * manifest meta-data.
 */
package com.zendanex.space.ad.internal;

import android.content.Context;
import android.net.Uri;

import com.zendanex.space.ad.AdInfo;
import com.zendanex.space.ad.AdRequestSetting;
import com.zendanex.space.ad.internal.error.ErrorReporter;
import com.zendanex.space.ad.internal.util.ExceptionFormatter;
import com.zendanex.space.ad.internal.util.StatsSender;
import com.zendanex.space.ad.listener.AdListEvents.AdListLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fetches ad lists from the ad SDK's server, off the caller's thread.
 */
public class AdLoader {
    private final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    public void loadAdList(final AdRequestSetting adRequestSetting, final AdListLoadListener adListLoadListener) {
        // Each call gets its own thread, so two loads for the same listener can finish in either
        // order.
        new Thread(() -> {
            try {
                // onAdListLoaded is called inside the try, so an exception it throws is caught too
                // and reported through onAdListLoadFailed with 1008.
                List<AdInfo> adInfos = parseAdList(fetch(adRequestSetting));
                if (adListLoadListener != null) {
                    adListLoadListener.onAdListLoaded(adInfos);
                }
            } catch (Exception e) {
                ErrorReporter.notifyError(adListLoadListener, "load ad list failed, " + ExceptionFormatter.format(e), 1008);
            }
        }).start();
    }

    private String fetch(AdRequestSetting setting) throws Exception {
        Uri.Builder uri = Uri.parse(StatsSender.getServerUrl(context) + "ads").buildUpon();
        String[][] query = {
                {"placement_id", setting.getPlacementId()},
                {"campaign", setting.getCampaign()},
                {"region", setting.getRegion()},
                {"test_mode", String.valueOf(setting.isTestMode())}};
        // Null settings are left out of the query; test_mode is always sent, as "true" or "false",
        // because String.valueOf never gives null.
        for (String[] parameter : query) {
            if (parameter[1] != null) {
                uri.appendQueryParameter(parameter[0], parameter[1]);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 becomes an IOException, so a 500 reaches the listener as
            // code 1008 and no body is read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("ad list answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on the success path and on every failure after the connection opens.
            connection.disconnect();
        }
    }

    private static List<AdInfo> parseAdList(String body) throws Exception {
        // The body must be a JSON array; an object such as {"not": "a list"} throws here and the
        // listener gets 1008.
        JSONArray ads = new JSONArray(body);
        List<AdInfo> adInfos = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            AdInfo adInfo = new AdInfo();
            adInfo.setTitle(string(ad, "title"));
            adInfo.setSubtitle(string(ad, "subtitle"));
            adInfo.setBody(string(ad, "body"));
            adInfo.setCtaText(string(ad, "ctaText"));
            adInfo.setButtonLabel(string(ad, "buttonLabel"));
            adInfo.setImageUrl(string(ad, "imageUrl"));
            adInfo.setMediaUrl(string(ad, "mediaUrl"));
            adInfo.setMediaType(string(ad, "mediaType"));
            adInfo.setLandingUrl(string(ad, "landingUrl"));
            adInfo.setClickUrl(string(ad, "clickUrl"));
            adInfo.setImpressionUrl(string(ad, "impressionUrl"));
            adInfo.setTrackingUrl(string(ad, "trackingUrl"));
            adInfo.setErrorUrl(string(ad, "errorUrl"));
            adInfo.setCategory(string(ad, "category"));
            adInfo.setFooterText(string(ad, "footerText"));
            adInfo.setExtraInfo(string(ad, "extraInfo"));
            adInfo.setSourceName(string(ad, "sourceName"));
            // optInt gives 0 for a missing or non-numeric field, e.g. an ad with "width": 320 and
            // no height gets width 320 and height 0.
            adInfo.setWidth(ad.optInt("width"));
            adInfo.setHeight(ad.optInt("height"));
            adInfo.setPriority(ad.optInt("priority"));
            adInfo.setCustomFields(map(ad, "customFields"));
            adInfo.setParams(map(ad, "params"));
            adInfo.setHeaders(map(ad, "headers"));
            adInfos.add(adInfo);
        }
        return adInfos;
    }

    /**
     * isNull is true both for an absent key and for JSON null, so both give null; any other value
     * is turned into text by getString, e.g. 5 becomes "5".
     */
    private static String string(JSONObject ad, String key) throws Exception {
        return ad.isNull(key) ? null : ad.getString(key);
    }

    /**
     * An absent or null key gives a null map rather than an empty one; a value that is not a JSON
     * object throws and fails the whole list. Each entry is read with getString, so e.g. {"k":
     * "v"} becomes the map k=v.
     */
    private static Map<String, String> map(JSONObject ad, String key) throws Exception {
        if (ad.isNull(key)) {
            return null;
        }
        JSONObject object = ad.getJSONObject(key);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String name = keys.next();
            map.put(name, object.getString(name));
        }
        return map;
    }
}
