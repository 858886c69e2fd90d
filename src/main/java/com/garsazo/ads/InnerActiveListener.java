/*
 * Passes InnerActive callbacks on to the host's AdMob custom event listener. Only a click and a
 * failure go on, as onClick and onFailedToReceiveAd; receipt, expand and resize events are only
 * logged, and dismissal does nothing.
 */
package com.garsazo.ads;

import com.inneractive.api.ads.InneractiveAdListener;

/**
 * Listener for InnerActive ads
 *
 */
class InnerActiveListener implements InneractiveAdListener {
	final CustomInnerActive host;
	
	InnerActiveListener(CustomInnerActive customInnerActive) {
		this.host = customInnerActive;
	}
	
	@Override
	public void onIaAdClicked() {
		AMAAdMob.logInfoEvent("InnerActive", "onIaAdClicked");
		
		host.callListener.onClick();
	}

	@Override
	public void onIaAdExpand() {
		AMAAdMob.logInfoEvent("InnerActive", "onIaAdExpand");
	}

	@Override
	public void onIaAdExpandClosed() {
		AMAAdMob.logInfoEvent("InnerActive", "onIaAdExpandClosed");
	}

	@Override
	public void onIaAdFailed() {
		AMAAdMob.logInfoEvent("InnerActive", "onIaAdFailed");
		
		host.callListener.onFailedToReceiveAd();
	}

	/**
	 * Receipt is logged and nothing else; the AdMob listener hears nothing from here.
	 */
	@Override
	public void onIaAdReceived() {
		AMAAdMob.logInfoEvent("InnerActive", "onIaAdReceived");
	}

	@Override
	public void onIaAdResize() {
		AMAAdMob.logInfoEvent("InnerActive", "onIaAdResize");
	}

	@Override
	public void onIaAdResizeClosed() {
		AMAAdMob.logInfoEvent("InnerActive", "onIaAdResizeClosed");
	}

	@Override
	public void onIaDefaultAdReceived() {
		AMAAdMob.logInfoEvent("InnerActive", "onIaDefaultAdReceived");
	}

	@Override
	public void onIaDismissScreen() {}
}
