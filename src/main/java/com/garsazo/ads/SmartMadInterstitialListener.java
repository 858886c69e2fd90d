/*
 * Relays SmartMad interstitial events to the AdMob listener held by an
 * AbstractSmartMadInterstitial. Each event is logged under the base class's shared TAG, so the tag
 * reflects whichever subclass made the latest request.
 */
package com.garsazo.ads;

import cn.smartmad.ads.android.SMAdInterstitial;
import cn.smartmad.ads.android.SMAdInterstitialListener;
import cn.smartmad.ads.android.SMRequestEventCode;

class SmartMadInterstitialListener implements SMAdInterstitialListener {

	final AbstractSmartMadInterstitial interstitial;

	SmartMadInterstitialListener(AbstractSmartMadInterstitial abstractSmartMadInterstitial) {
		interstitial = abstractSmartMadInterstitial;
	}

	public void onAttachedToScreen(SMAdInterstitial smAdInterstitial) {
		AMAAdMob.logInfoEvent(AbstractSmartMadInterstitial.TAG,"onAttachedToScreen");
	}

	/**
	 * A click is reported as leaving the application, while onLeaveApplication itself is only
	 * logged.
	 */
	public void onClickAd() {
		AMAAdMob.logInfoEvent(AbstractSmartMadInterstitial.TAG,"onClickedAd");
		interstitial.callListener.onLeaveApplication();
	}



	/**
	 * Detaching from the screen is what AdMob receives as dismissal.
	 */
	public void onDetachedFromScreen(SMAdInterstitial smAdInterstitial) {
		AMAAdMob.logInfoEvent(AbstractSmartMadInterstitial.TAG,"onDetachedFromScreen");
		interstitial.callListener.onDismissScreen();
	}

	public void onFailedToReceiveAd(SMAdInterstitial smAdInterstitial, SMRequestEventCode requestEventCode) {
		AMAAdMob.logInfoEvent(AbstractSmartMadInterstitial.TAG,"onFailedToReceiveAd code=" + requestEventCode);
		interstitial.callListener.onFailedToReceiveAd();
	}

	public void onLeaveApplication(SMAdInterstitial smAdInterstitial) {
		AMAAdMob.logInfoEvent(AbstractSmartMadInterstitial.TAG,"onLeaveApplication");
	}

	/**
	 * Success is reported only when SmartMad delivers, unlike the banner adapter, which reports it
	 * when the view is created.
	 */
	public void onReceiveAd(SMAdInterstitial smAdInterstitial) {
		AMAAdMob.logInfoEvent(AbstractSmartMadInterstitial.TAG,"onReceivedAd");
		interstitial.callListener.onReceivedAd();
	}

}
