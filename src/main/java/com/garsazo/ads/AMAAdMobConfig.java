/*
 * Holds ad configuration as static, process-wide state: string entries keyed by the constants
 * below and grouped by partner index in a SparseArray of maps, plus optional GMG banner ID and
 * link arrays. setConfigEntry writes and getConfigEntry reads through filterPartnerIdx, so the
 * shared keys land on partner 0 whatever index the caller passes. getConfigEntry turns missing and
 * empty values into null with a warning, and callers use that null as their test for an unset
 * entry. getKeyByType maps an ad type to the key of its placement entry.
 */
package com.garsazo.ads;

import android.util.SparseArray;

import java.util.HashMap;

public class AMAAdMobConfig
{
	private static final String TAG = "AMAAdMobConfig";
	
	private static int[] customGMGBannerIds;
		
	private static String[] customGMGLinks;
	
	/**
	 * These constants are the key names stored in the partner maps; filterPartnerIdx compares
	 * against them by reference.
	 */
	public static final String ADMOB_INTERSTITIAL_VIDEO_PLACEMENT_ID = "AdMobVideoPlacementID";
	public static final String ADMOB_BANNER_PLACEMENT_ID = "AdMobBannerPlacementID";
	public static final String ADMOB_INTERSTITIAL_PLACEMENT_ID = "AdMobInterstitialPlacementID";
	
	public static final String ADMOB_SPLASH_INTERSTITIAL_PLACEMENT_ID = "AdMobSplashInterstitialPlacementID";
	
	public static final String ADMOB_INTERSTITIAL_GMG_PLACEMENT_ID = "AdMobInterstitialGMGPlacementID";
	public static final String ADMOB_INTERSTITIAL_BANNER_GMG_PLACEMENT_ID = "AdMobInterstitialBannerGMGPlacementID";
	public static final String ADMOB_OFFERWALL_INTERSTITIAL_PLACEMENT_ID = "AdMobOfferwallInterstitialPlacementID";
	
	public static final String REVMOB_APP_ID = "RevMobAppID";
	public static final String REVMOB_PLACEMENT_ID = "RevMobPlacementID";
	
	public static final String ADMOB_SHARING_BANNER_ID = "AdMobSharingBannerID";
	public static final String ADMOB_SHARING_INTERSTITIAL_ID = "AdMobSharingInterstitialID";
	
	public static final String VUNGLE_APP_ID = "VungleAppID";
	
	public static final String LEADBOLT_SECTION_ID = "LeadboltSectionID";
	
	public static final String TAPJOY_APP_ID = "TapJoyAppID";
	
	public static final String TAPJOY_SECRET_ID = "TapJoySecretID";
	
	public static final String SPONSORPAY_APP_ID = "SponsorPayAppID";
	
	public static final String SPONSORPAY_SECRET_ID = "SponsorPaySecretID";
	
	public static final String SPONSORPAY_USER_ID = "SponsorPayUserID";
	
	public static final String SPONSORPAY_CURRENCY_NAME = "SponsorPayCurrencyName";
	
	public static final String JUMPTAP_APP_ID = "JumptapAppID";
	
	public static final String JUMPTAP_SPOT_ID = "JumptapSpotID";

	public static final String JUMPTAP_PUBLISHER_ID = "JumptapPublisherID";
	
	public static final String APPFLOOD_APP_ID = "AppFloodAppID";
	
	public static final String APPFLOOD_SECRET_ID = "AppFloodSecretID";
	
	public static final String SMARTMAD_APP_ID = "SmartMadAppID";
	
	public static final String SMARTMAD_BANNER_ID = "SmartMadBannerID";
	
	public static final String SMARTMAD_INTERSTITIAL_ID = "SmartMadInterstitialID";
	
	public static final String SMARTMAD_VIDEO_ID = "SmartMadVideoID";
	
	public static final String INNERACTIVE_APP_ID = "InneractiveAppID";
	
	public static final String MOBCLIX_APP_ID = "MobclixAppID";
	
	public static final String CHARTBOOST_APP_ID = "ChartBoostAppID";
		
