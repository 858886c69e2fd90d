/*
 * A mediation interstitial custom event backed by AppFlood. A request reads the AppFlood app and
 * secret IDs for the view's partner index and initializes the SDK. If the SDK reports a
 * connection, it preloads an ad with request and event listeners. In both cases it then hands the
 * view, an event code and a sleep value to AdLoadTask. showInterstitial shows the full-screen ad
 * in the activity from the last request.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.appflood.AppFlood;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class CustomAppFlood implements CustomEventInterstitial {
	private static final String TAG = "AppFlood";
	private Activity callActivity;
	CustomEventInterstitialListener callListener;
	private AdMobInterstitialView adObject;
	/**
	 * A one-element array so it fits in the Object[][] given to AdLoadTask. It is 20 until a
	 * connected request raises it to 10000, and nothing here lowers it again.
	 */
	private Integer[] sleepTime = new Integer[] { 20 };
	/**
	 * Event code handed to AdLoadTask.
	 */
	Object nextEvent[] = new Integer[1];

	public CustomAppFlood() {
	}

	private void requestAppFlood() {
		String appID = null, apiID = null;
		// Each request starts from EVENT_FAILED_INTERSTITIAL. Within this class nothing else
		// writes nextEvent.
		nextEvent[0] = AMAAdView.EVENT_FAILED_INTERSTITIAL;
		// Both IDs must be present. If the app ID is missing, the secret is not looked up, and the
		// failure is reported at once without AdLoadTask.
		if ((appID = AMAAdMobConfig.getConfigEntry("AppFloodAppID", adObject.getPartnerIndex())) != null &&
				(apiID = AMAAdMobConfig.getConfigEntry("AppFloodSecretID", adObject.getPartnerIndex())) != null)
		{
			AppFlood.initialize(callActivity, appID, apiID, 4);
			if (AppFlood.isConnected())
			{
				AppFlood.preload(4, new AppFloodRequestListener(this));
				AppFlood.setEventDelegate(new AppFloodEventListener(this));
				sleepTime[0] = 10000;
			}
			// This runs even when AppFlood is not connected, using the sleep value as it stands.
			AMAAdView[] views = { adObject };
			new AdLoadTask().execute(new Object[][] { views, nextEvent, sleepTime });

		}
		else
		{
			callListener.onFailedToReceiveAd();
		}
	}

	@Override
	public void destroy() {
		AMAAdMob.logInfoEvent(TAG, "destroy");
		AppFlood.destroy();
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener pListener, Activity pActivity,
			String arg2, String arg3, MediationAdRequest arg4, Object pAdObject) {
		AMAAdMob.logInfoEvent(TAG, "requestInterstitialAd");
		callListener = pListener;
		callActivity = pActivity;
		// pAdObject must be an AdMobInterstitialView, or the cast throws ClassCastException.
		adObject = (AdMobInterstitialView) pAdObject;
		requestAppFlood();
	}

	@Override
	public void showInterstitial() {
		AMAAdMob.logInfoEvent(TAG, "showInterstitial");
		AppFlood.showFullScreen(callActivity);
	}
}
