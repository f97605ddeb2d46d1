/*
 * Carries the options of one ad request, such as the placement id, AdMob unit id, test device id
 * and targeting fields. Instances are made by AdRequestSettingBuilder, whose build copies every
 * builder field, and are read through getters. AdCache reads the placement id, AdMob unit id and
 * test device id from it.
 */
package com.zendanex.space.ad;

import java.util.Map;

public class AdRequestSetting {

    private String placementId;
    private String deviceId;
    private String region;
    private String locale;
    private String extraData;
    private String mediationKey;
    private String callbackUrl;
    private String adMobUnitId;

    private String campaign;
    private String testDeviceId;

    private int retryCount;

    public String getCampaign() {
        return campaign;
    }

    public String getRegion() {
        return region;
    }

    public int getAdType() {
        return adType;
    }

    private int adType;

    /**
     * AdCache uses this value as its cache key and as the stats placement id.
     */
    public String getPlacementId() {
        return placementId;
    }

    private String adTitle;
    /**
     * build() always overwrites this with the builder's adSize, which the builder never sets, so a
     * built setting returns null here. "100x100" holds only for new AdRequestSetting().
     */
    private String adSize = "100x100";

    private boolean testMode = false;

    private String packageName;

    private Map<String, String> extras;

    public AdRequestSetting() {}

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdSize() {
        return adSize;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * AdCache.loadRewardedAd passes this to AdRequest.Builder.addTestDevice for the rewarded
     * request.
     */
    public String getTestDeviceId() {
        return testDeviceId;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public String getLocale() {
        return locale;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * AdCache.loadRewardedAd uses this as the unit id of the rewarded video load and in its log
     * lines.
     */
    public String getAdMobUnitId() {
        return adMobUnitId;
    }

    public static class AdRequestSettingBuilder {
        private String placementId;
        private int adType;
        private String adTitle;
        private String adSize;
        /**
         * Defaults to false, like the setting's own default, so a built setting is not in test
         * mode unless setTestMode(true) is called.
         */
        private boolean testMode = false;

        private String packageName;
        private String extraData;
        private String locale;
        private String region;
        private String deviceId;

        private String campaign;
        private String mediationKey;
        private String callbackUrl;
        private String adMobUnitId;

        private Map<String, String> extras;

        private int retryCount;

        private String testDeviceId;

        /**
         * AdCache uses this as the cache key for rewarded ads and as the placement id of its stats
         * reports; null skips rewarded caching.
         */
        public AdRequestSettingBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public AdRequestSettingBuilder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public AdRequestSettingBuilder setCampaign(String campaign) {
            this.campaign = campaign;
            return this;
        }

        public AdRequestSettingBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public AdRequestSettingBuilder setAdMobUnitId(String adMobUnitId) {
            this.adMobUnitId = adMobUnitId;
            return this;
        }

        public AdRequestSettingBuilder setTestDeviceId(String testDeviceId) {
            this.testDeviceId = testDeviceId;
            return this;
        }

        /**
         * Returns a new setting on each call. Fields the builder has no setter for (adType,
         * adTitle, adSize, packageName, extraData, locale, extras, deviceId, mediationKey,
         * callbackUrl, retryCount) are copied with their Java defaults: null, 0 or false.
         */
        public AdRequestSetting build() {
            AdRequestSetting adRequestSetting = new AdRequestSetting();
            adRequestSetting.placementId = placementId;
            adRequestSetting.adType = adType;
            adRequestSetting.adTitle = adTitle;
            adRequestSetting.adSize = adSize;
            adRequestSetting.packageName = packageName;
            adRequestSetting.extraData = extraData;
            adRequestSetting.locale = locale;
            adRequestSetting.testMode = testMode;
            adRequestSetting.extras = extras;

            adRequestSetting.campaign = campaign;
            adRequestSetting.region = region;
            adRequestSetting.deviceId = deviceId;
            adRequestSetting.mediationKey = mediationKey;
            adRequestSetting.callbackUrl = callbackUrl;
            adRequestSetting.adMobUnitId = adMobUnitId;
            adRequestSetting.retryCount = retryCount;
            adRequestSetting.testDeviceId = testDeviceId;
            return adRequestSetting;
        }
    }
}
