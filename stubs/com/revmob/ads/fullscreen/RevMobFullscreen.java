/* Stand-in for the RevMob SDK: a full-screen ad that loads on creation. */
package com.revmob.ads.fullscreen;

import android.app.Activity;

import com.revmob.RevMobAdsListener;

import standin.AdPlaceholder;

public class RevMobFullscreen {

    private final Activity activity;
    private final String id;
    private final RevMobAdsListener listener;
    private boolean loaded;

    public RevMobFullscreen(Activity activity, String id, RevMobAdsListener listener) {
        this.activity = activity;
        this.id = id;
        this.listener = listener;
        AdPlaceholder.post(() -> {
            loaded = true;
            // An ad always arrives here; the RevMob SDK calls onRevMobAdNotReceived when none
            // comes.
            listener.onRevMobAdReceived();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        AdPlaceholder.show(activity, "RevMob", id, 0xffc62828, listener::onRevMobAdClicked, listener::onRevMobAdDismiss);
        listener.onRevMobAdDisplayed();
    }
}
