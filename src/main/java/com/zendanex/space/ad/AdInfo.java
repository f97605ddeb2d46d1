/*
 * Mutable holder for one ad's display text, media and tracking URLs, size, priority and string
 * maps, filled through setters. Only sourceName, params, body, buttonLabel and landingUrl can be
 * read back. Setters store the given references, so maps passed in stay shared with the caller.
 * Unset strings and maps are null, while width, height and priority default to 0.
 */
package com.zendanex.space.ad;

import java.util.Map;

public class AdInfo {
    private String title;
    private String subtitle;
    private String body;
    private String ctaText;
    private String buttonLabel;
    private String imageUrl;
    private String mediaUrl;
    private String mediaType;
    private String landingUrl;
    private String clickUrl;
    private String impressionUrl;
    private String trackingUrl;
    private String errorUrl;
    private String category;
    private String footerText;
    private String extraInfo;
    private int width;
    private int height;
    private int priority;
    private Map<String, String> customFields;
    private Map<String, String> params;
    private String sourceName;
    private Map<String, String> headers;

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes the caller makes to it
     * show up here.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Returns the stored map itself, so a caller that edits it edits this AdInfo's params. It is
     * null until setParams is called.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    /**
     * Like setParams and setHeaders, this keeps the caller's map reference, and no getter reads it
     * back.
     */
    public void setCustomFields(Map<String, String> customFields) {
        this.customFields = customFields;
    }
}
