/*
 * Stand-in for the Millennial Media SDK: a full-screen ad; when broadcast events are on, closing its overlay
 * broadcasts what MMBroadcastReceiver listens for.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.content.Intent;

import standin.AdPlaceholder;

public class MMInterstitial implements MMAd {

    private final Activity activity;
    private String apid;
    private RequestListener listener;

    public MMInterstitial(Activity activity) {
        this.activity = activity;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void fetch() {
        AdPlaceholder.post(() -> listener.requestCompleted(this));
    }

    public void display() {
        AdPlaceholder.show(activity, "Millennial", apid, 0xff1565c0, null, () -> {
            if (MMSDK.broadcastEvents) {
                activity.sendBroadcast(new Intent(MMBroadcastReceiver.ACTION_OVERLAY_CLOSED));
            }
        });
    }
}
