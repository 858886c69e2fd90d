/* Stand-in for the Tapjoy SDK (an offer wall, not rebuilt): the connection and its offer wall. */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

import standin.AdPlaceholder;

public class TapjoyConnect {

    private static TapjoyConnect instance;

    private final Context context;
    private final String appId;

    private TapjoyConnect(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, String> flags) {
        instance = new TapjoyConnect(context, appId);
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void showOffers() {
        if (context instanceof Activity) {
            AdPlaceholder.show((Activity) context, "Tapjoy offers", appId, 0xff00838f, null, null);
        } else {
            Log.w("Tapjoy", "showOffers needs an activity");
        }
    }
}
