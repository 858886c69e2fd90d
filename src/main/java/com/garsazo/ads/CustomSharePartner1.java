/*
 * A mediation banner custom event that selects partner index 0 on the AdMobPartnerView. It hands a
 * blank shared View to the mediation listener as the received ad, so this choice always counts as
 * a success.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class CustomSharePartner1 implements CustomEventBanner
{
	private static final String TAG = "SharePartner1";
	/**
	 * Static, so every instance reuses the same View until destroy clears it.
	 */
	private static View emptyView;
	private AdMobPartnerView adObject;

	public CustomSharePartner1()
	{
	}

	@Override
	public void destroy()
	{
		emptyView = null;
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener pListener, Activity pActivity, String arg2, String arg3,
			AdSize arg4, MediationAdRequest arg5, Object pAdObject)
	{
		AMAAdMob.logInfoEvent(TAG, "selected");
		adObject = (AdMobPartnerView) pAdObject;
		adObject.setPartnerIndex(0);
		if (emptyView == null)
			emptyView = new View(pActivity);
		else
			AMAAdMob.removeViewFromParent(emptyView);
		// assume that partner load ads always
		pListener.onReceivedAd(emptyView);
	}
}
