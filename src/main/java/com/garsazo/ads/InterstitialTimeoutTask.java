/*
 * Fires on the owner's Timer and marks the interstitial ready, whether or not an ad loaded.
 */
package com.garsazo.ads;

import java.util.TimerTask;

class InterstitialTimeoutTask extends TimerTask {

	final AdMobInterstitialView owner;
	
	InterstitialTimeoutTask(AdMobInterstitialView o) {
		super();
		owner = o;
	}
	
	@Override
	public void run() {
		owner.setReady(true);
	}
	
}
