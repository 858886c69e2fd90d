/*
 * Opens a store link when a cross-promo image is tapped. It uses the custom link that matches the
 * image shown and falls back to the view's default store URL.
 */
package com.garsazo.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * OnClick listener for cross-promo images
 *
 */
class PromoClickListener implements View.OnClickListener {
	final GmgAdView promoView;
	private final Context context;
	
	PromoClickListener(GmgAdView promoView, Context context) {
		super();
		this.promoView = promoView;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		String storeUrl = promoView.storeUrl;
		// The GmgAdView constructor has already incremented the static rotationIndex, so the shown
		// image sits at rotationIndex-1; showing image 2 leaves it at 3, and the link read is
		// element 2.
		if ((AMAAdMobConfig.getCustomGMGLinks()!=null) && 
				(AMAAdMobConfig.getCustomGMGLinks().length>GmgAdView.rotationIndex-1) &&
				(AMAAdMobConfig.getCustomGMGLinks()[GmgAdView.rotationIndex-1]!=null))
			storeUrl = AMAAdMobConfig.getCustomGMGLinks()[GmgAdView.rotationIndex-1];
			
		Intent launchMarket = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(storeUrl));
		// The context may not be an Activity, so the new-task flag is needed to start the store
		// view.
		launchMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(launchMarket);
	}
}
