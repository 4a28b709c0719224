package com.applovin.sdk;

/** Stand-in for AppLovin's ad size: the banner's height in dp. */
public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);

    public final int heightDp;

    private AppLovinAdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
