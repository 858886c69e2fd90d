package com.garsazo.ads;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * Forwards Mobclix banner events to the CustomMobclix listener through its callListener field.
 */
class MobclixAdListener implements MobclixAdViewListener {
	
	final CustomMobclix mobclix;
	
	MobclixAdListener(CustomMobclix cl) {
		mobclix = cl;
	}

	//Define the keywords for Mobclix Targeted Ads. 
	public String keywords(){ 
		AMAAdMob.logInfoEvent("MobClix","keywords");
		// keywords and query return the same fixed list.
		return "love, casual, fashion, games, gifts, travel, shopping";
	}

	//Define the query for Mobclix Targeted Ads. 
	public String query(){
		AMAAdMob.logInfoEvent("MobClix","query");
		return "love, casual, fashion, games, gifts, travel, shopping";
	}

	//Called when the user clicks on the ad
	public void onAdClick(MobclixAdView adView){
		AMAAdMob.logInfoEvent("MobClix","onAdClick");
		mobclix.callListener.onClick();
	}

	//Callback for custom advertisements
	public void onCustomAdTouchThrough(MobclixAdView adView, String string){
		AMAAdMob.logInfoEvent("MobClix","onCustomAdTouchThrough");
		// A touch-through on a custom ad is reported to AdMob as a dismiss, not as a click.
		mobclix.callListener.onDismissScreen();
	}

	//Called when the MobclixAdView has failed to load the ad.
	public void onFailedLoad(MobclixAdView adView, int errorCode){
		AMAAdMob.logInfoEvent("MobClix","onFailedLoad with error code: " + errorCode);
		mobclix.callListener.onFailedToReceiveAd();
	}

	//Called when an open mode ID is presented by MobclixAdView
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openId){
		AMAAdMob.logInfoEvent("MobClix","onOpenAllocationLoad with arg: " + openId);
		// Always false; the open allocation ID is only logged.
		return false;
	}

	//Called when the MobclixAdView successfuly loads
	public void onSuccessfulLoad(MobclixAdView adView){
		AMAAdMob.logInfoEvent("MobClix","loaded");
		// The Mobclix view itself is handed to AdMob as the banner.
		mobclix.callListener.onReceivedAd(adView);
	}
 
}
