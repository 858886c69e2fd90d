package com.garsazo.ads;

import android.content.Context;

class EmptyAdView extends AMAAdView {

    /**
     * Reports failure asynchronously, code 3 for view types 1 and 6 and code 4 otherwise, as the
     * banner and interstitial views do.
     */
    EmptyAdView(Context context, int viewType) {
        super(context);
        super.setAdViewType(0);
        AMAAdView ad[] = {this};
        Integer code[] = {0};
        if (viewType == 1 ||
        		viewType == 6) {
        	code[0] = 3;
        } else {
        	code[0] = 4;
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
