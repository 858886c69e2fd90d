/*
 * Serves a SmartMad banner as an AdMob custom-event banner. requestBannerAd keeps the listener,
 * the activity and the AdMobBannerView passed as extra. addSmartMad then reads the SmartMad app
 * and banner IDs for that view's partner index and fails at once when either is missing. Otherwise
 * it sets the app ID, builds a new banner view and hands it to AdMob straight away, while
 * SmartMadBannerListener relays clicks and failures.
 */
package com.garsazo.ads;

import android.app.Activity;

import cn.smartmad.ads.android.SMAdBannerView;
import cn.smartmad.ads.android.SMAdManager;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class CustomSmartMadBanner implements CustomEventBanner {
	CustomEventBannerListener callListener;
	/**
	 * Static, so all instances share one banner view; addSmartMad detaches the previous one from
	 * its parent before replacing it.
	 */
	private static SMAdBannerView	smAdBannerView	= null;
	private Activity callActivity;
	private AdMobBannerView adObject;

	@Override
	public void destroy() {
		smAdBannerView = null;
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest request, Object customEventExtra) {
		AMAAdMob.logInfoEvent(TAG, "requestBannerAd");
		callListener = listener;
		callActivity = activity;
		adObject = (AdMobBannerView)customEventExtra;

		addSmartMad();

	}

	private void addSmartMad() {
		if (AMAAdMobConfig.getConfigEntry("SmartMadAppID",adObject.getPartnerIndex()) == null ||
				AMAAdMobConfig.getConfigEntry("SmartMadBannerID",adObject.getPartnerIndex()) == null) {
			callListener.onFailedToReceiveAd();
		} else {

			SMAdManager.setApplicationId(callActivity, AMAAdMobConfig.getConfigEntry("SmartMadAppID",adObject.getPartnerIndex()));

			AMAAdMob.removeViewFromParent(smAdBannerView);
			smAdBannerView = null;
			smAdBannerView = new SMAdBannerView(callActivity, AMAAdMobConfig.getConfigEntry("SmartMadBannerID",adObject.getPartnerIndex()),
					0);

			SMAdBannerView.setAdAnimationType(0);

			callListener.onReceivedAd(smAdBannerView);

			smAdBannerView.setSMAdBannerListener(new SmartMadBannerListener(this));
		}
	}

	private static final String TAG = "SmartMadBanner";
}
