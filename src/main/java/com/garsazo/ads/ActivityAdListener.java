/*
 * Routes AMAAdMob events to AMAAdMobInterstitialActivity. A loaded view becomes the activity's
 * banner, and its type goes into the activity's static bannerType, which onFailedLoadInterstitial
 * reads later. Load failure, dismiss and leaving the app finish the activity.
 */
package com.garsazo.ads;

import android.view.View;

class ActivityAdListener implements AMAAdMobListener {

	final AMAAdMobInterstitialActivity activity;
	
	ActivityAdListener(AMAAdMobInterstitialActivity act) {
		activity = act;
	}
	
	@Override
	public void onLoadAMAAd(AMAAdView adView) {
		activity.banner = adView;
		AMAAdMobInterstitialActivity.bannerType = activity.banner.getAdViewType();
		// Only the banner types show the skip button and clear wasAdRequested.
		if (AMAAdMobInterstitialActivity.bannerType == AMAAdView.AD_TYPE_BANNER ||
            		AMAAdMobInterstitialActivity.bannerType == AMAAdView.AD_TYPE_BANNER_GMG) {
        	activity.wasAdRequested = false;
        	activity.skip.setVisibility(View.VISIBLE);
        }
        // The holder layout is hidden on every load, whatever the ad type.
        activity.holderLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFailedLoadAMAAd() {
        activity.finish();
	}

	@Override
	public void onDismissAMAAd() {
        activity.finish();
	}

	@Override
	public void onLeaveAppAMAAd() {
        activity.finish();
	}
	
	@Override
    public void onFailedLoadInterstitial(AMAAdView adView) {
        // Only AD_TYPE_INTERSTITIAL finishes here; other types keep the activity open.
        if (AMAAdMobInterstitialActivity.bannerType == AMAAdView.AD_TYPE_INTERSTITIAL) {
        	activity.finish();
        }
    }


	/**
	 * Banner load failures leave the activity open.
	 */
	@Override
	public void onFailedLoadBanner(AMAAdView adView) {
		
	}

}
