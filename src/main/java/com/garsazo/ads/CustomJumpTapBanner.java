/*
 * A mediation banner custom event backed by Jumptap. A request needs the app, publisher and spot
 * IDs for the view's partner index. With all three present, it builds widget settings, creates a
 * JtAdView with a JumpTapBannerListener and asks it to load an ad. If any ID is missing or the
 * view cannot be built, the mediation listener is told of the failure. destroy only drops the view
 * reference.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.jumptap.adtag.JtAdView;
import com.jumptap.adtag.JtAdWidgetSettings;
import com.jumptap.adtag.JtAdWidgetSettingsFactory;
import com.jumptap.adtag.utils.JtException;

public class CustomJumpTapBanner implements CustomEventBanner {
	private static final String TAG = "JumpTapBanner";
	private Activity callActivity;
	private JtAdView adView;
	CustomEventBannerListener callListener;
	private AdMobBannerView adObject;

	public CustomJumpTapBanner() {
	}

	private void addJumpTapBanner() {
		// All three IDs must be present. Each one is looked up again below when the settings are
		// filled.
		if ((AMAAdMobConfig.getConfigEntry("JumptapAppID", adObject.getPartnerIndex())) == null ||
				(AMAAdMobConfig.getConfigEntry("JumptapPublisherID", adObject.getPartnerIndex())) == null ||
				(AMAAdMobConfig.getConfigEntry("JumptapSpotID", adObject.getPartnerIndex())) == null)
		{
			callListener.onFailedToReceiveAd();
		}
		else
		{
			JtAdWidgetSettings settings = JtAdWidgetSettingsFactory.createWidgetSettings();
			settings.setPublisherId(AMAAdMobConfig.getConfigEntry("JumptapPublisherID", adObject.getPartnerIndex()));
			settings.setSpotId(AMAAdMobConfig.getConfigEntry("JumptapSpotID", adObject.getPartnerIndex()));
			settings.setApplicationId(AMAAdMobConfig.getConfigEntry("JumptapAppID", adObject.getPartnerIndex()));
			// A refresh period of 0 is passed, so this class asks for no repeated refreshes.
			settings.setRefreshPeriod(0);
			// Cleared first so that a failed construction leaves no view from an earlier request.
			adView = null;
			// A JtException, thrown on bad settings, is printed and reported to callListener.
			try {
				adView = new JtAdView(callActivity, settings);
			} catch (JtException e) {
				e.printStackTrace();
				callListener.onFailedToReceiveAd();
				return;
			}
			adView.setAdViewListener(new JumpTapBannerListener(this));
			// An exception from refreshAd is only printed, and callListener is not told here.
			try {
				adView.refreshAd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void destroy() {
		// Only the reference is dropped, and no cleanup call is made on the view.
		adView = null;
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener pListener, Activity pActivity, String arg2, String arg3,
			AdSize arg4, MediationAdRequest arg5, Object pAdObject) {
		AMAAdMob.logInfoEvent(TAG, "requestBannerAd");
		callListener = pListener;
		callActivity = pActivity;
		adObject = (AdMobBannerView) pAdObject;
		addJumpTapBanner();
	}

}
