/* Stand-in for the Inneractive SDK: a banner that shows its placeholder and reports it received. */
package com.inneractive.api.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Hashtable;

import standin.AdPlaceholder;

public class InneractiveAd extends LinearLayout {

    public enum IaAdType {
        Banner
    }

    private InneractiveAdListener listener;

    public InneractiveAd(Activity activity, String appId, IaAdType type, int reloadTime, Hashtable metaData) {
        super(activity);
        addView(AdPlaceholder.view(activity, "Inneractive", appId, 0xff6a1b9a));
        getChildAt(0).setOnClickListener(v -> listener.onIaAdClicked());
    }

    public void setInneractiveListener(InneractiveAdListener listener) {
        this.listener = listener;
        AdPlaceholder.post(() -> {
            if (this.listener != null) {
                this.listener.onIaAdReceived();
            }
        });
    }

    public void cleanUp() {
        listener = null;
        removeAllViews();
    }
}
