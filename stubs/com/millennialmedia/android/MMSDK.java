/* Stand-in for the Millennial Media SDK: its settings. */
package com.millennialmedia.android;

public class MMSDK {

    static boolean broadcastEvents;

    public static int getDefaultAdId() {
        return 1897808289;
    }

    public static void setBroadcastEvents(boolean enable) {
        broadcastEvents = enable;
    }
}
