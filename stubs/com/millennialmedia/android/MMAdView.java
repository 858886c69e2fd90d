/* Stand-in for the Millennial Media SDK: a banner showing its placeholder; a tap launches its overlay. */
package com.millennialmedia.android;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

public class MMAdView extends FrameLayout implements MMAd {

    private String apid;
    private RequestListener listener;

    public MMAdView(Activity activity) {
        super(activity);
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void getAd() {
        AdPlaceholder.post(() -> {
            removeAllViews();
            addView(AdPlaceholder.view(getContext(), "Millennial", apid, 0xff1565c0));
            getChildAt(0).setOnClickListener(v -> listener.MMAdOverlayLaunched(this));
            listener.requestCompleted(this);
        });
    }
}
