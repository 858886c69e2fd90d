/* Stand-in for the Vungle SDK (a video ad network, not rebuilt): init caches a video; displayAdvert plays it. */
package com.vungle.sdk;

import android.app.Activity;
import android.content.Context;

import standin.AdPlaceholder;

public class VunglePub {

    public interface EventListener {
        void onVungleAdStart();

        void onVungleView(double watchedSeconds, double videoSeconds);

        void onVungleAdEnd();
    }

    /** For tests only: init caches no video. */
    public static boolean noVideoForTest;

    private static Context context;
    private static String appId;
    private static EventListener listener;

    public static void init(Context c, String id) {
        context = c;
        appId = id;
    }

    public static void setEventListener(EventListener l) {
        listener = l;
    }

    public static boolean isVideoAvailable() {
        return appId != null && !noVideoForTest;
    }

    public static void displayAdvert() {
        final EventListener l = listener;
        AdPlaceholder.show((Activity) context, "Vungle video", appId, 0xff283593, null, () -> {
            // Fixed 15 of 15 seconds here; the real SDK reports actual times.
            l.onVungleView(15, 15);
            l.onVungleAdEnd();
        });
        l.onVungleAdStart();
    }
}
