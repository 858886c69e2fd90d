package com.garsazo.ads;

import android.content.Context;

class EmptyAdView extends AMAAdView {

    /**
     * Reports failure asynchronously, EVENT_FAILED_BANNER for the banner types and
     * EVENT_FAILED_INTERSTITIAL otherwise, as the banner and interstitial views do.
     */
    EmptyAdView(Context context, int viewType) {
        super(context);
        super.setAdViewType(AD_TYPE_NONE);
        AMAAdView ad[] = {this};
        Integer code[] = {EVENT_NONE};
        if (viewType == AD_TYPE_BANNER ||
        		viewType == AD_TYPE_BANNER_GMG) {
        	code[0] = EVENT_FAILED_BANNER;
        } else {
        	code[0] = EVENT_FAILED_INTERSTITIAL;
        }
        (new AdLoadTask()).execute(ad, code);
    }

    @Override
    void requestAd() {
    }

    @Override
    void resetAMAAd() {
    }

    @Override
    void unloadAMAAd() {
    	removeAllViewsInLayout();
    }
}
