/*
 * Plugs the Metaps offer wall into AdMob mediation as a custom interstitial. requestInterstitialAd
 * stores the listener and activity, then requestMetapsOffers initializes the Metaps SDK with a
 * MetapsOffersReceiver and reports success or failure to the listener at once. showInterstitial
 * needs those stored fields, so it only works after a request; it opens the offer wall and then
 * reports dismissal.
 */
package com.garsazo.offers;

import android.app.Activity;
import android.util.Log;

import com.garsazo.ads.AMAAdMobConfig;
import com.garsazo.ads.AMAAdView;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import net.metaps.sdk.Factory;
import net.metaps.sdk.Receiver;

public class CustomMetapsOffers implements CustomEventInterstitial {
    
	private static final String TAG = "AMAAdMob";
	private static final String TAG2 = "MetapsOffers ";
	
	private CustomEventInterstitialListener callListener;
	private Activity callActivity;
	private AMAAdView adObject;	
	
	private static final String CLIENT_ID = "YOUR_CLIENT_ID"; // ADD YOUR CLIENT_ID
	private static final String APPLICATION_ID = "YOUR_APPLICATION_ID"; //ADD YOUR APPLICATION_ID
	private static final String APPLICATION_KEY = "YOUR_APPLICATION_KEY"; //ADD YOUR APPLICATION_KEY
        
    /**
     * Fails when the config has no "MobclixAppID" entry or when Factory.initialize throws; that
     * exception is logged.
     */
    private void requestMetapsOffers() {
    	String appId = AMAAdMobConfig.getConfigEntry("MobclixAppID", 0);
    	// Without the config entry the SDK is not initialized and mediation is told the request
    	// failed.
    	if(appId == null) callListener.onFailedToReceiveAd();
    	else {
    		Receiver receiver = new MetapsOffersReceiver(this);
    		try {
    			// Initialize MetapsOffers SDK   			
    	        Factory.initialize(callActivity, receiver, CLIENT_ID, APPLICATION_ID, APPLICATION_KEY, 1);
    		} catch(Exception e) {
    			Log.e(TAG, TAG2 + e.getClass().getName() + " " + e.getMessage());        			
    			callListener.onFailedToReceiveAd();
    			return;
    		}
    		// Success is reported as soon as initialize returns, without waiting for any callback
    		// on the receiver.
    		callListener.onReceivedAd();
    	}
    }
    
    @Override
    public void destroy() {
        Log.e(TAG, "CustomMetapsOffers destroy");
    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtra) {
    	Log.e(TAG, "requestInterstitialAd() CustomMetapsOffers");
        callListener = listener;
        callActivity = activity;
        // customEventExtra must be an AMAAdView or null; any other type throws ClassCastException
        // here.
        adObject = (AMAAdView)customEventExtra;
        requestMetapsOffers();
    }

    @Override
    public void showInterstitial() {
        try {
        	String userId = "USER0000";
        	String rewardId = "REWARD01";
        	Factory.launchOfferWall(callActivity, userId, rewardId);
            
		} catch(Exception e) {
			Log.e(TAG, TAG2 + e.getClass().getName() + " " + e.getMessage());        			
		}
		// Dismissal is reported right after the launch call returns, and also after a caught
		// exception, so mediation does not wait for the user to leave the offer wall.
		callListener.onDismissScreen();
    }
}
