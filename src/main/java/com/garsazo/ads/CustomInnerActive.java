/*
 * A mediation banner custom event backed by InnerActive. A request reads the InnerActive app ID
 * for the view's partner index. It builds a horizontally centred banner with an
 * InnerActiveListener and hands that view to the mediation listener. If the ID is missing, it
 * reports failure instead. destroy cleans up the banner and drops it.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.view.Gravity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.inneractive.api.ads.InneractiveAd;

import java.util.Hashtable;

public class CustomInnerActive implements CustomEventBanner {
	private static final String TAG = "InnerActive";
	private Activity callActivity;
	CustomEventBannerListener callListener;
	private AdMobBannerView adObject;
	private InneractiveAd iAd;
	/**
	 * Left empty and passed as the metadata for each banner.
	 */
	Hashtable metaData = new Hashtable();

	public CustomInnerActive() {
	}

	private void addInnerActiveView() {
		String appID = null;
		if ((appID = AMAAdMobConfig.getConfigEntry("InneractiveAppID", adObject.getPartnerIndex())) == null)
		{
			callListener.onFailedToReceiveAd();
		}
		else
		{
			iAd = new InneractiveAd(callActivity, appID, InneractiveAd.IaAdType.Banner, 0, metaData);
			iAd.setInneractiveListener(new InnerActiveListener(this));
			iAd.setGravity(Gravity.CENTER_HORIZONTAL);
			// Notify with the View that we have Received the Ad.
			callListener.onReceivedAd(iAd);
		}
	}

	@Override
	public void destroy() {
		// iAd is set only when the app ID was found, so destroy expects such a request first.
		iAd.cleanUp();
		iAd = null;
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener pListener, Activity pActivity, String arg2, String arg3,
			AdSize adSize, MediationAdRequest arg6, Object pAdObject) {
		AMAAdMob.logInfoEvent(TAG, "requestBannerAd");
		callListener = pListener;
		callActivity = pActivity;
		adObject = (AdMobBannerView) pAdObject;
		addInnerActiveView();
	}

}
