/*
 * Relays SmartMad banner events to the AdMob listener of CustomSmartMadBanner; only clicks and
 * failures are forwarded, and the other callbacks are empty or just log.
 */
package com.garsazo.ads;

import cn.smartmad.ads.android.SMAdBannerListener;
import cn.smartmad.ads.android.SMAdBannerView;
import cn.smartmad.ads.android.SMRequestEventCode;

class SmartMadBannerListener implements SMAdBannerListener {

	final CustomSmartMadBanner banner;

	SmartMadBannerListener( CustomSmartMadBanner smartBanner )
	{
		banner = smartBanner;
	}

	public void onAppResumeFromAd(SMAdBannerView smAdBannerView) {
	}

	public void onAppSuspendForAd(SMAdBannerView smAdBannerView) {
	}


	public void onAttachedToScreen(SMAdBannerView smAdBannerView, SMRequestEventCode requestEventCode) {
	}


	public void onClickedAd() {
		AMAAdMob.logInfoEvent(TAG,"onClickedAd");
		banner.callListener.onClick();
	}

	public void onClosedAdExpand(SMAdBannerView smAdBannerView) {
	}


	public void onDetachedFromScreen(SMAdBannerView smAdBannerView) {
	}

	public void onExpandedAd(SMAdBannerView smAdBannerView) {
	}


	/**
	 * Logs the SmartMad event code, then reports failure to AdMob.
	 */
	public void onFailedToReceiveAd(SMAdBannerView smAdBannerView, SMRequestEventCode requestEventCode) {

		AMAAdMob.logInfoEvent(TAG,"onFailedToReceiveAd code=" + requestEventCode);
		banner.callListener.onFailedToReceiveAd();
	}


	public void onLeaveApplication(SMAdBannerView smAdBannerView) {
	}


	/**
	 * Not forwarded, because CustomSmartMadBanner already called onReceivedAd when it created the
	 * view.
	 */
	public void onReceivedAd(SMAdBannerView smAdBannerView) {
		AMAAdMob.logInfoEvent(TAG,"onReceivedAd");
	}

	/**
	 * Separate from the private TAG in CustomSmartMadBanner, but holds the same value.
	 */
	public static final String TAG = "SmartMadBanner";

}
