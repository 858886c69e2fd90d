/*
 * The Millennial interstitial variant of AbstractMillenialInterstitial, which differs only in its
 * log tag and APID config key.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class CustomMillenialInterstital extends AbstractMillenialInterstitial {

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener pListener, Activity pActivity,
			String pLabel, String pParameter, MediationAdRequest pRequest, Object pAdObject) {
		// TAG and configKey are set on each request, before the inherited request runs.
		TAG = "MillenialInterstitial";
		configKey = "MillenialInterstitialAPID";
		super.requestInterstitialAd(pListener, pActivity, pLabel, pParameter, pRequest, pAdObject);
	}
}
