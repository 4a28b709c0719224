package com.applovin.adview;

import android.content.Context;

import adstandin.Placeholder;

/** Stand-in for AppLovin's interstitial: shows a full-screen placeholder ad. */
public final class AppLovinInterstitialAd {
    public static void show(Context context) {
        Placeholder.fullScreen(context, "AppLovin", null);
    }
}