	public static final String CHARTBOOST_APP_SIGNATURE_ID = "ChartBoostAppSignatureID";
	
	public static final String MILLENIAL_BANNER_APID = "MillenialBannerAPID";
	
	public static final String MILLENIAL_INTERSTITIAL_APID = "MillenialInterstitialAPID";
	
	public static final String MILLENIAL_VIDEO_APID = "MillenialVideoAPID";
	
	public static final String CONFIG_INTERSTITIAL_TIMER = "ConfigTimer";
	
	public static final String CONFIG_USE_EXCEPTION_CATCH = "ConfigException";
	
	private static int loadInterval = 60;
	
	private static SparseArray<HashMap<String,String>> configPartners;	// Per-partner key/value maps of config entries.
	
	/**
	 * Created when the class loads, so entries can be set and read before any other setup.
	 */
	static
	{
		configPartners = new SparseArray<HashMap<String,String>>();
	}
	
	AMAAdMobConfig()
	{
		// Do nothing - restrict class instantiation.
	}
	
	// Shared entries are always stored under partner 0.
	private static int filterPartnerIdx(String key, int partnerIdx)
	{
		int toRet = partnerIdx;
		// Keys are compared with == by reference, so only the constant objects themselves, or
		// equal compile-time literals, which Java interns, are redirected to partner 0; an equal
		// string built at runtime keeps the index it was given.
		if ( 	key == AMAAdMobConfig.ADMOB_SHARING_INTERSTITIAL_ID ||
				key == AMAAdMobConfig.ADMOB_SHARING_BANNER_ID ||
				key == AMAAdMobConfig.TAPJOY_APP_ID ||
				key == AMAAdMobConfig.TAPJOY_SECRET_ID ||
				key == AMAAdMobConfig.SPONSORPAY_APP_ID ||
				key == AMAAdMobConfig.SPONSORPAY_SECRET_ID ||
				key == AMAAdMobConfig.SPONSORPAY_USER_ID ||
				key == AMAAdMobConfig.SPONSORPAY_CURRENCY_NAME ||
				key == AMAAdMobConfig.CONFIG_INTERSTITIAL_TIMER ||
				key == AMAAdMobConfig.CONFIG_USE_EXCEPTION_CATCH)
			
			toRet = 0;
		
		return toRet;
	}
	
	/**
	 * Returns null with a logged warning when the partner has no map, the key is absent or its
	 * value is empty, so an empty value and a missing one look the same to callers.
	 */
	public static String getConfigEntry(String key, int partnerIdx)
	{
		partnerIdx = filterPartnerIdx(key, partnerIdx);
		
		String toRet = (configPartners.get(partnerIdx) != null) ? configPartners.get(partnerIdx).get(key) : null;
		
		if (toRet == null || (toRet != null && toRet.length() == 0))
		{
			AMAAdMob.logWarningEvent(TAG, "WARNING! " + key + " not configured!");
			toRet = null;
		}
		
		return toRet;
	}
	
	/**
	 * Returns the stored array itself, which may be null; the warning is only logged and no empty
	 * array is substituted. getCustomGMGLinks behaves the same way.
	 */
	static int[] getCustomGMGBannerIds()
	{
		if ((customGMGBannerIds == null || (customGMGBannerIds != null && customGMGBannerIds.length == 0)))
		{
			AMAAdMob.logWarningEvent(TAG, "WARNING! No GMG banners defined!");
		}
		return customGMGBannerIds;
	}
	
	static String[] getCustomGMGLinks()
	{
		if ((customGMGLinks == null || (customGMGLinks != null && customGMGLinks.length ==0)))
		{
			AMAAdMob.logWarningEvent(TAG, "WARNING! No GMG links defined!");
		}
		return customGMGLinks;
	}
	
