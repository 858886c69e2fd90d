/*
 * Watches Millennial broadcasts for an interstitial host and, once its overlay closes, unregisters
 * itself and reports the dismissal to AdMob.
 */
package com.garsazo.ads;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMBroadcastReceiver;

/**
 * BroadcastReceiver class which is needed for obtaining
 * information about Millenial execution
 *
 */
class MillenialBroadcastReceiver extends MMBroadcastReceiver {
	final AbstractMillenialInterstitial host;
	
	MillenialBroadcastReceiver(AbstractMillenialInterstitial host) {
		this.host = host;
	}
	
	@Override
	public void overlayClosed(MMAd arg0) {
		super.overlayClosed(arg0);

    	AMAAdMob.logInfoEvent(AbstractMillenialInterstitial.TAG, "overlayClosed");
		// Clearing host.receiver after unregistering lets the host's destroy skip a second
		// unregister.
		host.callActivity.unregisterReceiver(host.receiver);
		host.receiver = null;
		host.callListener.onDismissScreen();	
	}
}
