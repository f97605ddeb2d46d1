/*
 * Holds AdLoadListener, the callbacks for one ad's load and life; each carries placement and ad
 * type, loaded, opened and closed also the ad object, failure a message.
 */
package com.zendanex.space.ad.listener;

public class AdEvents {

    public interface AdLoadListener {
        void onAdLoaded(String placement, int adsType, Object data);

        void onAdOpened(String placement, int adsType, Object data);

        void onAdClosed(String placement, int adsType, Object data);

        void onAdImpression(String placement, int adsType);

        void onAdClick(String placement, int adsType);

        void onAdLoadFailed(String placement, int adsType, String msg);
    }
}
