/*
 * Static entry point of the ad SDK. init stores the application context and creates the AdLoader
 * once; the other methods delegate to AdRequestDispatcher, StatsSender or that loader. All state
 * lives in static fields, so init has to run before any call that relies on appContext or
 * adLoader.
 */
package com.zendanex.space.ad;

import android.content.Context;

import com.zendanex.space.ad.listener.AdEvents;
import com.zendanex.space.ad.listener.AdListEvents.AdListLoadListener;
import com.zendanex.space.ad.internal.AdLoader;
import com.zendanex.space.ad.internal.ads.request.AdRequestDispatcher;
import com.zendanex.space.ad.internal.util.ExceptionFormatter;
import com.zendanex.space.ad.internal.util.StatsSender;
import com.zendanex.space.ad.internal.error.ErrorReporter;

import java.util.Map;

public class AdManager {
    public static boolean initialized = false;
    public static Context appContext;
    private static AdLoader adLoader;

    public AdManager() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Only the first call takes effect; a later call with another context is ignored. The flag is
     * set before the loader is built.
     */
    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            appContext = context;
            adLoader = new AdLoader(context);
        }

    }

    /**
     * Passes appContext as it stands, with no init check here, unlike loadAdList.
     */
    public static void loadAd(AdRequestSetting adRequestSetting, AdEvents.AdLoadListener adLoadListener) {
        AdRequestDispatcher.loadAd(appContext, adRequestSetting, adLoadListener);
    }

    public static void dispatchEvent(String placementId, Object eventObject, AdEventCallback callback) {
        AdRequestDispatcher.dispatchEvent(appContext, placementId, eventObject, callback);
    }

    public static void reportStats(Context context, String eventName, String placementId, Map<String, String> extraParams) {
        StatsSender.send(context, eventName, placementId, extraParams);
    }

    /**
     * Checks run in order: missing init, then a null setting, then the load itself. Each problem,
     * including an exception thrown by the loader, is reported through the listener with its own
     * error code instead of being thrown.
     */
    public static void loadAdList(AdRequestSetting adRequestSetting, AdListLoadListener adListLoadListener) {
        if (appContext == null) {
            ErrorReporter.notifyError(adListLoadListener, "Koala SDK didn't init yet.", 1019);
        } else {
            try {
                if (adRequestSetting == null) {
                    ErrorReporter.notifyError(adListLoadListener, "load ad list adRequestSetting is null", 1011);
                } else {
                    adLoader.loadAdList(adRequestSetting, adListLoadListener);
                }


            } catch (Exception e) {
                ErrorReporter.notifyError(adListLoadListener, "loadAdList crash, " + ExceptionFormatter.format(e), 1008);
            }

        }
    }
}
