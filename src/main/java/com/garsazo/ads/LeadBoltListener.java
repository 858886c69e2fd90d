/*
 * Passes LeadBolt callbacks on to the host's AdMob interstitial listener. Loading reports both
 * received and present, close reports a dismissal and failure reports a failed ad; every other
 * callback, the click included, is only logged.
 */
package com.garsazo.ads;

import com.pad.android.listener.AdListener;

/**
 * LeadBolt Listener
 *
 */
class LeadBoltListener implements AdListener {
	final CustomLeadBolt host;
	
	LeadBoltListener(CustomLeadBolt customLeadBolt) {
		this.host = customLeadBolt;
	}

	@Override
	public void onAdAlreadyCompleted() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdAlreadyCompleted");
	}

	@Override
	public void onAdClicked() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdClicked");
	}

	@Override
	public void onAdClosed() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdClosed");
		
		host.callListener.onDismissScreen();
	}

	@Override
	public void onAdCompleted() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdCompleted");
	}

	@Override
	public void onAdFailed() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdFailed");
		
		host.callListener.onFailedToReceiveAd();
	}

	@Override
	public void onAdHidden() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdHidden");
	}

	/**
	 * Received is sent before present, in the same order the other interstitial listeners use.
	 */
	@Override
	public void onAdLoaded() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdLoaded");
		
		host.callListener.onReceivedAd();
		host.callListener.onPresentScreen();
	}

	@Override
	public void onAdPaused() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdPaused");
	}

	@Override
	public void onAdProgress() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdProgress");
	}

	@Override
	public void onAdResumed() {
		AMAAdMob.logInfoEvent("LeadBolt", "onAdResumed");
	}
}
