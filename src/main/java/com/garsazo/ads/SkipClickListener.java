package com.garsazo.ads;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

	final AMAAdMobInterstitialActivity activity;
	
	SkipClickListener(AMAAdMobInterstitialActivity act) {
		activity = act;
	}
	
    @Override
    public void onClick(View v) {
        // 6 is the code both AdMob views send on dismiss.
        activity.banner.notifyAMAAdMobListener(6);
    }
    
}
