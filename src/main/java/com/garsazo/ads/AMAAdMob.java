/*
 * Hands out ad views for a requested ad type, choosing the kind of view from the type and from
 * whether the device has a connected active network, and keeps them in a static array. getInstance
 * must create the singleton first: it stores the context that the network checks and dxToPx read,
 * builds the relay listener, allocates the array the getAMA... helpers index, and starts a Tapjoy
 * connection when a Tapjoy app ID is configured. addAMAAdView then places the chosen view into a
 * caller's layout and attaches listeners. destroy releases every slot and clears the singleton, so
 * the next getInstance starts over.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdSize;
import com.tapjoy.TapjoyConnect;

import java.util.Hashtable;

/**
 * Static facade over a fixed array of reusable ad views, indexed by ad type. The AD_TYPE_NONE slot
 * holds the empty view, AD_TYPE_BANNER the banner, AD_TYPE_INTERSTITIAL the interstitial and AD_TYPE_GMG
 * the GmgAdView; the other slots are never filled here.
 */
public class AMAAdMob
{
	private final static String TAG = "AMAAdMob";
	
	/**
	 * Indexed by the AD_TYPE_* constants; it is null before the constructor runs and after
	 * destroy(), so the helpers that index it need an instance to exist.
	 */
	static AMAAdView[] adMobPlacemets;
	private static AMAAdMob instance;
	private static AdMobListenerRelay listener;

	private static String adEvent = "Ad clicks on Banner";
	
	static long lastLoadTime = 0;
	
	/**
	 * Set only by the constructor; while it is null, dxToPx returns its input unscaled and both
	 * network checks report false.
	 */
	private static Context callContext = null;
	
