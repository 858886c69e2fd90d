/*
 * Loads a hidden AdMob ad through a shared ad unit, then hands control back to the AMA chain. The
 * constructor picks the unit from the view type, requestPartner loads it into an invisible AdView,
 * and PartnerAdListener calls requestAd once the load ends.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.mediation.customevent.CustomEventExtras;

/**
 * Abstract class to use as the basis for display AdMob ads
 *
 */
abstract class AdMobPartnerView extends AMAAdView {
	private AdView adView;
	protected int partnerIndex;
	
	/**
	 * Stays null when the config has no entry or the view type matches no case below, and the
	 * constructor then goes straight to requestAd.
	 */
	private String adUnitId;
	
	public AdMobPartnerView(Activity context, AdSize adSize, int viewType) {
		super(context, adSize);
		super.setAdViewType(viewType);
		
		partnerIndex = 0;
		
		// Banner types read the banner unit and the listed interstitial types read the
		// interstitial unit, both at index 0.
		switch (viewType) {
		case AD_TYPE_BANNER:
		case AD_TYPE_BANNER_GMG:
			adUnitId = AMAAdMobConfig.getConfigEntry("AdMobSharingBannerID", 0);
		break;
		
		case AD_TYPE_SPLASH_INTERSTITIAL:
		case AD_TYPE_INTERSTITIAL:
		case AD_TYPE_INTERSTITIAL_BANNER_GMG:
		case AD_TYPE_INTERSTITIAL_GMG:
		case AD_TYPE_INTERSTITIAL_VIDEO:
		case AD_TYPE_INTERSTITIAL_VIDEO_ON_WIFI:
			adUnitId = AMAAdMobConfig.getConfigEntry("AdMobSharingInterstitialID", 0);
		break;
		}
			
		if (adUnitId != null) {
			// start request for another partner add
			requestPartner();
		} else {
			// we couldn't find a corresponding add unit ID
			// so go to the next AMA ad
			requestAd();
		}
	}
	
	void setPartnerIndex(int idx) {
		partnerIndex = idx;
	}
	
	public void requestPartner() {
		AMAAdMob.logInfoEvent("AMAAdMobViewPartnership", "requestPartner");
		
		adView = new AdView(callActivity, adSize, adUnitId);
		adView.setAdListener(new PartnerAdListener(this));
		// hide the view before requesting the ad
    	instance.addView(adView, 
    			new RelativeLayout.LayoutParams(0, 0));
    
		AdRequest adRequest = new AdRequest();
		
		// The shared view goes in under both partner keys, so a custom event that reads either key
		// gets the same object.
		final CustomEventExtras extras = new CustomEventExtras();
	    extras.addExtra("CustomSharePartner1", instance);
	    extras.addExtra("CustomSharePartner2", instance);
	    adRequest.setNetworkExtras(extras);

		adView.loadAd(adRequest);
	}
	
	int getPartnerIndex() {
		return partnerIndex;
	}
	
	@Override
	public void unloadAMAAd() {
		AMAAdMob.logInfoEvent("AMAAdMobViewPartnership", "unloadAMAAd");
		
		// The AMA state is reset first; nulling adView afterwards keeps a second unload from
		// destroying it again.
		resetAMAAd();
		
		if (instance != null)
			instance.removeView(adView);
		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
			adView = null;
		}
	}
}
