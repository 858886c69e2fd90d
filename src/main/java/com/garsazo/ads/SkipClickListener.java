package com.garsazo.ads;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

	final AMAAdMobInterstitialActivity activity;
	
	SkipClickListener(AMAAdMobInterstitialActivity act) {
		activity = act;
	}
	
    @Override
    public void onClick(View v) {
        // The same event both AdMob views send on dismiss.
        activity.banner.notifyAMAAdMobListener(AMAAdView.EVENT_DISMISSED);
    }
    
}