	private AMAAdMob(Context appContext)
	{
		instance = this;	// Singleton pattern.
		callContext = appContext;
		listener = new AdMobListenerRelay(this);
		adMobPlacemets = new AMAAdView[AMAAdView.AD_TYPE_MAX];		// One slot per ad type.
		
		// getConfigEntry returns null for a missing or empty value, so the connect request runs
		// only when a non-empty Tapjoy app ID is set; the secret passed along may still be null.
		if (AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.TAPJOY_APP_ID, 0) != null && AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.TAPJOY_APP_ID, 0).length() > 0)
		{
	        Hashtable<String,String> connectFlags = new Hashtable<String,String>();			
	        TapjoyConnect.requestTapjoyConnect(callContext, AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.TAPJOY_APP_ID, 0), AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.TAPJOY_SECRET_ID, 0), connectFlags);
		}
	}
	
	/**
	 * Listeners are attached only when the view is moved into a new place: if it already sits in
	 * this same layout nothing changes, so repeated calls do not add them twice. A null layout
	 * leaves the view detached but still returns it.
	 */
	public static AMAAdView addAMAAdView(int bannerType, ViewGroup layout, Activity activity, AMAAdMobListener interstitialListener)
	{
		// Creates the instance from the activity when getInstance was skipped, so the activity
		// becomes the stored context.
		if (instance == null)
		{
			logWarningEvent(TAG, "Before using AMAAdMob.addAMAAdView() please call AMAAdMob.getInstance() first and make sure you have configured AMAAdMob!");
			getInstance(activity);
		}
		
		AMAAdView toRet = getAMAAd(bannerType, activity);
		if (toRet != null)
		{
			ViewGroup parent = (ViewGroup) toRet.getParent();
			if (parent == null)
			{					
				if (layout != null)
				{
					// Clears the target layout so the ad view ends up as its only child.
					layout.removeAllViews();
					layout.addView(toRet);
				}
				
				toRet.addAMAAdMobListener(listener, true);
				toRet.addAMAAdMobListener(interstitialListener, false);
			}
			else if (parent != layout)
			{
		
				// removeViewFromParent clears every child of the old parent, not just this view.
				removeViewFromParent(toRet);
				if (layout != null)
				{
					layout.removeAllViews();	// Just in case...
					layout.addView(toRet);
				}
				
				toRet.addAMAAdMobListener(listener, true);
				toRet.addAMAAdMobListener(interstitialListener, false);
			}
		}
		
		return toRet;
	}
	
	/**
	 * Destroys and nulls each filled slot. An exception from one view is logged and does not stop
	 * the loop, so later slots are still released. Clearing instance makes the next getInstance
	 * build a new singleton, which runs the Tapjoy connect again.
	 */
	public static void destroy()
	{
		if (adMobPlacemets != null)
		{
			for (int i = 0; i < adMobPlacemets.length; i++)
			{
				if (adMobPlacemets[i] != null)
				{
					try
					{
						adMobPlacemets[i].destroy();
					}
					catch (Exception e)
					{
						AMAAdMob.logErrorEvent(TAG, "destroy at i=" + i);
						e.printStackTrace();
					}
					adMobPlacemets[i] = null;
				}
			}
		}
		
		adMobPlacemets = null;
		instance = null;
		listener = null;
	}
	
	/**
	 * Scales density-independent units by the display density and rounds half up; for example 25
	 * at density 1.5 gives (int)(37.5 + 0.5) = 38. Without a stored context the value comes back
	 * unscaled.
	 */
	static int dxToPx(int dx)
	{
		int toRet = dx;
		if (callContext != null)
		{
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) callContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			toRet = (int)(dx * metrics.density + 0.5);
		}
		
		return toRet;		
	}
	
	/**
	 * Online, the two banner types share the banner slot, AD_TYPE_GMG gets the Gmg view and every
	 * interstitial type a new interstitial. Offline, the GMG types fall back to the Gmg view.
	 * Everything else gets an EmptyAdView.
	 */
	static AMAAdView getAMAAd(int bannerType, Activity callActivity)
	{
		AMAAdView toRet;
		// Let's see if we have Internet access.
		if (isConnected())
		{
			switch (bannerType)
			{
				case AMAAdView.AD_TYPE_BANNER:
				case AMAAdView.AD_TYPE_BANNER_GMG:
					toRet = getAMAAdBanner(bannerType, callActivity);
				break;
				
				case AMAAdView.AD_TYPE_SPLASH_INTERSTITIAL:
				case AMAAdView.AD_TYPE_INTERSTITIAL:
				case AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG:
				case AMAAdView.AD_TYPE_INTERSTITIAL_GMG:
				case AMAAdView.AD_TYPE_INTERSTITIAL_OFFERWALL:
				case AMAAdView.AD_TYPE_INTERSTITIAL_VIDEO:
				case AMAAdView.AD_TYPE_INTERSTITIAL_VIDEO_ON_WIFI:
					toRet = getAMAAdInterstitial(bannerType, callActivity);
				break;
					
				case AMAAdView.AD_TYPE_GMG:
					toRet = getGMGAdInterstitial(callActivity);
				break;
					
				default:
					// Types not listed above, including AD_TYPE_NONE, get a new EmptyAdView.
					toRet = getEmptyAd(bannerType, callActivity);
			}		
		}
		else
		{
			// Not connected.
			switch (bannerType)
			{
				case AMAAdView.AD_TYPE_GMG:
				case AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG:
				case AMAAdView.AD_TYPE_BANNER_GMG:
				case AMAAdView.AD_TYPE_INTERSTITIAL_GMG:
					toRet = getGMGAdInterstitial(callActivity);
				break;
				
				default:
					toRet = getEmptyAd(bannerType, callActivity);
			}			
		}
		return toRet;
	}
	
	/**
	 * The only helper that keeps its view between calls: the banner is built once and each call
	 * just retags it with the requested type, so AD_TYPE_BANNER and AD_TYPE_BANNER_GMG return the
	 * same object.
	 */
	private static AMAAdView getAMAAdBanner(int bannerType, Activity callActivity)
	{
		if (adMobPlacemets[AMAAdView.AD_TYPE_BANNER] == null)
		{
			adMobPlacemets[AMAAdView.AD_TYPE_BANNER] = new AdMobBannerView(callActivity, AdSize.BANNER, bannerType);
		}
		adMobPlacemets[AMAAdView.AD_TYPE_BANNER].setAdViewType(bannerType);
		
		return adMobPlacemets[AMAAdView.AD_TYPE_BANNER];
	}
	
	/**
	 * Always destroys the previous interstitial and builds a new one, so a view handed out earlier
	 * is no longer the one held in the slot.
	 */
	private static AMAAdView getAMAAdInterstitial(int advType, Activity callActivity)
	{
		if (adMobPlacemets[AMAAdView.AD_TYPE_INTERSTITIAL] != null)
		{
			adMobPlacemets[AMAAdView.AD_TYPE_INTERSTITIAL].destroy();
			adMobPlacemets[AMAAdView.AD_TYPE_INTERSTITIAL] = null;
		}
		adMobPlacemets[AMAAdView.AD_TYPE_INTERSTITIAL] = new AdMobInterstitialView(callActivity, AdSize.BANNER, advType);
		// Inside the interstitial activity the load is left to its onResume, which calls loadAd
		// after attaching the caller's listener; anywhere else the ad starts loading at once.
		if (!(callActivity instanceof AMAAdMobInterstitialActivity))
			((AdMobInterstitialView)adMobPlacemets[AMAAdView.AD_TYPE_INTERSTITIAL]).loadAd(callActivity);
		
		return adMobPlacemets[AMAAdView.AD_TYPE_INTERSTITIAL];
	}
	
	/**
	 * Replaced on every call and built on the application context rather than the activity;
	 * getGMGAdInterstitial below follows the same pattern.
	 */
	private static AMAAdView getEmptyAd(int bannerType, Activity callActivity)
	{
		if (adMobPlacemets[AMAAdView.AD_TYPE_NONE] != null)
		{
			adMobPlacemets[AMAAdView.AD_TYPE_NONE].destroy();
			adMobPlacemets[AMAAdView.AD_TYPE_NONE] = null;
		}
		adMobPlacemets[AMAAdView.AD_TYPE_NONE] = new EmptyAdView(callActivity.getApplicationContext(), bannerType);
		
		return adMobPlacemets[AMAAdView.AD_TYPE_NONE];
	}
	
	private static AMAAdView getGMGAdInterstitial(Activity callActivity)
	{
		if (adMobPlacemets[AMAAdView.AD_TYPE_GMG] != null)
		{
			adMobPlacemets[AMAAdView.AD_TYPE_GMG].destroy();
			adMobPlacemets[AMAAdView.AD_TYPE_GMG] = null;
		}
		adMobPlacemets[AMAAdView.AD_TYPE_GMG] = new GmgAdView(callActivity.getApplicationContext());
		
		return adMobPlacemets[AMAAdView.AD_TYPE_GMG];
	}
	
	/**
	 * Reuses the stored context; before any instance exists that context is null and the new
	 * instance stores null.
	 */
	static AMAAdMob getInstance()
	{
		return getInstance(callContext);
	}
	
	/**
	 * Creates the singleton on the first call only; later calls ignore appContext, so the first
	 * context stays in use.
	 */
	public static AMAAdMob getInstance(Context appContext)
	{
		if (instance == null)
			instance = new AMAAdMob(appContext);
		
		return instance;
	}
	
	/**
	 * False when there is no stored context, no connectivity service or no active network;
	 * otherwise the active network's own connected state.
	 */
	private static boolean isConnected()
	{
		ConnectivityManager conMgr = null;
		
		if (callContext != null)
			conMgr = (ConnectivityManager) callContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo activeNetwork = null;
		if (conMgr != null)
			activeNetwork = conMgr.getActiveNetworkInfo();
		
		boolean isConnected;
		
		if (activeNetwork != null)
		{
			isConnected = activeNetwork != null && activeNetwork.isConnected();
		}
		else
			isConnected = false;
		
		return isConnected;
	}
		
	/**
	 * Looks only at the type of the active network, not at whether it is connected; false when the
	 * context or the active network is missing.
	 */
	protected static boolean isWIFINetwork()
	{
		ConnectivityManager conMgr = null;
		
		if (callContext != null)
			conMgr = (ConnectivityManager) callContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo activeNetwork = null;
		if (conMgr != null)
			activeNetwork = conMgr.getActiveNetworkInfo();
		
		boolean isWIFI;
		
		if (activeNetwork != null)
		{
			// Any of these counts as an unmetered link for choosing video ads.
			isWIFI = (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX || activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET);
		}
		else
			isWIFI = false;
		
		return isWIFI;
	}
	
	/**
	 * All three log helpers write under this class's tag and put the event argument, usually the
	 * caller's own tag, before the message.
	 */
	protected static void logErrorEvent(String event, String message)
	{
		Log.e(TAG, event + " " + message);
	}
	
	protected static void logInfoEvent(String event, String message)
	{
		Log.i(TAG, event + " " + message);
	}
	
	protected static void logWarningEvent(String event, String message)
	{
		Log.w(TAG, event + " " + message);
	}
	
	/**
	 * Clears all children of the parent, not only toRemove, and returns that parent, or null when
	 * the view is null or has no parent. The cast assumes the parent is a ViewGroup.
	 */
	public static ViewGroup removeViewFromParent(View toRemove)
	{
		ViewGroup toRet = null;
		if (toRemove != null)
		{
			toRet = (ViewGroup) toRemove.getParent();
			if (toRet != null)
				toRet.removeAllViews();
		}
		return toRet;
	}
	
	/**
	 * The type and the listener go into static fields of the activity, which its onResume reads;
	 * they stay set for later launches until overwritten.
	 */
	public static void startAMAAdInterstitialActivity(Activity theActivity, int interstitialType, AMAAdMobListener interstitialListener)
	{
		Intent interstialActivity = new Intent(theActivity, AMAAdMobInterstitialActivity.class);
		theActivity.startActivity(interstialActivity);
		
		AMAAdMobInterstitialActivity.setBannerType(interstitialType);
		AMAAdMobInterstitialActivity.setInterstitialListener(interstitialListener);
	}
}
