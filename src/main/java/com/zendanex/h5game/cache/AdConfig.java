/*
 * Holds ad request data that outside code sets only through the nested AdConfigBuilder and reads
 * back through four getters.
 */
package com.zendanex.h5game.cache;

public class AdConfig {
    private String adUnitId;
    private String placement;
    private String requestId;
    private String trackingId;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, i.e. thirty minutes. build() overwrites it with the builder's
     * value, which is 0 unless setTimeoutMillis was called, so only an AdConfig made with new
     * AdConfig() keeps thirty minutes.
     */
    private long timeoutMillis = 30 * 60 * 1000L;
    private String targetUrl;
    private String payload;

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public static class AdConfigBuilder {
        private String adUnitId;
        private String placement;
        private String requestId;
        private String targetUrl;
        private String trackingId;
        private long timeoutMillis;
        private String payload;

        public AdConfigBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public AdConfigBuilder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public AdConfigBuilder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public AdConfigBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public AdConfigBuilder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        /**
         * Each call returns a new AdConfig holding the builder's current values, so one builder
         * can produce several configs. trackingId and payload have no builder setter and are
         * copied as null.
         */
        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.adUnitId = adUnitId;
            adConfig.placement = placement;
            adConfig.requestId = requestId;
            adConfig.trackingId = trackingId;
            adConfig.timeoutMillis = timeoutMillis;
            adConfig.targetUrl = targetUrl;
            adConfig.payload = payload;
            return adConfig;
        }
    }
}
