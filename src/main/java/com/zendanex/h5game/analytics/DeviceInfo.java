package com.zendanex.h5game.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device and app data that goes with every stats event.
 */
public class DeviceInfo {
    private static final String CHANNEL_SUFFIX = "01";

    private static String sessionId;

    /**
     * MCC and MNC split the network operator, e.g. "46001" into "460" and "01". An operator shorter
     * than four characters is unknown and gives empty strings.
     */
    public static String getMcc(Context context) {
        String operator = getNetworkOperator(context);
        return operator.length() < 4 ? "" : operator.substring(0, 3);
    }

    public static String getMnc(Context context) {
        String operator = getNetworkOperator(context);
        return operator.length() < 4 ? "" : operator.substring(3);
    }

    private static String getNetworkOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperator();
    }

    public static String getChannel(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannelSuffix() {
        return CHANNEL_SUFFIX;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * One random id for the life of the process.
     */
    public static synchronized String getSessionId(Context context) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
