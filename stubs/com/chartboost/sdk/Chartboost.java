package com.chartboost.sdk;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import adstandin.Placeholder;

/**
 * Stand-in for Chartboost's SDK: once started with an app id and signature, caches one ad of a
 * type at a location; showing a cached ad shows a full-screen placeholder and uses it up, and
 * with auto caching on caches the next one.
 */
public final class Chartboost {
    private static final String INTERSTITIAL = "interstitial", MORE_APPS = "more apps", REWARDED_VIDEO = "rewarded video";

    private static final Set<String> cached = new HashSet<>();
    private static Activity activity;
    private static boolean started, autoCacheAds;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.activity = activity;
        started = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
        autoCacheAds = false;
        cached.clear();
    }

    public static void onCreate(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
        Chartboost.autoCacheAds = autoCacheAds;
    }

    public static void cacheInterstitial(String location) {
        cache(INTERSTITIAL, location);
    }

    public static void cacheMoreApps(String location) {
        cache(MORE_APPS, location);
    }

    public static void cacheRewardedVideo(String location) {
        cache(REWARDED_VIDEO, location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(INTERSTITIAL + "@" + location);
    }

    public static boolean hasMoreApps(String location) {
        return cached.contains(MORE_APPS + "@" + location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(REWARDED_VIDEO + "@" + location);
    }

    public static void showInterstitial(String location) {
        show(INTERSTITIAL, location);
    }

    public static void showRewardedVideo(String location) {
        show(REWARDED_VIDEO, location);
    }

    /**
     * Caching succeeds at once and offline whenever started is true, unlike Chartboost, which
     * fetches ads from its servers and reports through a delegate.
     */
    private static void cache(String type, String location) {
        if (started) {
            cached.add(type + "@" + location);
        }
    }

    private static void show(String type, String location) {
        if (cached.remove(type + "@" + location)) {
            Placeholder.fullScreen(activity, "Chartboost " + type, null);
            if (autoCacheAds) {
                cache(type, location);
            }
        }
    }
}
