// Stand-in for Google Mobile Ads, which no registry here serves: only the members this project calls.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
