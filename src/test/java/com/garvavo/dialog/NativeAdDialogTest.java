/*
 * Tests the exit dialog that the back key opens, each case starting from the dialog shown in
 * @Before. The dialog shows at once but fills only once the main looper is idled, because the
 * native ad service posts its answers there.
 */
package com.garvavo.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovinui.InlineCarouselCardMediaView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import mibevia.iceprincesswedding.magicprincess.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDialogTest {
    /**
     * Must equal the click URL of the ad the service serves, because the click test compares
     * opened intents against it.
     */
    private static final Uri CLICK_URL = Uri.parse("market://details?id=com.example.ponysalon");

    private AppActivity activity;
    private NativeAdDialog dialog;

    /** Starts the game and presses back, as a player leaving it would. */
    @Before
    public void pressBack() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Both events are needed: Activity calls onBackPressed on the back key's up event, and
        // only when the down event began tracking it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The cast throws ClassCastException if the latest shown dialog is not the exit dialog.
        dialog = (NativeAdDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backOpensDialogFilledWithServedAd() {
        assertTrue(dialog.isShowing());
        // Runs the posted load and precache answers; before this the views hold no ad.
        shadowOf(getMainLooper()).idle();

        assertEquals("Pony Salon Dress Up", ((TextView) dialog.findViewById(R.id.appTitleTextView)).getText().toString());
        assertEquals("Style, dress and ride your own magic pony.",
                ((TextView) dialog.findViewById(R.id.appDescriptionTextView)).getText().toString());
        assertEquals("Install", ((TextView) dialog.findViewById(R.id.appDownloadButton)).getText().toString());
        ImageView rating = dialog.findViewById(R.id.appRating);
        assertEquals(R.drawable.applovin_star_sprite_4_5, shadowOf(rating.getDrawable()).getCreatedFromResId());
        FrameLayout media = dialog.findViewById(R.id.mediaViewPlaceholder);
        assertTrue(media.getChildAt(0) instanceof InlineCarouselCardMediaView);
    }

    @Test
    public void adWithoutStarSpriteStillFillsButtonAndMedia() throws Exception {
        // The constructor is package-private and takes the tab-split fields, so reflection is the
        // way to build one here.
        Constructor<AppLovinNativeAd> unrated = AppLovinNativeAd.class.getDeclaredConstructor(String[].class);
        unrated.setAccessible(true);
        Field nativeAd = NativeAdDialog.class.getDeclaredField("nativeAd");
        nativeAd.setAccessible(true);
        // Setting the private field directly skips the service and gives an ad whose rating field
        // is 0.0.
        nativeAd.set(dialog, unrated.newInstance((Object) new String[] {
                "Unrated", "New game.", "android.resource://mibevia.iceprincesswedding.magicprincess/mipmap/ic_launcher",
                "0.0", "Get", CLICK_URL.toString()}));

        dialog.showNativeAds();
        assertEquals("Get", ((TextView) dialog.findViewById(R.id.appDownloadButton)).getText().toString());
        // A 0.0 rating is expected to leave the rating image empty while the button and media
        // still fill.
        assertNull(((ImageView) dialog.findViewById(R.id.appRating)).getDrawable());
        FrameLayout media = dialog.findViewById(R.id.mediaViewPlaceholder);
        assertTrue(media.getChildAt(0) instanceof InlineCarouselCardMediaView);
    }

    @Test
    public void adClicksOpenClickUrlOnceAdArrived() {
        dialog.findViewById(R.id.appDownloadButton).performClick();
        // No ad has arrived yet, so the click must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(getMainLooper()).idle();
        dialog.findViewById(R.id.appDownloadButton).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(CLICK_URL, opened.getData());
        // getNextStartedActivity removes each intent it returns, so this sees only the icon's
        // click.
        dialog.findViewById(R.id.appIcon).performClick();
        assertEquals(CLICK_URL, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void yesEndsGameAndNoKeepsItRunning() {
        dialog.findViewById(R.id.exit_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Cancel dismissed the dialog, so it is shown again to reach the yes button.
        dialog.show();
        dialog.findViewById(R.id.exit_btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
