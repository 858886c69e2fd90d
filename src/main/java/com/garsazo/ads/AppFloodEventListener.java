package com.garsazo.ads;

import com.appflood.AppFlood;

import org.json.JSONObject;

/**
 * Listener class for AppFlood events
 *
 */
class AppFloodEventListener implements AppFlood.AFEventDelegate {
	final CustomAppFlood host;
	
	AppFloodEventListener(CustomAppFlood appFlood) {
		host = appFlood;
	}
	
	@Override
	public void onClick(JSONObject arg0) {
		AMAAdMob.logInfoEvent("AppFlood", "clicked " +arg0.toString());
		
		// clicking the ad means leaving the application
		host.callListener.onLeaveApplication();
	}

	/**
	 * Closing releases AppFlood through its static destroy() before AdMob is told of the
	 * dismissal.
	 */
	@Override
	public void onClose(JSONObject arg0) {
		AMAAdMob.logInfoEvent("AppFlood", "closed " +arg0.toString());
		
		// be sure to deallocate app flood memory
		AppFlood.destroy();
		// and send a notification so that AdMob
		// knows the state of AppFlood
		host.callListener.onDismissScreen();
	}
}
