package com.garsazo.ads;

/**
 * Callbacks of an AMAAdView, as AMAAdView.notifyAMAAdMobListener sends them.
 */
public interface AMAAdMobListener {

	void onLoadAMAAd(AMAAdView adView);

	/**
	 * Unlike the banner and interstitial failures, this one carries no view.
	 */
	void onFailedLoadAMAAd();

	void onFailedLoadBanner(AMAAdView adView);

	void onFailedLoadInterstitial(AMAAdView adView);

	void onDismissAMAAd();

	void onLeaveAppAMAAd();
}
