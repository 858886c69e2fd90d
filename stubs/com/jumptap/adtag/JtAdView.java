/* Stand-in for the Jumptap SDK: a banner that needs publisher, spot and application ids. */
package com.jumptap.adtag;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jumptap.adtag.utils.JtException;

import standin.AdPlaceholder;

public class JtAdView extends FrameLayout {

    private final JtAdWidgetSettings settings;
    private JtAdViewListener listener;

    public JtAdView(Activity activity, JtAdWidgetSettings settings) throws JtException {
        super(activity);
        if (isEmpty(settings.publisherId) || isEmpty(settings.spotId) || isEmpty(settings.applicationId)) {
            throw new JtException("publisher, spot and application ids are needed");
        }
        this.settings = settings;
    }

    private static boolean isEmpty(String id) {
        return id == null || id.length() == 0;
    }

    public void setAdViewListener(JtAdViewListener listener) {
        this.listener = listener;
    }

    public void refreshAd() {
        AdPlaceholder.post(() -> {
            removeAllViews();
            addView(AdPlaceholder.view(getContext(), "Jumptap",
                    settings.publisherId + " / " + settings.spotId + " / " + settings.applicationId, 0xff2e7d32));
            getChildAt(0).setOnClickListener(v -> listener.onBannerClicked(this, 0));
            listener.onNewAd(this, 0, settings.spotId);
        });
    }
}
