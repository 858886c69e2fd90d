/*
 * A mediation interstitial custom event backed by Chartboost. A request reads the app ID and app
 * signature for the view's partner index. On success it creates the shared Chartboost instance
 * with a ChartBoostListener, starts the session and activity lifecycle, and shows the interstitial
 * right away. If either ID is missing, the failure is reported to the mediation listener. destroy
 * clears the cache and ends the activity lifecycle.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class CustomChartBoost implements CustomEventInterstitial {
	private static final String TAG = "ChartBoost";
	private Activity callActivity;
	CustomEventInterstitialListener callListener;
	private AdMobInterstitialView adObject;
	private Chartboost _cb;

	public CustomChartBoost() {
	}

	private void requestChartBoost() {
		String appID = null, apiID = null;
		if ((appID = AMAAdMobConfig.getConfigEntry("ChartBoostAppID", adObject.getPartnerIndex())) != null &&
				(apiID = AMAAdMobConfig.getConfigEntry("ChartBoostAppSignatureID", adObject.getPartnerIndex())) != null)
		{
			// sharedChartboost returns one shared instance, so every request configures the same
			// object.
			_cb = Chartboost.sharedChartboost();
			// initialize the Chartboost library.
			_cb.onCreate(callActivity, appID, apiID, new ChartBoostListener(this));
			// Notify the beginning of the user session.
			_cb.startSession();
			// onStop is called in destroy
			_cb.onStart(callActivity);
			// The ad is shown during the request itself, not when mediation calls
			// showInterstitial.
			_cb.showInterstitial();
		}
		else
		{
			callListener.onFailedToReceiveAd();
		}
	}

	/**
	 * _cb is set only by a request that found both IDs, so destroy expects one to have happened.
	 */
	@Override
	public void destroy() {
		AMAAdMob.logInfoEvent(TAG, "destroy");
		_cb.clearCache();
		_cb.onStop(callActivity);
		_cb.onDestroy(callActivity);
		_cb = null;
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener pListener, Activity pActivity,
			String arg2, String arg3, MediationAdRequest arg4, Object pAdObject) {
		AMAAdMob.logInfoEvent(TAG, "requestInterstitialAd");
		callListener = pListener;
		callActivity = pActivity;
		adObject = (AdMobInterstitialView) pAdObject;
		requestChartBoost();
	}

	/**
	 * Only logs, because display already began in requestChartBoost.
	 */
	@Override
	public void showInterstitial() {
		AMAAdMob.logInfoEvent(TAG, "showInterstitial");
	}
}
