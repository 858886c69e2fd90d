package com.garsazo.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

/**
 * GMGAdView displays a set of cross-promo images
 *
 */
class GmgAdView extends AMAAdView {
	/**
	 * Shared by all instances, so each new view shows the next custom image. The constructor wraps
	 * it back to 0 once it reaches the array length.
	 */
	static int rotationIndex = 0;
	
	String storeUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
	
	GmgAdView(Context context) {
		super(context);
		super.setAdViewType(AD_TYPE_GMG);
		setBackgroundColor(Color.GRAY);
		
		// load state passed to the load task
		int finishedLoad = EVENT_FAILED_INTERSTITIAL;
		
		// If there are Custom GMG images, then we will display them.
		if ((AMAAdMobConfig.getCustomGMGBannerIds() != null) && 
				(AMAAdMobConfig.getCustomGMGBannerIds().length > 0)) {
			
			// the image index may need to be reset
			if (rotationIndex>=AMAAdMobConfig.getCustomGMGBannerIds().length)
				rotationIndex = 0;
				
			ImageView promoView = new ImageView(context);
			promoView.setImageResource(
					AMAAdMobConfig.getCustomGMGBannerIds()[rotationIndex]);
			promoView.setLayoutParams(
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
	        promoView.setScaleType(ScaleType.FIT_XY);
	        
	        // next time through the next ad will be displayed
	        rotationIndex++;
	        
	        // rotationIndex has already been advanced, so the image being built sits at
	        // rotationIndex - 1. The click listener relies on that.
	        promoView.setOnClickListener(new PromoClickListener(this, context));
			addView(promoView);
			
			RelativeLayout.LayoutParams rlp = 
			    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
			    		RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The margins are in pixels and keep the skip button 10 px off the bottom-right
			// corner.
			rlp.setMargins(0, 0, 10, 10);
			Button skipButton = new Button(context);
			// Alpha 200 of 255 leaves the button slightly see-through over the promo image.
			skipButton.getBackground().setAlpha(200);
			skipButton.setText("Skip");
			skipButton.setLayoutParams(rlp);
			addView(skipButton);
			skipButton.setOnClickListener(new GmgSkipClickListener(this));
		
			// With custom images the load task reports a load. Otherwise it reports a failure.
			finishedLoad = EVENT_LOADED;
		}
		
		new AdLoadTask().execute(new AMAAdView[] { this }, 
				new Integer[] { finishedLoad });
	}
	
	@Override
	void requestAd() {}
	
	@Override
	void resetAMAAd() {}
	
	@Override
	void unloadAMAAd() {
		removeAllViewsInLayout();
	}
}
