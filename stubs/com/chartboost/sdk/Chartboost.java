/*
 * Stand-in for the Chartboost SDK: one shared instance; showInterstitial asks the delegate whether to request and
 * to display, then shows the full-screen placeholder.
 */
package com.chartboost.sdk;

import android.app.Activity;

import standin.AdPlaceholder;

public class Chartboost {

    private static final String LOCATION = "Default";
    private static Chartboost shared;

    private Activity activity;
    private String appId;
    private ChartboostDelegate delegate;

    public static Chartboost sharedChartboost() {
        if (shared == null) {
            shared = new Chartboost();
        }
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.activity = activity;
        this.appId = appId;
        this.delegate = delegate;
    }

    /**
     * Empty in this stub; the Chartboost SDK's startSession reports a session start to Chartboost.
     */
    public void startSession() {
    }

    public void onStart(Activity activity) {
    }

    public void showInterstitial() {
        final ChartboostDelegate listener = delegate;
        AdPlaceholder.post(() -> {
            if (!listener.shouldRequestInterstitial(LOCATION)) {
                return;
            }
            listener.didCacheInterstitial(LOCATION);
            if (listener.shouldDisplayInterstitial(LOCATION)) {
                AdPlaceholder.show(activity, "Chartboost", appId, 0xff37474f,
                        () -> listener.didClickInterstitial(LOCATION), () -> {
                            listener.didCloseInterstitial(LOCATION);
                            listener.didDismissInterstitial(LOCATION);
                        });
                listener.didShowInterstitial(LOCATION);
            }
        });
    }

    public void clearCache() {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        delegate = null;
    }
}
