/*
 * Shows an AppLovin native ad inside a dialog with two exit buttons, where the ok button calls the
 * game's back-key handler. onCreate binds the views and starts one ad load. The load callback
 * stores the first ad in nativeAd and precaches its resources. When the ad's video finishes
 * precaching, showNativeAds fills the title, description, icon, rating, call-to-action and media
 * views. All of these steps run on the UI thread through runOnUiThread, and they share the
 * nativeAd field.
 */
package com.garvavo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovinui.InlineCarouselCardMediaView;
import com.applovinui.InlineCarouselCardState;

import java.util.List;

import mibevia.iceprincesswedding.magicprincess.R;

import org.cocos2dx.cpp.AppActivity;

public class NativeAdDialog extends Dialog implements View.OnClickListener {

    public Button yes, no;
    /**
     * Host activity: supplies the AppLovin SDK instance, the resources and package name for rating
     * lookups, and the UI thread used by the ad callbacks.
     */
    public Activity mExitActivity;
    public Dialog mDialog;


    /**
     * Stays null until onNativeAdsLoaded stores an ad, so both click handlers check it before
     * launching the click target.
     */
    private AppLovinNativeAd nativeAd;


    private ImageView appIcon, appRating;
    private TextView appTitleTextView, appDescriptionTextView;
    private FrameLayout mediaViewPlaceholder;
    private Button appDownloadButton;
    private ScrollView scrollView;


    public NativeAdDialog(Activity exitActivity) {
        super(exitActivity);
        mExitActivity = exitActivity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_nativead);

        scrollView = findViewById(R.id.scrollView);
        // The delay of 500 ms gives the layout time to measure before it scrolls to the bottom, so
        // the buttons at the end are in view.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 500);

        yes = findViewById(R.id.exit_btn_ok);
        no = findViewById(R.id.exit_btn_cancel);

        //----------------------   Button Click -------------------------------------------------
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        appRating = findViewById(R.id.appRating);
        appTitleTextView = findViewById(R.id.appTitleTextView);
        appDescriptionTextView = findViewById(R.id.appDescriptionTextView);
        mediaViewPlaceholder = findViewById(R.id.mediaViewPlaceholder);
        appIcon = findViewById(R.id.appIcon);
        // Tapping the icon opens the same click target as the download button, using the content
        // view's context.
        appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    nativeAd.launchClickTarget(findViewById(android.R.id.content).getContext());
                }
            }
        });
        loadNativeAds(1);
        appDownloadButton = findViewById(R.id.appDownloadButton);
        appDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    nativeAd.launchClickTarget(findViewById(android.R.id.content).getContext());
                }
            }
        });
    }


    /**
     * Needs nativeAd to be set already, so it is only called from the load callback after the
     * field is assigned.
     */
    public void preCacheNativeAds() {
        AppLovinSdk.getInstance(mExitActivity).getNativeAdService().precacheResources(nativeAd, new AppLovinNativeAdPrecacheListener() {
            @Override
            public void onNativeAdImagesPrecached(AppLovinNativeAd appLovinNativeAd) {
            }

            @Override
            public void onNativeAdImagePrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
            }

            // Only video precaching success leads to showNativeAds. The image callbacks and the
            // video failure callback leave the dialog unfilled.
            @Override
            public void onNativeAdVideoPreceached(AppLovinNativeAd appLovinNativeAd) {
                mExitActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNativeAds();
                    }
                });

            }

            @Override
            public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {

            }
        });
    }

    /**
     * Reads every field from nativeAd, so it is called only after a load and a video precache have
     * both succeeded.
     */
    public void showNativeAds() {
        try {

            appTitleTextView.setText(nativeAd.getTitle());
            appDescriptionTextView.setText(nativeAd.getDescriptionText());
            Uri iconUri = Uri.parse(nativeAd.getIconUrl());
            // ImageView skips reloading when it gets the same URI again, so clearing it first
            // forces the icon to be decoded again.
            appIcon.setImageURI(null);
            appIcon.setImageURI(iconUri);
            appRating.setImageDrawable(getStarRatingDrawable(nativeAd.getStarRating()));
            appDownloadButton.setText(nativeAd.getCtaText());

            // The media view needs the ad, a card state, the SDK and a main-looper handler before
            // setUpView builds its layout and autoplayVideo starts playback.
            InlineCarouselCardMediaView supportedMediaView = new InlineCarouselCardMediaView(mExitActivity);
            supportedMediaView.setAd(nativeAd);
            supportedMediaView.setCardState(new InlineCarouselCardState());
            supportedMediaView.setSdk(AppLovinSdk.getInstance(mExitActivity));
            supportedMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
            supportedMediaView.setUpView();
            supportedMediaView.autoplayVideo();
            // Clearing the placeholder first means it holds only one media view if the ad is shown
            // more than once.
            mediaViewPlaceholder.removeAllViews();
            mediaViewPlaceholder.addView(supportedMediaView);
        } catch (Exception e) {
        }
    }

    /**
     * count is passed to the SDK as the number of ads to request. onCreate asks for 1, and only
     * the first ad in the result is used.
     */
    public void loadNativeAds(int count) {
        AppLovinSdk.getInstance(mExitActivity).getNativeAdService().loadNativeAds(count, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List list) {
                mExitActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ad is assigned on the UI thread, so the click handlers and
                        // showNativeAds read it from the same thread.
                        nativeAd = (AppLovinNativeAd) list.get(0);
                        preCacheNativeAds();
                    }
                });
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
            }
        });
    }

    /**
     * Builds a drawable name from the rating's string form. For example, 3.5 becomes "3.5", then
     * "3_5", which gives applovin_star_sprite_3_5.
     */
    private Drawable getStarRatingDrawable(float rating) {
        String assetName = "applovin_star_sprite_" + Float.toString(rating).replace(".", "_");
        // getIdentifier returns 0 when no drawable has that name; no drawable is shown then.
        int drawableResId = mExitActivity.getResources().getIdentifier(assetName, "drawable", mExitActivity.getPackageName());
        if (drawableResId == 0) {
            return null;
        }
        return mExitActivity.getResources().getDrawable(drawableResId);
    }

    @Override
    public void onClick(View v) {
        // The ok button calls the game's back-key handler. With either button, the dismiss after
        // the switch closes the dialog.
        switch (v.getId()) {
            case R.id.exit_btn_ok:
                AppActivity.KeybackCalled();
                break;
            case R.id.exit_btn_cancel:
                dismiss();
                break;
        }
        dismiss();
    }
}
