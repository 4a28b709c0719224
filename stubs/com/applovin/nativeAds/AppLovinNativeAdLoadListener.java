package com.applovin.nativeAds;

import java.util.List;

/** Stand-in for AppLovin's native ad load listener. */
public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
