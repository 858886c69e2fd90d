/*
 * Plugs the Tapjoy offer wall into AdMob mediation as a custom interstitial. A request stores the
 * listener and activity and reports success at once, and showInterstitial opens the offers through
 * the shared TapjoyConnect instance.
 */
package com.garsazo.offers;

import android.app.Activity;
import android.util.Log;

import com.garsazo.ads.AMAAdView;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.tapjoy.TapjoyConnect;

public class CustomTapjoyOffers implements CustomEventInterstitial {
	
	private static final String TAG = "AMAAdMob";
	private static final String TAG2 = "TapjoyOffers ";

	private CustomEventInterstitialListener callListener;
	private Activity callActivity;
	private AMAAdView adObject;
	
	private void requestTapjoyOffers() {
		// No Tapjoy call happens here, so the request never reports failure.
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
        requestTapjoyOffers();
	}

	@Override
	public void showInterstitial() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		// Dismissal is reported right after showOffers returns, without waiting for the user.
		callListener.onDismissScreen();
	}
}
