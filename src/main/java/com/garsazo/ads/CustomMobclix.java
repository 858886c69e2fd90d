/*
 * A mediation banner custom event backed by Mobclix. A request reads the Mobclix app ID for the
 * view's partner index and initializes the SDK with it. It then creates an XL banner view with a
 * MobclixAdListener and requests an ad. If the ID is missing, it reports failure to the mediation
 * listener. destroy only logs.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class CustomMobclix implements CustomEventBanner {
	private static final String TAG = "MobClix";
	private Activity callActivity;
	CustomEventBannerListener callListener;
	private MobclixMMABannerXLAdView adview_banner;
	private AdMobBannerView adObject;

	public CustomMobclix() {
	}

	private void addMobclixView() {
		String appId = null;
		if ((appId = AMAAdMobConfig.getConfigEntry("MobclixAppID", adObject.getPartnerIndex())) == null)
		{
			callListener.onFailedToReceiveAd();
		}
		else
		{
			// SDK initialization is repeated on every request that finds an app ID.
			Mobclix.onCreateWithApplicationId(callActivity, appId);
			// Create the banner and add an ad listener.
			adview_banner = new MobclixMMABannerXLAdView(callActivity);
			adview_banner.addMobclixAdViewListener(new MobclixAdListener(this));
			// No success call to callListener is made in this class.
			adview_banner.getAd();
		}
	}

	@Override
	public void destroy() {
		// The banner view is kept and not torn down.
		AMAAdMob.logInfoEvent(TAG, "destroy");
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener pListener, Activity pActivity, String arg2, String arg3,
			AdSize arg4, MediationAdRequest arg5, Object pAdObject) {
		AMAAdMob.logInfoEvent(TAG, "requestBannerAd");
		callListener = pListener;
		callActivity = pActivity;
		adObject = (AdMobBannerView) pAdObject;
		addMobclixView();

	}
}
