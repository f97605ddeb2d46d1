package com.zendanex.space.ad;

/**
 * Receives events that AdManager.dispatchEvent hands on, on the main thread.
 */
public interface AdEventCallback {
    void onEvent(String placementId, Object eventObject);
}
