/*
 * Logs each view event under the AMAAdMobRelay tag through AMAAdMob's static log helpers. Failures
 * are logged as warnings and the other events as info; events that carry a view add its ad view
 * type.
 */
package com.garsazo.ads;

/**
 * The listener AMAAdMob puts first on every view: it logs each event.
 */
class AdMobListenerRelay implements AMAAdMobListener {

	private static final String TAG = "AMAAdMobRelay";

	final AMAAdMob owner;

	AdMobListenerRelay(AMAAdMob owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadAMAAd(AMAAdView adView) {
		// adView must not be null, because its type goes into the message.
		AMAAdMob.logInfoEvent(TAG, "onLoadAMAAd type " + adView.getAdViewType());
	}

	@Override
	public void onFailedLoadAMAAd() {
		AMAAdMob.logWarningEvent(TAG, "onFailedLoadAMAAd");
	}

	@Override
	public void onFailedLoadBanner(AMAAdView adView) {
		AMAAdMob.logWarningEvent(TAG, "onFailedLoadBanner type " + adView.getAdViewType());
	}

	@Override
	public void onFailedLoadInterstitial(AMAAdView adView) {
		AMAAdMob.logWarningEvent(TAG, "onFailedLoadInterstitial type " + adView.getAdViewType());
	}

	@Override
	public void onDismissAMAAd() {
		AMAAdMob.logInfoEvent(TAG, "onDismissAMAAd");
	}

	@Override
	public void onLeaveAppAMAAd() {
		AMAAdMob.logInfoEvent(TAG, "onLeaveAppAMAAd");
	}
}
