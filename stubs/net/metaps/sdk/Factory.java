/* Stand-in for the Metaps SDK: its start and its offer wall. */
package net.metaps.sdk;

import android.app.Activity;

import standin.AdPlaceholder;

public class Factory {

    static Receiver receiver;
    private static String applicationId;

    public static void initialize(Activity activity, Receiver r, String clientId, String appId, String appKey,
            int mode) {
        receiver = r;
        applicationId = appId;
    }

    public static void launchOfferWall(Activity activity, String userId, String rewardId) {
        AdPlaceholder.show(activity, "Metaps offers", applicationId + " / " + userId, 0xff558b2f, null, null);
    }
}
