/*
 * Callbacks for an ad-list fetch: the parsed ads, or a message and an error code.
 */
package com.zendanex.space.ad.listener;

import com.zendanex.space.ad.AdInfo;

import java.util.List;

public class AdListEvents {

    public interface AdListLoadListener {
        void onAdListLoaded(List<AdInfo> adInfos);

        void onAdListLoadFailed(String msg, int code);
    }
}
