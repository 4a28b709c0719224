package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import adstandin.Placeholder;

/**
 * Stand-in for Google Mobile Ads' banner view: a load with a unit id shows a placeholder banner
 * and reports it loaded, later on the main thread; without one it reports an invalid request.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Without a unit id this fails the load; Google Mobile Ads throws.
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                Placeholder.banner(this, "AdMob", Color.rgb(0x1a, 0x73, 0xe8), adSize.heightDp);
                adListener.onAdLoaded();
            }
        });
    }
}
