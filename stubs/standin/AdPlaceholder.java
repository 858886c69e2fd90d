/*
 * Stand-in support, not outside code: the plain placeholder that the ad network stand-ins in stubs/ show
 * (the real networks serve their own ads, which are not rebuilt here).
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdPlaceholder {

    private AdPlaceholder() {
    }

    /** Ad services answer later, on the main looper, never inside the call. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A solid-colour view naming the network and the id it was asked for. */
    public static TextView view(Context context, String network, String id, int color) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(100);
        view.setText(network + " ad\n" + id);
        return view;
    }

    /**
     * A full-screen ad: a Dialog holding the placeholder and a Close button. Closing it (button or back) runs
     * onClose, a tap on the ad onClick.
     */
    public static Dialog show(Activity activity, String network, String id, int color, final Runnable onClick,
            final Runnable onClose) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView ad = view(activity, network, id, color);
        ad.setMinHeight(400);
        if (onClick != null) {
            ad.setOnClickListener(v -> onClick.run());
        }
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(ad);
        layout.addView(close);
        dialog.setContentView(layout);
        if (onClose != null) {
            dialog.setOnDismissListener(d -> onClose.run());
        }
        dialog.show();
        return dialog;
    }
}
