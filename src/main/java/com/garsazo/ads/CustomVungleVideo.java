/*
 * Serves a Vungle video as an AdMob custom-event interstitial. The request stores the listener,
 * the activity and the AdMobInterstitialView extra, and fails when no VungleAppID is configured
 * for that view's partner index. Otherwise it initialises VunglePub, registers VungleEventListener
 * and reports success only if a video is already available; showInterstitial then plays it.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.vungle.sdk.VunglePub;

public class CustomVungleVideo implements CustomEventInterstitial {

	CustomEventInterstitialListener callListener;	
	private Activity callActivity;
	private AdMobInterstitialView adObject;	

	@Override
	public void destroy() {
		AMAAdMob.logInfoEvent(TAG,"destroy");
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String label, String serverParameter, MediationAdRequest request, Object customEventExtra
			) {
		AMAAdMob.logInfoEvent(TAG,"requestInterstitialAd");
		callListener = listener;
		callActivity = activity;
		adObject = (AdMobInterstitialView)customEventExtra;
		requestVungle();

	}

	private void requestVungle() {
		if (AMAAdMobConfig.getConfigEntry("VungleAppID",adObject.getPartnerIndex()) == null )
		{
			callListener.onFailedToReceiveAd();
		}
		else
		{
			VunglePub.init(callActivity, AMAAdMobConfig.getConfigEntry("VungleAppID",adObject.getPartnerIndex()));
			VunglePub.setEventListener(new VungleEventListener(this));
			// Availability is checked once, right after init; no later callback reports a load, so
			// an unavailable video counts as a failure.
			if (VunglePub.isVideoAvailable()){
				callListener.onReceivedAd();
			} else {
				callListener.onFailedToReceiveAd();
			}
		}
	}

	private static final String TAG = "VungleVideo";

	@Override
	public void showInterstitial() {
		AMAAdMob.logInfoEvent(TAG,"showInterstitial");
		VunglePub.displayAdvert();
	}
}
