/* Stand-in for the SmartMad SDK (an ad network, not rebuilt): the application id. */
package cn.smartmad.ads.android;

import android.content.Context;

public class SMAdManager {

    public static void setApplicationId(Context context, String id) {
    }
}
