/*
 * Plugs the SponsorPay offer wall into AdMob mediation as a custom interstitial. A request only
 * stores the listener and activity and reports success at once. All SDK work happens in
 * showInterstitial: it reads the app, user, secret and currency entries from AMAAdMobConfig,
 * starts SponsorPay and launches the offer wall activity.
 */
package com.garsazo.offers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.garsazo.ads.AMAAdMobConfig;
import com.garsazo.ads.AMAAdView;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;

public class CustomSponsorPayOffers implements CustomEventInterstitial {
	
	private static final String TAG = "AMAAdMob";
	private static final String TAG2 = "SponsorPayOffers ";
	
	private CustomEventInterstitialListener callListener;
	private Activity callActivity;
	private AMAAdView adObject;
	
	private void requestSponsorPayOffers() {
		// No network or SDK call happens here, so the request never reports failure.
		callListener.onReceivedAd();
	}
	
	@Override
	public void destroy() {
		Log.i(TAG, TAG2 + "destroy");
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Log.i(TAG, TAG2 + "requestInterstitialAd()");
		callListener = listener;
		callActivity = activity;
		adObject = (AMAAdView)customEventExtra;
        requestSponsorPayOffers();
	}

	@Override
	public void showInterstitial() {		
        try {
        	String processAppID = AMAAdMobConfig.getConfigEntry("SponsorPayAppID", 0);
        	String processUserID = AMAAdMobConfig.getConfigEntry("SponsorPayUserID", 0);
        	String processSecredID = AMAAdMobConfig.getConfigEntry("SponsorPaySecretID", 0);	
        	// SponsorPay is started again at each show, using the application context of the
        	// stored activity.
        	SponsorPay.start(processAppID, processUserID, processSecredID, callActivity.getApplicationContext());
        	
        	String processCurrencyName = AMAAdMobConfig.getConfigEntry("SponsorPayCurrencyName", 0);
        	Intent offerWallIntent = SponsorPayPublisher.getIntentForOfferWallActivity(callActivity.getApplicationContext(), true, processCurrencyName, null);
            // The result comes back to the stored activity's onActivityResult with request code
            // 255.
            callActivity.startActivityForResult(offerWallIntent,255);
		} catch(RuntimeException e) {
			Log.e(TAG, TAG2 + e);        			
		}
        // Dismissal is reported right after the launch, or after a caught RuntimeException,
        // without waiting for the offer wall to close.
        callListener.onDismissScreen();
	}

}
