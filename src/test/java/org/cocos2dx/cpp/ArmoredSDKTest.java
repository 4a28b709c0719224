/*
 * Drives the ad and sharing calls on AppActivity.armoredSDK after a start: banner visibility and
 * height, the banner's fallback from AdMob to AppLovin, full-screen ads from each network,
 * Chartboost caching, and the store and share intents. Full-screen ads are read back from the
 * latest shown dialog, and apps are added to Robolectric's package manager so that intents have
 * somewhere to resolve.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.cocos2dx.cpp.AppActivityTest.bannerContainer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ArmoredSDKTest {

    private static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Idling runs the tasks start-up posts, so the banner is in place, but not the tasks
        // delayed by seconds.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The words on the full-screen ad on show, or null when none is. */
    private static String shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so an older one still on screen below it counts as
        // none.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // A full-screen ad's content is a single TextView holding its words, such as AdMob ad.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** Adds an activity of the given app that takes what the filter names. */
    private static void install(Context context, String packageName, String activityName, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, activityName);
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        // Implicit startActivity only matches filters with the default category, so without it the
        // app would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void bannerHidesShowsAndReportsItsHeight() {
        AppActivity activity = start();
        ArmoredSDK sdk = AppActivity.armoredSDK;
        float density = activity.getResources().getDisplayMetrics().density;

        // This is 50 dp in pixels, rounded: at density 2 it is 100.
        assertEquals(Math.round(50 * density), sdk.getBannerHeight());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, sdk.getScreenHeight());
        // Hiding uses GONE, not INVISIBLE, so the container takes no space.
        sdk.hideBannerAds();
        assertEquals(View.GONE, bannerContainer(activity).getVisibility());
        sdk.showBannerAds();
        assertEquals(View.VISIBLE, bannerContainer(activity).getVisibility());
    }

    @Test
    public void bannerKeepsOneViewEachWhenAdMobRefreshesOrFailsAgain() {
        AppActivity activity = start();
        ViewGroup container = bannerContainer(activity);
        AdView adMob = (AdView) container.getChildAt(0);

        adMob.loadAd(new AdRequest.Builder().build());
        shadowOf(getMainLooper()).idle();
        // A second successful load must reuse the view, not add one.
        assertEquals(1, container.getChildCount());
        assertTrue(adMob.isShown());

        // Clearing the unit id is how the test makes AdMob fail; after two failures in a row the
        // container must hold the AdMob view plus exactly one AppLovin view.
        adMob.setAdUnitId("");
        adMob.loadAd(new AdRequest.Builder().build());
        adMob.loadAd(new AdRequest.Builder().build());
        shadowOf(getMainLooper()).idle();
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(1) instanceof AppLovinAdView);
        assertTrue(container.getChildAt(1).isShown());
    }

    @Test
    public void withoutAdMobAndChartboostIdsAppLovinShowsBannerAndFullAd() {
        AppActivity activity = start();
        FrameLayout frame = new FrameLayout(activity);
        // A fresh frame as content makes the new SDK's container its first child;
        // AppActivity.armoredSDK stays the one from start.
        activity.setContentView(frame);
        ArmoredSDK sdk = new ArmoredSDK(activity);
        // Empty ids for all four leave AppLovin as the only network expected to show anything.
        sdk.initializeSdk(activity, "", "", "", "");
        sdk.initAdViews(null, frame);
        // Five seconds covers the work that start-up delays.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        ViewGroup container = (ViewGroup) frame.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AppLovinAdView);
        assertTrue(container.getChildAt(0).isShown());
        sdk.AppLovin_FullAd();
        assertEquals("AppLovin ad", shownAd());
    }

    @Test
    public void fullAdShowsAdMobThenChartboostAndAdMobAgainOnceClosed() {
        start();
        ArmoredSDK sdk = AppActivity.armoredSDK;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        sdk.showFullAd();
        assertEquals("AdMob ad", shownAd());
        // Kept because once the Chartboost ad shows, getLatestDialog no longer returns this one.
        Dialog adMob = ShadowDialog.getLatestDialog();
        sdk.showChartboost_FULLAD();
        assertEquals("Chartboost interstitial ad", shownAd());
        // Closed in reverse order of showing; the idle then lets the work that follows the AdMob
        // ad's close run before the next request.
        ShadowDialog.getLatestDialog().dismiss();
        adMob.dismiss();
        shadowOf(getMainLooper()).idle();
        sdk.showFullAd();
        assertEquals("AdMob ad", shownAd());
    }

    @Test
    public void fullAdShowsNothingWithoutConnection() {
        AppActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both are cleared so every connectivity check sees no network; showFullAd must then show
        // no dialog.
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AppActivity.armoredSDK.showFullAd();
        assertNull(shownAd());
    }

    @Test
    public void chartboostCachesAtStartAfterFiveSecondsAndOnRequest() {
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT));
        assertTrue(Chartboost.hasMoreApps(CBLocation.LOCATION_DEFAULT));
        assertTrue(Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT));

        // This start is not idled, so its delayed caching has not run and the asserts below rest
        // on the three cache calls alone.
        start();
        ArmoredSDK sdk = AppActivity.armoredSDK;
        sdk.CacheChartboost_FULLAD();
        sdk.CacheChartboost_MOREAPP();
        sdk.Cache_Chartboost_VIDEOADD();
        assertTrue(Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT));
        assertTrue(Chartboost.hasMoreApps(CBLocation.LOCATION_DEFAULT));
        assertTrue(Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT));
    }

    @Test
    public void videoAdShowsChartboostRewardedVideo() {
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The rewarded video was cached within those five seconds, so it can show at once.
        AppActivity.armoredSDK.showChartboost_VIDEOADD();
        assertEquals("Chartboost rewarded video ad", shownAd());
    }

    @Test
    public void rateUsOpensStoreOrElseFallback() {
        AppActivity activity = start();
        AppActivity.armoredSDK.rateUs();
        // Without activity checks, Robolectric records the market intent even though no app takes
        // it.
        assertEquals(Uri.parse(AppActivity.RATE_US_GAME_URI), shadowOf(activity).getNextStartedActivity().getData());

        // From here an intent no installed activity can take throws ActivityNotFoundException, so
        // the market link fails and rateUs is expected to fall back to a link of the psgn scheme,
        // which the installed app takes.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("psgn");
        install(activity, "info.getgames", "info.getgames.Games", filter);
        AppActivity.armoredSDK.rateUs();
        assertEquals("psgn", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void shareAppOpensChooserWithGameNameAndLink() {
        AppActivity activity = start();
        AppActivity.armoredSDK.shareApp();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent comes wrapped in a chooser, found under EXTRA_INTENT.
        assertEquals("Share Game!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Ice Princess Wedding", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(AppActivity.GAME_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareTwitterSendsLinkOnlyWhenTwitterIsInstalled() {
        AppActivity activity = start();
        AppActivity.armoredSDK.shareTwitter();
        // No app takes the send yet, so nothing may start.
        assertNull(shadowOf(activity).getNextStartedActivity());

        install(activity, "com.twitter.android", "com.twitter.android.composer.ComposerActivity",
                IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
        AppActivity.armoredSDK.shareTwitter();
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        // The tweet must be aimed at the installed composer activity by class name.
        assertEquals("com.twitter.android.composer.ComposerActivity", tweet.getComponent().getClassName());
        assertEquals(AppActivity.GAME_LINK, tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFbSendsToFacebookOnlyWhenInstalled() {
        AppActivity activity = start();
        AppActivity.armoredSDK.shareFb();
        // As with the tweet, nothing starts until an app with a matching share activity is
        // installed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        install(activity, "com.facebook.katana", "com.facebook.katana.ShareActivity",
                IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
        AppActivity.armoredSDK.shareFb();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana.ShareActivity", share.getComponent().getClassName());
        assertEquals("Ice Princess Wedding", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(AppActivity.GAME_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
