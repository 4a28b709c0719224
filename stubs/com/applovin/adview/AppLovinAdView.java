package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdSize;

import adstandin.Placeholder;

/** Stand-in for AppLovin's banner view: each load shows a placeholder banner of its size. */
public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize size;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public void loadNextAd() {
        // Draws at once; AppLovin's view loads over the network.
        Placeholder.banner(this, "AppLovin", Color.rgb(0xe0, 0x6c, 0x00), size.heightDp);
    }
}
