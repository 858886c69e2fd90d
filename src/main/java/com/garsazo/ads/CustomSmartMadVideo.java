/*
 * Selects the SmartMad video unit by setting the shared tag to SmartMadVideo and configKey to
 * SmartMadVideoID before delegating, since the base request reads configKey.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class CustomSmartMadVideo extends AbstractSmartMadInterstitial {

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter,
			MediationAdRequest request, Object customEventExtra) 
	{
		TAG = "SmartMadVideo";
		this.configKey = "SmartMadVideoID";
		super.requestInterstitialAd(listener, activity, label, serverParameter, request, customEventExtra);

	}

}
