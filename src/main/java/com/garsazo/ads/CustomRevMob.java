/*
 * A mediation interstitial custom event backed by RevMob. A request reads the RevMob app ID for
 * the view's partner index and starts the SDK. It then creates a full-screen ad with a
 * RevMobAdListener, using a placement ID when one is configured. showInterstitial shows that ad
 * only once it has loaded. destroy drops the full-screen ad.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

public class CustomRevMob implements CustomEventInterstitial
{
	private static final String TAG = "RevMob";
	private Activity callActivity;
	CustomEventInterstitialListener callListener;
	private AdMobInterstitialView adObject;
	/**
	 * Both fields are static, so every instance shares them, and each request replaces them.
	 */
	private static RevMob revmob;
	private static RevMobFullscreen revmobFs;

	public CustomRevMob()
	{
	}

	private void addRevMobView()
	{
		String appId = null, placementId = null;
		if ((appId = AMAAdMobConfig.getConfigEntry("RevMobAppID", adObject.getPartnerIndex())) == null)
		{
			// If the app ID is missing, the fields from an earlier request are left unchanged.
			callListener.onFailedToReceiveAd();
		}
		else
		{
			revmob = null;
			revmob = RevMob.start(callActivity, appId);
			RevMobAdListener listener = new RevMobAdListener(this);
			revmobFs = null;
			// The placement ID is optional. Without it, the overload without a placement is used.
			if ((placementId = AMAAdMobConfig.getConfigEntry("RevMobPlacementID", adObject.getPartnerIndex())) == null)
			{
				revmobFs = revmob.createFullscreen(callActivity, listener);
			}
			else
			{
				revmobFs = revmob.createFullscreen(callActivity, placementId, listener);
			}
		}
	}

	@Override
	public void destroy()
	{
		AMAAdMob.logInfoEvent(TAG, "destroy");
		// After this, showInterstitial does nothing until another request finds an app ID.
		revmobFs = null;
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener pListener, Activity pActivity,
			String pLabel, String pParameter, MediationAdRequest pRequest, Object pAdObject)
	{
		AMAAdMob.logInfoEvent(TAG, "requestInterstitialAd");
		callListener = pListener;
		callActivity = pActivity;
		adObject = (AdMobInterstitialView) pAdObject;
		addRevMobView();
	}

	/**
	 * Does nothing while the ad has not loaded, or when no request found the app ID, since
	 * revmobFs is set only then.
	 */
	@Override
	public void showInterstitial()
	{
		AMAAdMob.logInfoEvent(TAG, "showInterstitial");
		if (revmobFs != null && revmobFs.isLoaded())
			revmobFs.show();
	}

}
