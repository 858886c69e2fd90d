/*
 * Passes ChartBoost interstitial callbacks on to the host's AdMob custom event listener, while the
 * More Apps feature is turned down or ignored. Clicks become leave-application, close and dismiss
 * both become dismissals, and a load failure becomes a failed ad. Most other callbacks only log.
 */
package com.garsazo.ads;

import com.chartboost.sdk.ChartboostDelegate;

/**
 * ChartBoost Listener
 *
 */
class ChartBoostListener implements ChartboostDelegate {
	final CustomChartBoost host;
	
	ChartBoostListener(CustomChartBoost host) {
		this.host = host;
	}
	
	@Override
	public void didCacheInterstitial(String location) {
		AMAAdMob.logInfoEvent("ChartBoost", "didCacheInterstitial");
	}

	@Override
	public void didCacheMoreApps() {
		// We ignore these requests currently
	}

	@Override
	public void didClickInterstitial(String location) {
		AMAAdMob.logInfoEvent("ChartBoost", "didClickInterstitial");
		
		host.callListener.onLeaveApplication();
	}

	@Override
	public void didClickMoreApps() {
		// We ignore these requests currently
	}

	/**
	 * Close and dismiss each report a dismissal, so both firing for one ad sends onDismissScreen
	 * twice.
	 */
	@Override
	public void didCloseInterstitial(String location) {
		AMAAdMob.logInfoEvent("ChartBoost", "didCloseInterstitial");
		
		host.callListener.onDismissScreen();
	}

	@Override
	public void didCloseMoreApps() {
		// We ignore these requests currently
	}

	@Override
	public void didDismissInterstitial(String location) {
		AMAAdMob.logInfoEvent("ChartBoost", "didDismissInterstitial");
		
		host.callListener.onDismissScreen();
	}

	@Override
	public void didDismissMoreApps() {
		// We ignore these requests currently
	}

	@Override
	public void didFailToLoadInterstitial(String location) {
		AMAAdMob.logInfoEvent("ChartBoost", "didFailToLoadInterstitial");
		
		host.callListener.onFailedToReceiveAd();
	}

	@Override
	public void didFailToLoadMoreApps() {
		// We ignore these requests currently
	}

	@Override
	public void didShowInterstitial(String location) {
		AMAAdMob.logInfoEvent("ChartBoost", "didShowInterstitial");
	}

	@Override
	public void didShowMoreApps() {
		// We ignore these requests currently
	}

	/**
	 * ChartBoost asks this just before it shows an interstitial, so it is treated as the moment
	 * the ad arrived and went on screen; received must come before present, and returning true
	 * lets it show.
	 */
	@Override
	public boolean shouldDisplayInterstitial(String location) {
		AMAAdMob.logInfoEvent("ChartBoost", "shouldDisplayInterstitial");
		
		host.callListener.onReceivedAd();
		host.callListener.onPresentScreen();
		
		return true;
	}

	/**
	 * Returning false from the More Apps checks means that content is never requested or shown.
	 */
	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		// We ignore these requests currently
		return false;
	}

	@Override
	public boolean shouldDisplayMoreApps() {
		// We ignore these requests currently
		return false;
	}

	/**
	 * Interstitials may be requested in every session, the first one included.
	 */
	@Override
	public boolean shouldRequestInterstitial(String location) {
		AMAAdMob.logInfoEvent("ChartBoost", "shouldRequestInterstitial");
		
		return true;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		AMAAdMob.logInfoEvent("ChartBoost", "shouldRequestInterstitialsInFirstSession");
		
		return true;
	}

	@Override
	public boolean shouldRequestMoreApps() {
		// We ignore these requests currently
		return false;
	}
}
