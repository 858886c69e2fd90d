/* Stand-in for the Mobclix SDK: a banner targeted by its listener's keywords and query. */
package com.mobclix.android.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;

import standin.AdPlaceholder;

public class MobclixAdView extends FrameLayout {

    private final ArrayList<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();

    MobclixAdView(Activity activity) {
        super(activity);
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        listeners.add(listener);
    }

    public void getAd() {
        AdPlaceholder.post(() -> {
            for (MobclixAdViewListener listener : listeners) {
                String target = listener.keywords() + " | " + listener.query();
                removeAllViews();
                addView(AdPlaceholder.view(getContext(), "Mobclix", Mobclix.applicationId + "\n" + target, 0xffbf360c));
                getChildAt(0).setOnClickListener(v -> listener.onAdClick(this));
                listener.onSuccessfulLoad(this);
            }
        });
    }
}
