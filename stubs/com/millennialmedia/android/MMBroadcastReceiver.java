/* Stand-in for the Millennial Media SDK: receives the SDK's broadcast events. */
package com.millennialmedia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MMBroadcastReceiver extends BroadcastReceiver {

    static final String ACTION_OVERLAY_CLOSED = "millennialmedia.action.ACTION_OVERLAY_CLOSED";

    public static IntentFilter createIntentFilter() {
        return new IntentFilter(ACTION_OVERLAY_CLOSED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_OVERLAY_CLOSED.equals(intent.getAction())) {
            overlayClosed(null);
        }
    }

    public void overlayClosed(MMAd ad) {
    }
}
