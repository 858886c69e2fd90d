/*
 * Connects a Unity game to an ad library and to a "GMG" web page described by gmg/config.xml in
 * the assets. Static entry points take the caller's Activity. initParamter configures the ad
 * library once. The show methods then start interstitials and an offerwall, or add banners to one
 * shared overlay layout on Unity's current activity. The GMG path parses the config with
 * GMGSaxHandler: activeGMG reports its active flag back to Unity, and readConfiguration builds a
 * WebView whose URL, orientation, cache mode and idle auto-close all come from the parsed
 * attributes. The static fields selfActivity, amaAds and bannerView carry state across calls.
 */
package com.prinenor.robbers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.garsazo.ads.AMAAdMob;
import com.garsazo.ads.AMAAdMobConfig;
import com.garsazo.ads.AMAAdMobListener;
import com.garsazo.ads.AMAAdView;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Serves both as a launchable Activity and as a holder of static helpers that run against whatever
 * Activity the caller passes.
 */
public class KylotonnAndroidADActivity extends Activity {

	/**
	 * Written by onCreate, by the first initParamter call and by both config readers, so the ad
	 * callbacks and GMGJsInterface use whichever Activity was stored last.
	 */
	public static Activity selfActivity;

	static String TAG = "kylotonn_banner";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stores this instance so that later static ad calls have an Activity even if the caller
		// never passes one.
		selfActivity = this;
	}

	/**
	 * Null until the first initParamter call finishes, so it works as a run-once guard for the
	 * whole ad setup.
	 */
	private static AMAAdMob amaAds;

	/**
	 * Only the first call does anything; later calls change nothing, not even selfActivity, even
	 * when passed a different Activity.
	 */
	public static void initParamter(Activity activity) {
		if (amaAds == null) {
			selfActivity = activity;

			AMAAdMobConfig.setConfigEntry(
					"ConfigTimer", "5000",
					0);
			AMAAdMobConfig.setConfigEntry(
					"ConfigException",
					"true",
					0);

			// Admob
			AMAAdMobConfig
					.setConfigEntry(
							"AdMobBannerPlacementID",
							"YOUR_ADMOB_BANNER_PLACEMENT_ID",
							0);
			AMAAdMobConfig
					.setConfigEntry(
							"AdMobInterstitialPlacementID",
							"YOUR_ADMOB_INTERSTITIAL_PLACEMENT_ID",
							0);
			AMAAdMobConfig
					.setConfigEntry(
							"AdMobSplashInterstitialPlacementID",
							"YOUR_ADMOB_SPLASH_INTERSTITIAL_PLACEMENT_ID",
							0);

			// ChartBoost
			AMAAdMobConfig.setConfigEntry(
					"ChartBoostAppID",
					"YOUR_CHARTBOOST_APP_ID",
					0);
			AMAAdMobConfig
					.setConfigEntry(
							"ChartBoostAppSignatureID",
							"YOUR_CHARTBOOST_APP_SIGNATURE",
							0);

			// Millennial
			AMAAdMobConfig
					.setConfigEntry(
							"MillenialBannerAPID",
							"YOUR_MILLENNIAL_BANNER_APID",
							0);
			AMAAdMobConfig
					.setConfigEntry(
							"MillenialInterstitialAPID",
							"YOUR_MILLENNIAL_INTERSTITIAL_APID",
							0);

			// Assigned only after every config entry is set, so the instance is obtained with the
			// configuration already in place. If an entry throws, amaAds stays null and the next
			// call repeats the whole setup.
			amaAds = AMAAdMob.getInstance(activity);
		}
	}

	static Intent getMoreGamesIntent = null;

	/**
	 * Only writes a log line and starts nothing.
	 */
	public static void launchActivity(Activity activity) {
		Log.i(TAG, "launchActivity888888888888");
	}

	public static void showInterstitial(Activity activity) {
		initParamter(activity);

		// The interstitial is requested from a new background thread and uses selfActivity, not
		// the activity argument; the two can differ once amaAds is already set.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				AMAAdMob.startAMAAdInterstitialActivity(selfActivity,
						AMAAdView.AD_TYPE_INTERSTITIAL,
						new AMAAdMobListener() {

							@Override
							public void onDismissAMAAd() {
								Log.i(TAG,
										"Runnable Interstitial onDismissAMAAd");

							}

							@Override
							public void onFailedLoadAMAAd() {
								Log.i(TAG,
										"Runnable Interstitial onFailedLoadAMAAd");
							}

							@Override
							public void onFailedLoadBanner(
									AMAAdView amaAdView) {

								// Clears the failed view's children so an empty ad view is left
								// instead of a broken one.
								amaAdView.removeAllViews();

							}

							@Override
							public void onFailedLoadInterstitial(
									AMAAdView amaAdView) {
								Log.i(TAG,
										"Runnable Interstitial onFailedLoadInterstitial");
								amaAdView.removeAllViews();
							}

							@Override
							public void onLeaveAppAMAAd() {
								Log.i(TAG,
										"Runnable Interstitial onLeaveAppAMAAd");

							}

							@Override
							public void onLoadAMAAd(AMAAdView amaAdView) {
								Log.i(TAG,
										"Runnable Interstitial onLoadAMAAd");

							}
						});
			}
		});

		thread.start();
	}

    /**
     * Unlike the other entry points this is an instance method, and it does not call initParamter,
     * so its ad configuration comes only from an earlier call.
     */
    public void showOfferwall() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AMAAdMob.startAMAAdInterstitialActivity(selfActivity,
                        AMAAdView.AD_TYPE_INTERSTITIAL_OFFERWALL,
                        new AMAAdMobListener() {

                            @Override
                            public void onDismissAMAAd() {
                                Log.i(TAG,
                                        "Runnable Offerwall onDismissAMAAd");

                            }

                            @Override
                            public void onFailedLoadAMAAd() {
                                Log.i(TAG,
                                        "Runnable Offerwall onFailedLoadAMAAd");
                            }

                            @Override
                            public void onFailedLoadBanner(
                                    AMAAdView amaAdView) {

                            }

                            @Override
                            public void onFailedLoadInterstitial(
                                    AMAAdView amaAdView) {
                                Log.i(TAG,
                                        "Runnable Offerwall onFailedLoadInterstitial");
                            }

                            @Override
                            public void onLeaveAppAMAAd() {
                                Log.i(TAG,
                                        "Runnable Offerwall onLeaveAppAMAAd");

                            }

                            @Override
                            public void onLoadAMAAd(AMAAdView amaAdView) {
                                Log.i(TAG,
                                        "Runnable Offerwall onLoadAMAAd");

                            }
                        });
            }
        });
    }

	/**
	 * Created once by showBanner and reused afterwards; hiddenBanner empties it but leaves it
	 * attached to the activity.
	 */
	public static LinearLayout bannerView;

	public static void showBanner(Activity activity) {
		initParamter(activity);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// On the first call a full-size vertical layout with bottom gravity is laid over
				// Unity's content, so the banner ends up at the bottom edge of the screen.
				if (bannerView == null) {
					bannerView = new LinearLayout(UnityPlayer.currentActivity.getApplicationContext());
					bannerView.setOrientation(LinearLayout.VERTICAL);
					bannerView.setGravity(Gravity.BOTTOM);
					UnityPlayer.currentActivity.addContentView(bannerView, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));
				}

				// Each call adds one more ad view to the same container; after hiddenBanner has
				// emptied it, the next call starts from an empty layout.
				AMAAdView adView = AMAAdMob.addAMAAdView(
						AMAAdView.AD_TYPE_BANNER, bannerView, selfActivity, new AMAAdMobListener() {
							@Override
							public void onDismissAMAAd() {
								Log.i(TAG, "Runnable onDismissAMAAd");
							}

							@Override
							public void onFailedLoadAMAAd() {
								Log.i(TAG, "Runnable onFailedLoadAMAAd");
							}

							@Override
							public void onFailedLoadBanner(AMAAdView amaAdView) {
								Log.i(TAG, "Runnable onFailedLoadBanner");
							}

							@Override
							public void onFailedLoadInterstitial(
									AMAAdView amaAdView) {
								Log.i(TAG,
										"Runnable onFailedLoadInterstitial");
							}

							@Override
							public void onLeaveAppAMAAd() {
								Log.i(TAG, "Runnable onLeaveAppAMAAd");
							}

							@Override
							public void onLoadAMAAd(AMAAdView amaAdView) {
								Log.i(TAG, "Runnable onLoadAMAAd");
							}
						});

				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		});
	}

	/**
	 * Runs on the given activity's UI thread; the null check makes a hide before any show do
	 * nothing.
	 */
	public static void hiddenBanner(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerView != null) {
					bannerView.removeAllViews();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the ad library whenever this activity is destroyed.
		AMAAdMob.destroy();
	}

	/**
	 * The intent is built and started on the UI thread of the passed activity.
	 */
	public static void showGMG(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, GMGActivity.class);
				activity.startActivity(intent);
			}
		});
	}

	public static void activeGMG(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A plain instance is created only to reach the private parser; the parser reads
				// its assets through the passed activity.
				KylotonnAndroidADActivity activeGMG = new KylotonnAndroidADActivity();
				// For example, a gmg element with active="1" sends "Yes", while a missing asset or
				// any parse failure sends "No".
				boolean bActive=activeGMG.getGMGEnabled(activity);
				if (bActive) {
					UnityPlayer.UnitySendMessage("[Options]Sprite (+de)", "readGMGConfig", "Yes");
				} else {
					UnityPlayer.UnitySendMessage("[Options]Sprite (+de)", "readGMGConfig", "No");
				}

			}
		});
	}

	/**
	 * Sends the default locale's string form, such as "en_US", to the named Unity object.
	 */
	public static void getLocal(Activity activity) {
		UnityPlayer.UnitySendMessage("Prefab_Coppa", "LocaleName",
				Locale.getDefault().toString());
	}

	
	/**
	 * Reads gmg/config.xml from the assets and tells whether GMG is active.
	 * @return false if it is inactive or the config can't be read
	 */
	 private boolean getGMGEnabled(Activity activty)
	 {
	 boolean result;
	 try
	 {
	 // Overwrites the shared static reference as a side effect of checking the flag.
	 this.selfActivity=activty;
	 SAXParserFactory spf = SAXParserFactory.newInstance();
	 SAXParser sp = spf.newSAXParser();
	 XMLReader xr = sp.getXMLReader();
	 GMGSaxHandler gmgHandler = new GMGSaxHandler();
	 xr.setContentHandler(gmgHandler);
	 AssetManager aman = activty.getAssets();
	 InputStream stream = aman.open("gmg/config.xml");
	 try
	 {
	 xr.parse(new InputSource(stream));
	 }
	 finally
	 {
	 // The finally block closes the asset stream even when parsing throws.
	 stream.close();
	 }
	 if (gmgHandler.gmgEnabled)
	 {
	 result = true;
	 }
	 else{
	 result=false;
	 }
	 }
	 catch (Exception ignored)
	 {
	 // Any failure ends here, including a missing asset, malformed XML, or a gmg element without
	 // an active attribute, where compareTo throws on the null value.
	 result=false;
	 }
	 return result;
	 }

	GMGUrlHook gmgUrlHook;
	GMGJsInterface jsInterface;
	GMGSaxHandler saxHandler;
	/**
	 * Milliseconds of idle time counted by the stilltime timer; page navigation and scrolling
	 * reset it to zero.
	 */
	int timeElapsed;
	/**
	 * Scroll position at the previous timer tick, used to detect user scrolling.
	 */
	int lastScrollY;
	/**
	 * Idle time is counted only while this is true, so the time spent loading a page never adds up
	 * toward auto-close.
	 */
	boolean webViewFinishLoading;
	WebView webView;
	ProgressDialog progress;
	/**
	 * Parses the config the same way as getGMGEnabled. If GMG is disabled it finishes this
	 * instance; otherwise it builds and loads the WebView and makes it the content of the given
	 * activity. Any exception is printed, and the remaining steps are skipped.
	 */
	private void readConfiguration(final Activity activty) {
		try {
			this.selfActivity=activty;
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			GMGSaxHandler gmgHandler = new GMGSaxHandler();
			xr.setContentHandler(gmgHandler);
			AssetManager aman = activty.getAssets();
			InputStream stream = aman.open("gmg/config.xml");
			try {
				xr.parse(new InputSource(stream));
			} finally {
				stream.close();
			}
			if (gmgHandler.gmgEnabled == false) {
				finish();
				return;
			} else {
				saxHandler = gmgHandler;
			}

			// Try to create GmgUrlHook object.
			if (saxHandler.gmgHookClassname != null) {
				try {
					// The named class must implement GMGUrlHook and have a public no-argument
					// constructor. On failure gmgUrlHook stays null, and link handling falls
					// through to the external browser.
					Class gmgUrlHookClass = Class.forName(saxHandler.gmgHookClassname);
					gmgUrlHook = (GMGUrlHook) gmgUrlHookClass.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Timer management, timeout restart on all page events.
			timeElapsed = 0;

			webViewFinishLoading = false;

			// Create a webView.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			webView = new WebView(activty);
			webView.setLayoutParams(lp);

			// Show a loading dialog.
			progress = new ProgressDialog(activty);
			progress.setMessage("Loading...");
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			progress.show();

			// Handle GMG stilltime.
			if (saxHandler.gmgStilltime > 0) {
				lastScrollY = webView.getScrollY();
				final Handler handler = new Handler();
				final Runnable runnable = new Runnable() {
					public void run() {
						if (webViewFinishLoading) {
							timeElapsed += 500;
						}
						// A scroll on a tick where loading has finished first adds 500 ms and then
						// resets the count to zero, so a scroll always restarts the wait.
						if (lastScrollY != webView.getScrollY()) {
							timeElapsed = 0;
						}
						// Removing pending callbacks before reposting keeps only one tick
						// scheduled at a time.
						handler.removeCallbacks(this);
						if (timeElapsed >= (long) (saxHandler.gmgStilltime * 1000.0f)) {
							finish();
						} else {
							handler.postDelayed(this, 500);
						}
						lastScrollY = webView.getScrollY();
					}
				};
				handler.postDelayed(runnable, 500);
			}

			// Handle orientation.
			String gmgOrientation = saxHandler.gmgOrientation;
			// Any value other than "landscape", including a missing attribute, gives portrait.
			if (gmgOrientation != null &&
					gmgOrientation.compareTo(ORIENTATION_LANDSCAPE) == 0) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			// Find if it's a tablet.
			boolean isTablet = false;
			DisplayMetrics dm = new DisplayMetrics();
			activty.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Converts the width to density-independent pixels: 1200 px at 240 dpi is 800 dp,
			// which counts as a tablet, while 1080 px at 480 dpi is 360 dp, which counts as a
			// phone.
			if ((dm.widthPixels / (dm.densityDpi / 160f)) >= 720) {
				isTablet = true;
			}
			jsInterface = new GMGJsInterface();
			// Page JavaScript reaches GMGJsInterface under the name GmgBridge.
			webView.addJavascriptInterface(jsInterface, "GmgBridge");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			// The same directory is used by the marker-file check below and by cached() and
			// clearCache() in GMGJsInterface.
			String cachePath = "/data/data/" + activty.getPackageName() + "/cache";
			webView.getSettings().setAppCachePath(cachePath);
			webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 4);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
					// Each time the app cache fills, the quota is set to twice the storage
					// requested.
					quotaUpdater.updateQuota(requiredStorage * 2);
				}
			});
			String osName = "Android " + android.os.Build.VERSION.RELEASE;
			String deviceName = android.os.Build.MODEL;
			// Default url is absolute url.
			String url = saxHandler.gmgEndpoint + "/mobile/index/xlarge/" +
					(isTablet ? '1' : '0');
			url += "/os/" + Uri.encode(osName);
			url += "/device/" + Uri.encode(deviceName);
			if (saxHandler.gmgBuildId != null) {
				url += "/bid/" + saxHandler.gmgBuildId;
			}
			Log.i(TAG, "url->" + url);
			// Fallback url.
			String finalFallbackUrl;
			if (isTablet) {
				finalFallbackUrl = "file:///android_asset/gmg/gmg_tablet.html";
			} else {
				finalFallbackUrl = "file:///android_asset/gmg/gmg_phone.html";
			}
			// The marker file exists only after page JavaScript has called cached(), and it
			// decides whether an offline start may use the cache.
			boolean bAppCachePresent = (new File(cachePath + "/cachepresent.dummy").exists());
			ConnectivityManager mConnectivityManager = (ConnectivityManager) activty.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			// When a network is connected, the page is loaded fresh. When offline with the marker
			// present, it is loaded from cache only. Otherwise the bundled asset page that matches
			// the tablet flag is loaded.
			if (mNetworkInfo != null && mNetworkInfo.isConnected() != false) {
				// Get URL from the network, bypassing the cache.
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			} else if (bAppCachePresent) {
				// Get URL from cache.
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
			} else {
				// Get finalUrl.
				url = finalFallbackUrl;
			}
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String gmgUrl) {
					Log.i("liujiang", "onPageFinished.........................................................");
					// From now on the stilltime timer starts counting idle time.
					webViewFinishLoading = true;
					progress.hide();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					Log.i("liujiang", "onReceivedError.........................................................");
					// Any load error switches to the bundled page and shows the dialog again; the
					// idle count restarts from zero and stays paused until that page finishes
					// loading.
					view.loadUrl(finalFallbackUrl);
					webViewFinishLoading = false;
					timeElapsed = 0;
					progress.show();
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String gmgUrl) {
					Log.i("liujiang", "shouldOverrideUrlLoading.........................................................");
					boolean bRet = true;
					Uri uri = Uri.parse(gmgUrl);
					String host = uri.getHost();
					// Links to the endpoint's host, or to the ad host and its subdomains, stay
					// inside the WebView.
					if (host != null && (host.equals(Uri.parse(saxHandler.gmgEndpoint).getHost())
							|| host.equals("ap.amamobile.com") || host.endsWith(".ap.amamobile.com"))) {
						// Navigation inside the WebView restarts the idle timer and shows the
						// dialog until onPageFinished fires.
						timeElapsed = 0;
						progress.show();
						webViewFinishLoading = false;
						bRet = false;
						Log.i("liujiang", "ap.amamobile.com.........................................................");
					} else if (gmgUrlHook != null &&
							gmgUrlHook.overrideURL(gmgUrl) != false) {
						Log.i("liujiang", "gmgUrlHook.overrideURL(url).........................................................");
						// The hook claimed the link, so the WebView does not load it.
						bRet = true;
					} else {
						// Browse external links with external web browser.
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						try {
							Log.i("liujiang", "intent.........................................................");
							activty.startActivity(intent);
							bRet = true;
						} catch (ActivityNotFoundException exception) {
							// When no app can open the link, returning false lets the WebView try
							// to load it instead.
							bRet = false;
						}
					}
					return bRet;
				}
			});
			Log.i(TAG, "webView.loadUrl->" + url);
			webView.loadUrl(url);
			activty.setContentView(webView, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final String ORIENTATION_LANDSCAPE = "landscape";
	private static final String ORIENTATION_PORTRAIT = "portrait";
	/* JavaScript api */
	private class GMGJsInterface {
		public GMGJsInterface() {
		}

		/**
		 * Lets page JavaScript close the activity that owns this bridge.
		 */
		public void goBack() {
			finish();
		}

		/**
		 * True only on SDK versions below 8.
		 */
		public boolean isLowerThan2_2() {
			return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
		}

		/**
		 * Always returns the fixed value 2.
		 */
		public int getLevel() {
			return 2;
		}

		/**
		 * Creates the empty marker file that readConfiguration checks when there is no network.
		 */
		public void cached() {
			File cacheTouch = new File("/data/data/" + selfActivity.getPackageName() + "/cache/" + "cachepresent.dummy");
			try {
				FileWriter writer = new FileWriter(cacheTouch);
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Deletes depth-first, so each directory is already empty when its own delete runs.
		 */
		private void DeleteRecursive(File fileOrDirectory) {
			if (fileOrDirectory.isDirectory()) {
				for (File child : fileOrDirectory.listFiles()) {
					DeleteRecursive(child);
				}
			}
			fileOrDirectory.delete();
		}

		/**
		 * Removes the whole cache directory, including itself and the marker file, so a later
		 * offline start falls back to the bundled page.
		 */
		public void clearCache() {
			File directory = new File("/data/data/" + selfActivity.getPackageName() + "/cache");
			DeleteRecursive(directory);
		}
	}
	/**
	 * Only a gmg element, matched by its local name, changes any field. With no such element the
	 * constructor defaults leave GMG disabled; with several, the last one wins.
	 */
	private class GMGSaxHandler extends DefaultHandler {
		public boolean gmgEnabled;
		public String gmgBuildId;
		public String gmgEndpoint;
		public String gmgOrientation;
		public String gmgHookClassname;
		public float gmgStilltime;

		public GMGSaxHandler() {
			gmgEnabled = false;
			gmgBuildId = null;
			gmgEndpoint = null;
			gmgOrientation = null;
			gmgHookClassname = null;
			gmgStilltime = 0;
		}

		public void startDocument() throws SAXException {
		}

		public void endDocument() throws SAXException {
		}

		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
			if (localName.equals("gmg")) {
				// Only the exact string "1" enables GMG, so "true" or "yes" leave it disabled.
				gmgEnabled = (atts.getValue("active").compareTo("1") == 0);
				gmgBuildId = atts.getValue("build");
				gmgEndpoint = atts.getValue("endpoint");
				gmgOrientation = atts.getValue("orientation");
				gmgHookClassname = atts.getValue("hook");
				String timeValue = atts.getValue("stilltime");
				if (timeValue != null) {
					// A value that is not a number throws NumberFormatException out of the parse,
					// and both callers treat that as a failed read.
					gmgStilltime = Float.parseFloat(timeValue);
				} else {
					gmgStilltime = 0;
				}
			}
		}

		public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		}

		public void characters(char[] ch, int start, int length) {
		}
	}

}
