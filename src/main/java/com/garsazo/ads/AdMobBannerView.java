/*
 * Shows an AdMob banner inside the partner view. requestAd clears any earlier banner, then does
 * one of two things: it schedules a deferred EVENT_FAILED_BANNER when no AdMob unit is configured
 * for this type and partner, or it builds an AdView and loads it with the custom-event extras. The
 * AdListener callbacks turn AdMob results into AMAAdMob events, and on receipt the AdView is
 * placed into instance.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.mediation.customevent.CustomEventExtras;

class AdMobBannerView extends AdMobPartnerView implements AdListener
{
	public static String adClickLabel = "Ad clicks on Banner";

	public AdMobBannerView(Activity activity,AdSize size,int type) {
		super(activity,size,type);

		// Fixed banner size of 320 by 50, converted by dxToPx; onReceiveAd uses these values for
		// the layout params.
		setAdViewWidth(AMAAdMob.dxToPx(320));
		setAdViewHeight(AMAAdMob.dxToPx(50));

	}

	private AdView bannerAdView;

	@Override
	public void onDismissScreen(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewBanner","onDismissScreen");
		notifyAMAAdMobListener(EVENT_DISMISSED);
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode errorcode) {
		AMAAdMob.logInfoEvent("AMAAdMobViewBanner","onFailedToReceiveAd error " + errorcode);
		notifyAMAAdMobListener(EVENT_FAILED_BANNER);
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewBanner","onLeaveApplication");
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewBanner","onPresentScreen");
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewBanner","onReceiveAd");
		// Detaches the AdView from any earlier parent, because Android refuses to add a view that
		// already has a parent.
		AMAAdMob.removeViewFromParent(bannerAdView);
		instance.addView(bannerAdView,new RelativeLayout.LayoutParams(getAdViewWidth(),getAdViewHeight()));
		notifyAMAAdMobListener(EVENT_LOADED);
	}
	
	@Override
	public void requestAd() {
		AMAAdMob.logInfoEvent("AMAAdMobViewBanner","requestAd type " + getAdViewType());
		resetAMAAd();

		// Without an AdMob unit for this type and partner, report a banner failure and load nothing.
		// Reported later, as EmptyAdView does: the constructor runs this before any listener is added.
		if (AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.getKeyByType(getAdViewType()),getPartnerIndex()) == null ) {
			new AdLoadTask().execute(new AMAAdView[] { this }, new Integer[] { EVENT_FAILED_BANNER });
		}
		else
		{
			bannerAdView = new AdView(callActivity, adSize, AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.getKeyByType(getAdViewType()),getPartnerIndex()));
			bannerAdView.setAdListener(this);
			AdRequest adrequest = new AdRequest();

			// Every custom-event class named here receives instance as its extra; the SmartMad
			// banner adapter casts its extra to AdMobBannerView to read the partner index.
			CustomEventExtras e = new CustomEventExtras();
			e.addExtra("CustomInnerActive", instance);
			e.addExtra("CustomJumpTapBanner", instance);
			e.addExtra("CustomMillenialBanner", instance);
			e.addExtra("CustomMobclix", instance);
			e.addExtra("CustomSmartMadBanner", instance);

			adrequest.setNetworkExtras(e);

			bannerAdView.loadAd(adrequest);
		}

	}

	/**
	 * Tears down in order: detach from instance, then destroy the AdView and drop the reference,
	 * so the next requestAd builds a fresh one.
	 */
	@Override
	public void resetAMAAd() {
		AMAAdMob.logInfoEvent("AMAAdMobViewBanner","resetAMAAd");
		if (instance != null) {
			instance.removeView(bannerAdView);	
		}
		if (bannerAdView != null) {
			bannerAdView.removeAllViews();
			bannerAdView.destroy();
			bannerAdView = null;
		}
	}

}
