/*
 * A mediation interstitial custom event backed by LeadBolt. A request reads the section ID for the
 * view's partner index and creates an AdController with a LeadBoltListener that loads an ad. If
 * the ID is missing, it reports failure. showInterstitial only logs. destroy tears down the
 * controller if one exists.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.pad.android.iappad.AdController;

public class CustomLeadBolt implements CustomEventInterstitial {
	private static final String TAG = "LeadBolt";
	private Activity callActivity;
	CustomEventInterstitialListener callListener;
	private AdMobInterstitialView adObject;
	private AdController myController;

	public CustomLeadBolt() {
	}

	private void addLeadBoltView() {
		// The section ID is read twice: once for this check and once for the controller.
		if (AMAAdMobConfig.getConfigEntry("LeadboltSectionID", adObject.getPartnerIndex()) == null)
		{
			callListener.onFailedToReceiveAd();
		}
		else
		{
			myController = new AdController(callActivity, AMAAdMobConfig.getConfigEntry("LeadboltSectionID", adObject.getPartnerIndex()),
					new LeadBoltListener(this));
			myController.loadAd();
		}
	}

	@Override
	public void destroy() {
		AMAAdMob.logInfoEvent(TAG, "destroy");
		// The null check covers a destroy after a request that found no section ID.
		if (myController != null)
			myController.destroyAd();
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener pListener, Activity pActivity,
			String arg2, String arg3, MediationAdRequest arg4, Object pAdObject) {
		AMAAdMob.logInfoEvent(TAG, "requestInterstitialAd");
		callListener = pListener;
		callActivity = pActivity;
		adObject = (AdMobInterstitialView) pAdObject;
		addLeadBoltView();
	}

	@Override
	public void showInterstitial() {
		// No display call is made here. Display is left to the controller and its listener.
		AMAAdMob.logInfoEvent(TAG, "showInterstitial");
	}

}
