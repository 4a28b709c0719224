/*
 * Checks what starting the game shows: an AdMob banner at the foot of its container, and a
 * Chartboost interstitial cached only once five seconds of main-looper time have passed.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The banner container that ArmoredSDK adds to the engine's layout. */
    static ViewGroup bannerContainer(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the first child of the content frame, then its first child, so the banner
        // container must stay the first view in that layout.
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void startShowsAdMobBannerAtBottomAndCachesChartboostAfterFiveSeconds() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        ViewGroup container = bannerContainer(activity);
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertTrue(banner.isShown());
        // Equal bottoms mean the banner sits at the container's bottom edge.
        assertEquals(container.getHeight(), banner.getBottom());
        assertFalse(Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT));

        // idleFor moves the looper clock on five seconds, running tasks delayed by up to that
        // much.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT));
    }
}
