package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner size: the height in dp, the width the screen's. */
public final class AdSize {
    /**
     * A fixed 50 dp, whereas Google's smart banner is 32, 50 or 90 dp depending on screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
