/*
 * Adds device context to a stats event, then forwards it to AdManager.reportStats. The caller's
 * map is changed in place, gaining MCC, MNC, channel (channel and suffix joined by "_") and
 * app_version; a null map is forwarded unchanged.
 */
package com.zendanex.h5game.analytics;

import android.content.Context;

import com.zendanex.space.ad.AdManager;

import java.util.Map;

public class StatsReporter {

    public static void report(Context context, String eventName, String placementId, Map<String, String> params) {
        if (params != null) {
            params.put("MCC", DeviceInfo.getMcc(context));
            params.put("MNC", DeviceInfo.getMnc(context));
            params.put("channel", DeviceInfo.getChannel(context) + "_" + DeviceInfo.getChannelSuffix());
            params.put("app_version", DeviceInfo.getAppVersion(context));
        }
        AdManager.reportStats(context, eventName, placementId, params);
    }
}
