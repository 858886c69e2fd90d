/*
 * A mediation banner custom event that sets partner index 0 on the AdMobPartnerView. It reports
 * success at once with a blank View that every instance shares.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class CustomSharePartner2 implements CustomEventBanner {
	private static final String TAG = "SharePartner2";
	/**
	 * Static and shared by every instance, and reset to null by destroy.
	 */
	private static View emptyView = null;
	private AdMobPartnerView adObject;

	public CustomSharePartner2() {
	}

	@Override
	public void destroy() {
		emptyView = null;
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener pListener, Activity pActivity, String arg2, String arg3,
			AdSize arg4, MediationAdRequest arg5, Object pAdObject) {
		AMAAdMob.logInfoEvent(TAG, "selected");
		adObject = (AdMobPartnerView) pAdObject;
		// always 0 partner index
		adObject.setPartnerIndex(0);
		if (emptyView == null)
			emptyView = new View(pActivity);
		else
			AMAAdMob.removeViewFromParent(emptyView);
		// assume that partner load ads always
		pListener.onReceivedAd(emptyView);
	}
}
