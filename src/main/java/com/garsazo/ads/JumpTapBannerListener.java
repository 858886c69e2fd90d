/*
 * Passes JumpTap banner callbacks on to the host's AdMob banner listener. A new ad is reported
 * along with its view, an error or a missing ad is reported as a failure, and a click is reported
 * as a click; the remaining callbacks have empty bodies.
 */
package com.garsazo.ads;

import com.jumptap.adtag.JtAdView;
import com.jumptap.adtag.JtAdViewListener;

/**
 * Listener for JumpTapBanner ads
 *
 */
class JumpTapBannerListener implements JtAdViewListener {
	final CustomJumpTapBanner host;
	
	JumpTapBannerListener(CustomJumpTapBanner customJumpTapBanner) {
		this.host = customJumpTapBanner;
	}
	
	@Override
	public void onAdError(JtAdView arg0, int arg1, int arg2) {
		AMAAdMob.logInfoEvent("JumpTapBanner", "onAdError");
		
		host.callListener.onFailedToReceiveAd();
	}

	@Override
	public void onBannerClicked(JtAdView arg0, int arg1) {
		AMAAdMob.logInfoEvent("JumpTapBanner", "onBannerClicked");
		
		host.callListener.onClick();
	}

	@Override
	public void onBeginAdInteraction(JtAdView arg0, int arg1) {}

	@Override
	public void onContract(JtAdView arg0, int arg1) {}

	@Override
	public void onEndAdInteraction(JtAdView arg0, int arg1) {}

	@Override
	public void onExpand(JtAdView arg0, int arg1) {}

	@Override
	public void onFocusChange(JtAdView arg0, int arg1, boolean arg2) {}

	@Override
	public void onHide(JtAdView arg0, int arg1) {}

	@Override
	public void onInterstitialDismissed(JtAdView arg0, int arg1) {}

	@Override
	public void onLaunchActivity(JtAdView arg0, int arg1) {}

	/**
	 * The JtAdView from the callback is handed over as the banner, since a banner listener needs
	 * the view it should show.
	 */
	@Override
	public void onNewAd(JtAdView arg0, int arg1, String arg2) {
		AMAAdMob.logInfoEvent("JumpTapBanner", "onNewAd");
		
		host.callListener.onReceivedAd(arg0);
	}

	/**
	 * Finding no ad is reported the same way as onAdError, so the mediation can move on.
	 */
	@Override
	public void onNoAdFound(JtAdView arg0, int arg1) {
		AMAAdMob.logInfoEvent("JumpTapBanner", "onNoAdFound");
		
		host.callListener.onFailedToReceiveAd();
	}

	@Override
	public void onReturnFromActivity(JtAdView arg0, int arg1) {}
}
