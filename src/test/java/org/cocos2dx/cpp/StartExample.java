/*
 * Makes two PNG pictures and asserts nothing, so it fails only when a step throws, for example
 * when the target folder does not exist. Native graphics mode is needed for draw to paint real
 * pixels into the bitmaps.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: launches the game as Android does, lets the ads load, and writes what the
 * screen shows to target/start.png, then presses back and writes the exit dialog to
 * target/exit-dialog.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws IOException {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Six seconds passes the five-second delayed ad work, so the picture shows the ads loaded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        write(activity.getWindow().getDecorView(), "target/start.png");

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // One second lets the dialog's posted ad answers fill it before it is drawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        write(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/exit-dialog.png");
    }

    private static void write(View view, String path) throws IOException {
        // createBitmap throws if either size is zero, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
