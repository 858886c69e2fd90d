/*
 * Clears the owner's container, then stops and drops its InterstitialAd;
 * AdMobInterstitialView.resetAMAAd posts this to the UI thread.
 */
package com.garsazo.ads;

class InterstitialResetRunnable implements Runnable {
	
	final AdMobInterstitialView owner;
	
	InterstitialResetRunnable(AdMobInterstitialView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.instance.removeAllViews();
		if (owner.interstitialAd != null) {
			owner.interstitialAd.stopLoading();
			owner.interstitialAd = null;
		}
	}
}
