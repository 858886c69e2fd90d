/* Stand-in for the AppFlood SDK (an ad network, not rebuilt): a session, a preload and a full-screen ad. */
package com.appflood;

import android.app.Activity;

import org.json.JSONObject;

import standin.AdPlaceholder;

public class AppFlood {

    public interface AFRequestDelegate {
        void onFinish(JSONObject result);
    }

    public interface AFEventDelegate {
        void onClick(JSONObject event);

        void onClose(JSONObject event);
    }

    private static String appId;
    private static AFEventDelegate eventDelegate;

    public static void initialize(Activity activity, String id, String secretKey, int adType) {
        appId = id;
    }

    public static boolean isConnected() {
        return appId != null;
    }

    public static void preload(int adType, AFRequestDelegate delegate) {
        AdPlaceholder.post(() -> delegate.onFinish(new JSONObject()));
    }

    public static void setEventDelegate(AFEventDelegate delegate) {
        eventDelegate = delegate;
    }

    public static void showFullScreen(Activity activity) {
        final AFEventDelegate delegate = eventDelegate;
        AdPlaceholder.show(activity, "AppFlood", appId, 0xff00695c, () -> delegate.onClick(new JSONObject()),
                () -> delegate.onClose(new JSONObject()));
    }

    public static void destroy() {
        appId = null;
        eventDelegate = null;
    }
}
