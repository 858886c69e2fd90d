package com.garsazo.ads;

import com.appflood.AppFlood;

import org.json.JSONObject;

/**
 * Listener class for AppFlood requests
 *
 */
class AppFloodRequestListener implements AppFlood.AFRequestDelegate {
	final CustomAppFlood host;
	
	AppFloodRequestListener(CustomAppFlood appFlood) {
		host = appFlood;
	}
	
	@Override
	public void onFinish(JSONObject arg0) {
		int adEvent = (Integer) host.nextEvent[0];
		// Only a pending failure counts. Resetting it first means a later onFinish does
		// not report the ad a second time.
		if (adEvent == AMAAdView.EVENT_FAILED_INTERSTITIAL) {
			// for request notification
			// we have finished requesting -- so just reset value
			host.nextEvent[0] = AMAAdView.EVENT_NONE;
			// notify that the ad was received
			host.callListener.onReceivedAd();
		}
	}
}