	/**
	 * Maps an ad type to the config key for its placement, or null for an unknown type.
	 * AD_TYPE_INTERSTITIAL_VIDEO_ON_WIFI picks the video placement on Wi-Fi, WiMAX or Ethernet and
	 * the ordinary interstitial otherwise.
	 */
	protected static String getKeyByType(int interstitialType)
	{
		String toRet;
		
		switch (interstitialType)
		{
			case AMAAdView.AD_TYPE_SPLASH_INTERSTITIAL:
				toRet = AMAAdMobConfig.ADMOB_SPLASH_INTERSTITIAL_PLACEMENT_ID;
			break;
			
			case AMAAdView.AD_TYPE_INTERSTITIAL:
				toRet = AMAAdMobConfig.ADMOB_INTERSTITIAL_PLACEMENT_ID;
			break;
			
			case AMAAdView.AD_TYPE_INTERSTITIAL_OFFERWALL:
				toRet = AMAAdMobConfig.ADMOB_OFFERWALL_INTERSTITIAL_PLACEMENT_ID;
			break;
			
			case AMAAdView.AD_TYPE_BANNER:
			// Both banner types share one placement key, just as AMAAdMob gives them the same
			// banner view.
			case AMAAdView.AD_TYPE_BANNER_GMG:
				toRet = AMAAdMobConfig.ADMOB_BANNER_PLACEMENT_ID;
			break;
			
			case AMAAdView.AD_TYPE_INTERSTITIAL_GMG:
				toRet = AMAAdMobConfig.ADMOB_INTERSTITIAL_GMG_PLACEMENT_ID;
			break;
			
			case AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG:
				toRet = AMAAdMobConfig.ADMOB_INTERSTITIAL_BANNER_GMG_PLACEMENT_ID;
			break;
			
			case AMAAdView.AD_TYPE_INTERSTITIAL_VIDEO:
				toRet = AMAAdMobConfig.ADMOB_INTERSTITIAL_VIDEO_PLACEMENT_ID;
			break;
			
			case AMAAdView.AD_TYPE_INTERSTITIAL_VIDEO_ON_WIFI:
				toRet = (AMAAdMob.isWIFINetwork()) ? AMAAdMobConfig.ADMOB_INTERSTITIAL_VIDEO_PLACEMENT_ID : AMAAdMobConfig.ADMOB_INTERSTITIAL_PLACEMENT_ID;					
			break;
			
			default:
				// Reached by AD_TYPE_NONE, AD_TYPE_GMG and any unknown value, none of which has a
				// placement key.
				toRet = null;
		}		
		
		return toRet;
	}
	
	private static int getLoadInterval()
	{
		return loadInterval;
	}
	
	/**
	 * Creates the partner's map on first use and overwrites any earlier value for the key; a null
	 * or empty value is stored but reads back as null. The value is written to the info log as
	 * given.
	 */
	public static void setConfigEntry(String key, String value, int partnerIdx)
	{
		partnerIdx = filterPartnerIdx(key, partnerIdx);
		
		if (configPartners.get(partnerIdx) == null)
			configPartners.put(partnerIdx, new HashMap<String,String>());
		
		configPartners.get(partnerIdx).put(key, value);
		AMAAdMob.logInfoEvent(TAG, "Set for partner " + partnerIdx + " " + key + " " + value);
	}
	
	/**
	 * Copies element by element, so later changes to the caller's array do not affect the stored
	 * one. A null argument keeps the previous array, while an empty one clears it to null.
	 */
	public static void setCustomGMGBannerIds(int[] ids)
	{
		if (ids != null)
		{
			customGMGBannerIds = null;
			int length = ids.length;
			if (length > 0)
			{
				customGMGBannerIds = new int[length];
				for (int i=0; i<length; i++)
				{
					customGMGBannerIds[i] = ids[i];
				}
			}
		}
	}
	
	/**
	 * Same rules as the banner IDs: null is ignored, empty clears, and the array is copied while
	 * the strings themselves are shared.
	 */
	public static void setCustomGMGLinks(String[] links)
	{
		if (links != null)
		{
			customGMGLinks = null;
			int length = links.length;
			if (length > 0)
			{
				customGMGLinks = new String[length];
				for (int i=0; i<length; i++)
				{
					customGMGLinks[i] = links[i];
				}
			}
		}
	}
	
	private static void setLoadInterval(int len)
	{
		loadInterval = len;
	}
	
}
