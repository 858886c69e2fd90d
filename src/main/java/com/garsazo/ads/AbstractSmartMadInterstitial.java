/*
 * Adapts a SmartMad interstitial to an AdMob custom-event interstitial. requestInterstitialAd
 * stores the listener, the activity and the AdMobInterstitialView passed as the custom extra, then
 * requestSmartMad reads the app ID and the unit under configKey for that view's partner index. If
 * either entry is missing it reports failure at once; otherwise it sets the app ID, builds the
 * SMAdInterstitial and requests an ad. Subclasses must set configKey before this runs.
 */
package com.garsazo.ads;

import android.app.Activity;

import cn.smartmad.ads.android.SMAdInterstitial;
import cn.smartmad.ads.android.SMAdManager;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

abstract class AbstractSmartMadInterstitial implements CustomEventInterstitial {

	CustomEventInterstitialListener callListener;

	/**
	 * Static, so every instance shares one value; each subclass assigns it on every request, and
	 * SmartMadInterstitialListener logs under it.
	 */
	protected static String TAG = "SmartMadInterstitial";

	private 	SMAdInterstitial	smAdInterstitial	= null;
	private Activity callActivity;
	private AdMobInterstitialView adObject;	
	protected String configKey = null;

	@Override
	public void destroy() {
		AMAAdMob.logInfoEvent(TAG,"destroy");
		smAdInterstitial = null;
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String label, String serverParameter, MediationAdRequest request, Object customEventExtra
			) {
		AMAAdMob.logInfoEvent(TAG,"requestInterstitialAd");
		callListener = listener;
		callActivity = activity;
		adObject = (AdMobInterstitialView)customEventExtra;
		requestSmartMad();

	}

	private void requestSmartMad() {
		if (AMAAdMobConfig.getConfigEntry("SmartMadAppID",adObject.getPartnerIndex()) == null ||
				AMAAdMobConfig.getConfigEntry(configKey,adObject.getPartnerIndex()) == null)
		{
			callListener.onFailedToReceiveAd();
		}
		else
		{

			SMAdManager.setApplicationId(callActivity, AMAAdMobConfig.getConfigEntry("SmartMadAppID",adObject.getPartnerIndex()));
			
			smAdInterstitial = new SMAdInterstitial( callActivity, 
					AMAAdMobConfig.getConfigEntry(configKey,adObject.getPartnerIndex()), 1 );

			//set the listener
			smAdInterstitial.setSMAdInterstitialListener( 
					new SmartMadInterstitialListener(this) );

			//request an ad
			smAdInterstitial.requestAd();
		}
	}

	@Override
	public void showInterstitial() {
		smAdInterstitial.show();
	}

}
