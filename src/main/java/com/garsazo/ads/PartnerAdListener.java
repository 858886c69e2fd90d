/*
 * Waits for the hidden partner AdMob ad to finish and, whether it loaded or failed, asks the
 * partner view for the next AMA ad with requestAd.
 */
package com.garsazo.ads;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * Listener for partner AdMob ads
 *
 */
class PartnerAdListener implements AdListener {
	final AdMobPartnerView partnerView;

	PartnerAdListener(AdMobPartnerView partnerView) {
		super();
		this.partnerView = partnerView;
	}
	
	@Override
	public void onDismissScreen(Ad arg0) {}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		AMAAdMob.logInfoEvent("AMAAdMobViewPartnership", "failed " +arg1.name());
		
		partnerView.requestAd();
	}

	@Override
	public void onLeaveApplication(Ad arg0) {}

	@Override
	public void onPresentScreen(Ad arg0) {}

	/**
	 * A received partner ad does not end the chain; it still goes on to requestAd, just as a
	 * failure does.
	 */
	@Override
	public void onReceiveAd(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewPartnership", "received");
		
		partnerView.requestAd();
	}
}
