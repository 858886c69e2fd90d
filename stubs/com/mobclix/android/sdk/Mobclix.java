/* Stand-in for the Mobclix SDK (an ad network, not rebuilt): its start. */
package com.mobclix.android.sdk;

import android.app.Activity;

public class Mobclix {

    static String applicationId;

    public static void onCreateWithApplicationId(Activity activity, String id) {
        applicationId = id;
    }
}
