package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad listener: the events the stand-in ads report. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
