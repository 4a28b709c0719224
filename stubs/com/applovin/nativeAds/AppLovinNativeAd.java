package com.applovin.nativeAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for AppLovin's native ad: one row of native_ads.tsv. */
public final class AppLovinNativeAd {
    private final String[] fields;

    AppLovinNativeAd(String[] fields) {
        this.fields = fields;
    }

    public String getTitle() {
        return fields[0];
    }

    public String getDescriptionText() {
        return fields[1];
    }

    public String getIconUrl() {
        return fields[2];
    }

    public float getStarRating() {
        return Float.parseFloat(fields[3]);
    }

    public String getCtaText() {
        return fields[4];
    }

    public void launchClickTarget(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fields[5])));
    }
}
