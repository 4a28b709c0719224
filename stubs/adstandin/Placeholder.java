package adstandin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in art shared by the ad network stand-ins in stubs/: a solid bar or a full-screen
 * panel with the network's name on it, in place of a served ad.
 */
public final class Placeholder {

    /** Fills the given banner view with a solid bar as wide as the screen and heightDp high. */
    public static void banner(FrameLayout view, String word, int color, int heightDp) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        view.removeAllViews();
        view.addView(panel(view.getContext(), word, color),
                new FrameLayout.LayoutParams(metrics.widthPixels, Math.round(heightDp * metrics.density)));
    }

    /** Shows a full-screen ad that a tap closes; onClose, when given, runs once it is closed. */
    public static void fullScreen(Context context, String network, final Runnable onClose) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView panel = panel(context, network + " ad", Color.rgb(0x30, 0x30, 0x90));
        panel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(panel);
        if (onClose != null) {
            dialog.setOnDismissListener(d -> onClose.run());
        }
        dialog.show();
    }

    private static TextView panel(Context context, String word, int color) {
        TextView panel = new TextView(context);
        panel.setText(word);
        panel.setTextColor(Color.WHITE);
        panel.setBackgroundColor(color);
        panel.setGravity(Gravity.CENTER);
        return panel;
    }
}
