/* Stand-in for the LeadBolt SDK: loadAd shows the full-screen ad and reports it loaded. */
package com.pad.android.iappad;

import android.app.Activity;
import android.app.Dialog;

import com.pad.android.listener.AdListener;

import standin.AdPlaceholder;

public class AdController {

    private final Activity activity;
    private final String sectionId;
    private final AdListener listener;
    private Dialog dialog;

    public AdController(Activity activity, String sectionId, AdListener listener) {
        this.activity = activity;
        this.sectionId = sectionId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            dialog = AdPlaceholder.show(activity, "LeadBolt", sectionId, 0xff4e342e, listener::onAdClicked,
                    listener::onAdClosed);
            // Loading never fails here; the LeadBolt SDK reports onAdFailed when no ad comes.
            listener.onAdLoaded();
        });
    }

    public void destroyAd() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
