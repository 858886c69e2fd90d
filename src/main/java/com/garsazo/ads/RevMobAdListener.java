/*
 * Maps RevMob callbacks onto the CustomRevMob listener. A click counts as leaving the app, while
 * dismiss and not-received pass straight through. A received ad reports both received and
 * present-screen, in that order.
 */
package com.garsazo.ads;

import com.revmob.RevMobAdsListener;

class RevMobAdListener implements RevMobAdsListener {

	final CustomRevMob revMob;

	RevMobAdListener(CustomRevMob revMobEl) {
		revMob = revMobEl;
	}

	@Override
	public void onRevMobAdClicked() {
		AMAAdMob.logInfoEvent("RevMob","onRevMobAdClicked");
		revMob.callListener.onLeaveApplication();
	}

	@Override
	public void onRevMobAdDismiss() {
		AMAAdMob.logInfoEvent("RevMob","onRevMobAdDismiss");
		revMob.callListener.onDismissScreen();
	}

	/**
	 * Only logged, since present-screen was already sent on receipt.
	 */
	@Override
	public void onRevMobAdDisplayed() {
		AMAAdMob.logInfoEvent("RevMob","onRevMobAdDisplayed");
	}

	@Override
	public void onRevMobAdNotReceived(String arg0) {
		AMAAdMob.logInfoEvent("RevMob","onRevMobAdNotReceived");
		revMob.callListener.onFailedToReceiveAd();
	}

	@Override
	public void onRevMobAdReceived() {
		AMAAdMob.logInfoEvent("RevMob","onRevMobAdReceived");
		revMob.callListener.onReceivedAd();
		revMob.callListener.onPresentScreen();
	}



}
