package com.garsazo.ads;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

/**
 * RequestListener implementation which handles success/failures
 * of Interstitial ads
 *
 */
class MillenialInterstitialListener implements RequestListener {
	final AbstractMillenialInterstitial host;

	MillenialInterstitialListener(AbstractMillenialInterstitial host) {
		this.host = host;
	}
	
	@Override
	public void MMAdOverlayLaunched(MMAd arg0) {
		AMAAdMob.logInfoEvent(AbstractMillenialInterstitial.TAG, "MMAdOverlayLaunched");
	}

	@Override
	public void MMAdRequestIsCaching(MMAd arg0) {
		AMAAdMob.logInfoEvent(AbstractMillenialInterstitial.TAG, "MMAdRequestIsCaching");
	}

	@Override
	public void requestCompleted(MMAd arg0) {
		AMAAdMob.logInfoEvent(AbstractMillenialInterstitial.TAG, "requestCompleted");
		
		// show that the interstitial is present
		// to the AdMob SDK
		host.callListener.onReceivedAd();
		// The ad is reported as presented as soon as it is fetched, before showInterstitial()
		// calls display().
		host.callListener.onPresentScreen();
	}

	@Override
	public void requestFailed(MMAd arg0, MMException arg1) {
		AMAAdMob.logInfoEvent(AbstractMillenialInterstitial.TAG, "requestFailed");
		
		// The receiver registered in requestMillenial() is released on failure, before AdMob is
		// notified.
		host.callActivity.unregisterReceiver(host.receiver);
		// Don't forget to send the notification
		// to AdMob that the ad has failed and
		// the current SDK is no longer processing them
		host.callListener.onFailedToReceiveAd();
		host.receiver = null;
	}
}
