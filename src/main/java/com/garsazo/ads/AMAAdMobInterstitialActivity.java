/*
 * Shows an ad full-screen over a translucent black background, with a framed progress spinner for
 * loading and a Skip button that starts hidden in the bottom-right corner. The ad type and an
 * extra listener come from static fields that AMAAdMob.startAMAAdInterstitialActivity sets, so
 * they apply to whichever instance resumes next. onResume gets the view from AMAAdMob.addAMAAdView
 * and places it in webviewBanner; onPause detaches it for most types. The wasAdRequested flag
 * keeps the listed interstitial types from being requested again on later resumes, and the back
 * key dismisses through the view's listeners once an interstitial is ready.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.lang.reflect.Method;

public class AMAAdMobInterstitialActivity extends Activity
{
	/**
	 * The view from the last request; null until onResume runs with a type other than
	 * AD_TYPE_NONE.
	 */
	AMAAdView banner;
	
	/**
	 * Container for the ad view; addAMAAdView clears it before adding the view.
	 */
	private RelativeLayout webviewBanner;
	/**
	 * Holds the spinner frame, drawn above webviewBanner because it is added to mainLayout after
	 * it.
	 */
	RelativeLayout holderLayout;
	
	boolean wasAdRequested;
	
	/**
	 * Static, so every instance shares it and it carries over between launches; callListener below
	 * works the same way.
	 */
	static int bannerType;
	
	private static AMAAdMobListener callListener;
	
	Button skip;
	
	/**
	 * Negative values become AD_TYPE_NONE, which makes onResume request nothing. Values of
	 * AD_TYPE_MAX or more are ignored and keep the previous type.
	 */
	static void setBannerType(int iBannerType)
	{
		if (iBannerType < 0) bannerType = AMAAdView.AD_TYPE_NONE;
		else if (iBannerType < AMAAdView.AD_TYPE_MAX) bannerType = iBannerType;
	}
	
	static void setInterstitialListener(AMAAdMobListener listener)
	{
		callListener = listener;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Installs the crash handler only when the exception-catch entry holds some non-empty
		// value.
		if (AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.CONFIG_USE_EXCEPTION_CATCH, 0) != null)
		{
			Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setBackgroundColor(0xc8000000);	// Translucent black background.
		
		LayoutParams adParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		webviewBanner = new RelativeLayout(this);
		webviewBanner.setLayoutParams(adParams);
		webviewBanner.setGravity(Gravity.CENTER);
		
		mainLayout.addView(webviewBanner);
		
		adParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		holderLayout = new RelativeLayout(this);
		holderLayout.setLayoutParams(adParams);
		holderLayout.setGravity(Gravity.CENTER);
		
		mainLayout.addView(holderLayout);
		
		// The 240 by 100 frame is given in dp and converted to pixels, for example 360 by 150 at
		// density 1.5.
		adParams = new LayoutParams(AMAAdMob.dxToPx(240), AMAAdMob.dxToPx(100));
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		View holderView = new View(this);
		holderView.setBackgroundResource(android.R.drawable.alert_dark_frame);
		holderView.setLayoutParams(adParams);
		
		holderLayout.addView(holderView);
		
		adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setLayoutParams(adParams);
		
		holderLayout.addView(progressBar);
		
		RelativeLayout skipHolderLayout = new RelativeLayout(this);
		skipHolderLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.addView(skipHolderLayout);
		
		adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adParams.setMargins(0,0,10,10);
		skip = new Button(this);
		skip.getBackground().setAlpha(200);
		skip.setText("Skip");
		skip.setLayoutParams(adParams);
		skip.setVisibility(View.INVISIBLE);
		
		skipHolderLayout.addView(skip);
		
		skip.setOnClickListener(new SkipClickListener(this));
		
		setContentView(mainLayout);
		
		// Starts false for each new instance, so a fresh activity requests its ad even if an
		// earlier one already did.
		wasAdRequested = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Detaches the ad view so a view that is kept, such as the shared banner, can be added to
		// another layout later; nothing happens when banner is null.
		AMAAdMob.removeViewFromParent(banner);
		holderLayout.setVisibility(View.VISIBLE);	// Just in case gone.
		
		// Destroy AppFlood if it is present.
		try
		{
			// AppFlood is reached through reflection, so this class builds without that library;
			// any failure, including the class not being present, is ignored.
			Class appFloodClass = Class.forName("com.appflood.AppFlood");
			Method destroyMethod = appFloodClass.getMethod("destroy");
			destroyMethod.invoke(null);
		}
		catch (Exception e)
		{
			// Do nothing, just get rid of the exception.
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns true only for a back press it handled; every other key is reported as not
		// handled.
		boolean toRet = false;
		boolean canDismiss = true;
		
		// Back is refused while an interstitial is not ready; any other kind of view can always be
		// dismissed.
		if (banner instanceof AdMobInterstitialView)
			canDismiss = ((AdMobInterstitialView)banner).isReady();
		
		if ((keyCode == KeyEvent.KEYCODE_BACK && canDismiss))
		{
			// Our AMAAdView is interstitial, let's call the back button event.
			if (banner != null)
			{
				// The dismissal goes to the view's listeners, including the ActivityAdListener
				// added in onResume, before the view is destroyed; finish is not called on this
				// path.
				banner.notifyAMAAdMobListener(AMAAdView.EVENT_DISMISSED);
				banner.destroy();
			}
			else
				finish();	// No ad view to tell: the screen just closes.
			toRet = true;
		}
		
		return toRet;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// AD_TYPE_INTERSTITIAL, AD_TYPE_GMG and AD_TYPE_INTERSTITIAL_BANNER_GMG keep their view across
		// pause, so returning does not lose the loaded ad.
		if (bannerType != AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG && bannerType != AMAAdView.AD_TYPE_INTERSTITIAL && bannerType != AMAAdView.AD_TYPE_GMG)
			AMAAdMob.removeViewFromParent(banner);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// AD_TYPE_NONE, which setBannerType also uses for negative values, requests nothing, so
		// only the spinner is shown.
		if (bannerType != AMAAdView.AD_TYPE_NONE)
		{
			if (wasAdRequested == false)
			{
				banner = AMAAdMob.addAMAAdView(bannerType, webviewBanner, this, new ActivityAdListener(this));
				if (banner != null)
				{
					// The caller's listener is added after addAMAAdView has attached the relay and
					// this activity's own listener.
					banner.addAMAAdMobListener(callListener, false);
					
					// Interstitials load here because AMAAdMob skips loadAd when the requesting
					// activity is this class.
					if (banner instanceof AdMobInterstitialView)
						((AdMobInterstitialView)banner).loadAd(this);
				}
			}
			// These ad types are requested only once per activity.
			if (bannerType == AMAAdView.AD_TYPE_INTERSTITIAL_VIDEO_ON_WIFI || bannerType == AMAAdView.AD_TYPE_INTERSTITIAL_VIDEO
					|| bannerType == AMAAdView.AD_TYPE_INTERSTITIAL_OFFERWALL || bannerType == AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG
					|| bannerType == AMAAdView.AD_TYPE_INTERSTITIAL || bannerType == AMAAdView.AD_TYPE_GMG)
			{
				// Types not listed, such as the banners, are added again on each resume, after
				// onPause has detached them.
				wasAdRequested = true;
			}
		}
	}
}
