/*
 * A mediation banner custom event backed by Millennial Media. A request reads the banner APID for
 * the view's partner index and builds an MMAdView with the default ad ID and a
 * MillenialBannerListener. It then asks that view for an ad. Only the missing-APID path reports to
 * callListener from this class. destroy only logs.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMSDK;

public class CustomMillenialBanner implements CustomEventBanner {
	private static final String TAG = "MillenialBanner";
	private Activity callActivity;
	CustomEventBannerListener callListener;
	private AdMobBannerView adObject;
	/**
	 * Package-visible, and replaced on each request that finds an APID.
	 */
	MMAdView adView;

	public CustomMillenialBanner() {
	}

	private void addMillenialView() {
		if (AMAAdMobConfig.getConfigEntry("MillenialBannerAPID", adObject.getPartnerIndex()) == null)
		{
			callListener.onFailedToReceiveAd();
		}
		else
		{
			adView = new MMAdView(callActivity);
			// Set the APID for the ad
			adView.setApid(AMAAdMobConfig.getConfigEntry("MillenialBannerAPID", adObject.getPartnerIndex()));
			// Every view gets the SDK's default ad ID, not a generated one.
			adView.setId(MMSDK.getDefaultAdId());
			adView.setListener(new MillenialBannerListener(this));
			adView.getAd();
		}
	}

	@Override
	public void destroy() {
		// The view is kept and no SDK cleanup runs.
		AMAAdMob.logInfoEvent(TAG, "destroy");
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener pListener, Activity pActivity, String arg2, String arg3,
			AdSize arg4, MediationAdRequest arg5, Object pAdObject) {
		AMAAdMob.logInfoEvent(TAG, "requestBannerAd");
		callListener = pListener;
		callActivity = pActivity;
		adObject = (AdMobBannerView) pAdObject;
		addMillenialView();
	}
}
