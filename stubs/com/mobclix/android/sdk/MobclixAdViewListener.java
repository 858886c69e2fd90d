/* Stand-in for the Mobclix SDK: what a banner asks and reports. */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    String keywords();

    String query();

    void onSuccessfulLoad(MobclixAdView view);

    void onAdClick(MobclixAdView view);
}
