package org.cocos2dx.cpp;

import android.os.Bundle;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.garvavo.dialog.NativeAdDialog;

import org.cocos2dx.lib.Cocos2dxActivity;

import mibevia.iceprincesswedding.magicprincess.R;

public class AppActivity extends Cocos2dxActivity {
    public static final String RATE_US_GAME_URI = "market://details?id=mibevia.iceprincesswedding.magicprincess";
    static final String GAME_LINK = "https://play.google.com/store/apps/details?id=mibevia.iceprincesswedding.magicprincess";

    /** AdMob network extras sent with every ad request. */
    public static Bundle extras = new Bundle();

    /** Kept for the game's native side, which calls its public methods. */
    public static ArmoredSDK armoredSDK;
    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        armoredSDK = new ArmoredSDK(this);
        // Empty ids, as in ArmoredSDKTest, leave both the banner and the full-screen ad to
        // AppLovin.
        armoredSDK.initializeSdk(this, "ca-app-pub-3940256099942544/6300978111",
                "ca-app-pub-3940256099942544/1033173712", "5c1f6e2d8a4b3c0012ab34cd",
                "3f8e2a9c71d04b5e6a1f0c2d9e8b7a6f5c4d3e2a");
        // This must follow super.onCreate, which builds mFrameLayout; the banner container is
        // added to that layout as its first child.
        armoredSDK.initAdViews(null, mFrameLayout);
        armoredSDK.initSocial(GAME_LINK, getString(R.string.app_name), GAME_LINK);
    }

    /** The back key is the game's exit key: it asks through the exit dialog. */
    @Override
    public void onBackPressed() {
        // There is no super call, so the back key never finishes the activity itself. Only the
        // dialog's OK button ends the game.
        new NativeAdDialog(this).show();
    }

    public static void displayVideoAds() {
        Chartboost.showRewardedVideo(CBLocation.LOCATION_DEFAULT);
    }

    public static void KeybackCalled() {
        app.finish();
    }
}
