package com.garsazo.ads;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

/**
 * RequestListener which processes Banner requests
 *
 */
class MillenialBannerListener implements RequestListener {
	/**
	 * Caching and overlay callbacks only log. Only completion and failure reach AdMob.
	 */
	final CustomMillenialBanner host;
	
	MillenialBannerListener(CustomMillenialBanner customMillenialBanner) {
		this.host = customMillenialBanner;
	}
	
	@Override
	public void MMAdOverlayLaunched(MMAd arg0) {
		AMAAdMob.logInfoEvent("MillenialBanner", "MMAdOverlayLaunched");
	}

	@Override
	public void MMAdRequestIsCaching(MMAd arg0) {
		AMAAdMob.logInfoEvent("MillenialBanner", "MMAdRequestIsCaching");
	}

	@Override
	public void requestCompleted(MMAd arg0) {
		AMAAdMob.logInfoEvent("MillenialBanner", "requestCompleted");
		
		// banner ads require a custom view to show the data
		host.callListener.onReceivedAd(host.adView);
	}

	@Override
	public void requestFailed(MMAd arg0, MMException arg1) {
		// The exception is joined as a string, so a null one logs as "null".
		AMAAdMob.logInfoEvent("MillenialBanner", "requestFailed " +arg1);
		
		// Don't forget to send the notification
		// to AdMob that the ad has failed and
		// the current SDK is no longer processing them
		host.callListener.onFailedToReceiveAd();
	}
}
