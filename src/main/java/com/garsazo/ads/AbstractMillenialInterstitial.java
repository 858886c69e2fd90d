package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.millennialmedia.android.MMBroadcastReceiver;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMSDK;

/**
 * Class implements boilerplate code for Millenial Interstitial Ads
 *
 */
abstract class AbstractMillenialInterstitial implements CustomEventInterstitial {
	/**
	 * TAG is static and is read by the listener and receiver classes, so a value set by one
	 * subclass labels every Millenial log line.
	 */
	protected static String TAG = null;
	protected String configKey = null;
	
	private AdMobInterstitialView adObject;

	Activity callActivity;
	private MMInterstitial adView;
	CustomEventInterstitialListener callListener;
	MMBroadcastReceiver receiver;
	
	public AbstractMillenialInterstitial() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.google.ads.mediation.customevent.CustomEventInterstitial#destroy()
	 */
	@Override
	public void destroy() {
		AMAAdMob.logInfoEvent(TAG, "destroy");
		// The receiver is gone already once the overlay closed or the request failed.
		if (receiver != null)
			callActivity.unregisterReceiver(receiver);
		receiver = null;
		adView = null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.google.ads.mediation.customevent.CustomEventInterstitial#
	 * requestInterstitialAd(com.google.ads.mediation.
	 * customevent.CustomEventInterstitialListener, android.app.Activity,
	 * java.lang.String, java.lang.String,
	 * com.google.ads.mediation.MediationAdRequest, java.lang.Object)
	 */
	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest adRequest, Object customEventExtra) {
		AMAAdMob.logInfoEvent(TAG, "requestInterstitialAd");

		callListener = listener;
		callActivity = activity;
		// customEventExtra must be the AdMobInterstitialView passed in the request extras. Any
		// other object makes this cast throw.
		adObject = (AdMobInterstitialView) customEventExtra;
		
		requestMillenial();
	}

	protected void requestMillenial() {
		// The partner index picks which configured ID under configKey is used. A missing entry
		// fails at once, before any view or receiver is created.
		if (AMAAdMobConfig.getConfigEntry(configKey, adObject.getPartnerIndex()) == null) {
			// Don't forget to send the notification
            // to AdMob that the ad has failed and 
            // the current SDK is no longer processing them
			callListener.onFailedToReceiveAd();
			return;
		}
			
		adView = new MMInterstitial(callActivity);
    	adView.setApid(AMAAdMobConfig.getConfigEntry(configKey, adObject.getPartnerIndex()));
    	adView.setListener(new MillenialInterstitialListener(this));
    	
    	// create a receiver so we can notice screen changes
    	MMSDK.setBroadcastEvents(true);
    	receiver = new MillenialBroadcastReceiver(this);
    	// The receiver is registered before fetch() so overlay events for this request reach it.
    	// It is unregistered on failure, overlay close or destroy.
    	callActivity.registerReceiver(receiver, 
    			MMBroadcastReceiver.createIntentFilter());
    	
   		adView.fetch();
	}
	
	@Override
	public void showInterstitial() {
		AMAAdMob.logInfoEvent(TAG, "showInterstitial");

		adView.display();
	}

}
