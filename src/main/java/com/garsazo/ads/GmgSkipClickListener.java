package com.garsazo.ads;

import android.view.View;

/**
 * OnClick listener for the skip button
 *
 */
class GmgSkipClickListener implements View.OnClickListener {
	/**
	 * Fixed at construction; every press reports to this view.
	 */
	final GmgAdView promoView;
	
	GmgSkipClickListener(GmgAdView promoView) {
		super();
		this.promoView = promoView;
	}
	
	@Override
	public void onClick(View v) {
		// The skip press is reported as a dismissal to the AMA listener.
		promoView.notifyAMAAdMobListener(AMAAdView.EVENT_DISMISSED);
	}
}
