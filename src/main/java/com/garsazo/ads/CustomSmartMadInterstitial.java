/*
 * Selects the SmartMad interstitial unit by setting the shared log tag and the
 * SmartMadInterstitialID config key before delegating, since requestSmartMad reads configKey.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class CustomSmartMadInterstitial extends AbstractSmartMadInterstitial {

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter,
			MediationAdRequest request, Object customEventExtra) 
	{
		TAG = "SmartMadInterstitial";
		this.configKey = "SmartMadInterstitialID";
		super.requestInterstitialAd(listener, activity, label, serverParameter, request, customEventExtra);
	}

}
