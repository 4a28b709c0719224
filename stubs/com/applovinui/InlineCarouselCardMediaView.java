package com.applovinui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's native ad media view: a plain view that shows a solid placeholder for
 * the ad's media once set up; it plays no video.
 */
public class InlineCarouselCardMediaView extends View {

    public InlineCarouselCardMediaView(Context context) {
        super(context);
    }

    public void setAd(AppLovinNativeAd ad) {
    }

    public void setCardState(InlineCarouselCardState cardState) {
    }

    public void setSdk(AppLovinSdk sdk) {
    }

    public void setUiHandler(Handler uiHandler) {
    }

    /**
     * The setters and autoplayVideo are empty, so no media plays, unlike AppLovin's view.
     */
    public void setUpView() {
        setBackgroundColor(Color.rgb(0x00, 0x83, 0x8f));
    }

    public void autoplayVideo() {
    }
}
