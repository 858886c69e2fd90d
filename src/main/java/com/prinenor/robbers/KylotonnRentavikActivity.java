/*
 * Drives banner, interstitial and offer-wall ads from a Unity game, with currency rewards passed
 * back to it. Unity calls the static show methods, which post work to the UI thread, lazily create
 * each ad and initialise the SDK on first use. One shared listener shows the interstitial once it
 * is cached and drops it when hidden; a separate listener closes the offer wall's progress dialog
 * and rechecks the currency balance. validateOfferWallBalance then moves any positive balance into
 * the game and zeroes it on the SDK side.
 */
package com.prinenor.robbers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rentavik.lib.conveniencelayer.Rentavik;
import com.rentavik.lib.conveniencelayer.RentavikActivity;
import com.rentavik.lib.conveniencelayer.RentavikBaseAd;
import com.rentavik.lib.conveniencelayer.RentavikBanner;
import com.rentavik.lib.conveniencelayer.RentavikInterstitial;
import com.rentavik.lib.conveniencelayer.RentavikListenerAdapter;
import com.rentavik.lib.conveniencelayer.IRentavikListener;
import com.rentavik.lib.conveniencelayer.events.AdCacheEvent;
import com.rentavik.lib.conveniencelayer.events.AdClickEvent;
import com.rentavik.lib.conveniencelayer.events.AdDismissFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdFailEvent;
import com.rentavik.lib.conveniencelayer.events.AdHideEvent;
import com.rentavik.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdShowEvent;
import com.rentavik.lib.currency.CurrencyManager;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class KylotonnRentavikActivity extends RentavikActivity {
	// Banner Settings
	private static final String appID 					= "YOUR_RENTAVIK_APP_ID";
	private static final String BANNER_ZONE_ID 			= "YOUR_BANNER_ZONE_ID";
	private static final String INTERSTITIAL_ZONE_ID 	= "YOUR_INTERSTITIAL_ZONE_ID";
	private static final String OFFERWALL_ZONE_ID 		= "YOUR_OFFERWALL_ZONE_ID";
	private static final String CURRENCY_TYPE 			= "coins";
	
	/**
	 * These statics are shared by every instance of the activity. Each ad object is created at
	 * most once while non-null, so repeated show calls reuse it.
	 */
	private static RentavikBanner mBanner;
    static RentavikInterstitial mInterstitial;
    private static RentavikInterstitial mWallInterstitial;
    private static ProgressDialog mProgressDialog;
    private static CurrencyManager mCurrencyManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * One listener is shared by the banner and the interstitial, so each handler compares
     * rentavikBaseAd against mInterstitial before acting on it.
     */
    private static IRentavikListener mRentavikListener = new IRentavikListener() {
        // Banner events also reach this handler, so the identity check keeps a banner cache event
        // from triggering an interstitial display.
        @Override public void onCache(final RentavikBaseAd rentavikBaseAd, final AdCacheEvent adCacheEvent) {
            //Check if this is the right view then do stuff...
            if(rentavikBaseAd == mInterstitial) {
                // The interstitial has been cached, so show it on the UI thread
            	Log.i("adlog", "RentavikBaseAd onCache");
            	
            	// Posting through the Unity player's current activity puts showAd on the UI thread
            	// whatever thread delivered the cache event.
            	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
               	 	public void run() {
               	 		mInterstitial.showAd();
               	 	}
               	});
            }
        }

        @Override public void onDismissFullscreen(final RentavikBaseAd rentavikBaseAd, final AdDismissFullscreenEvent adDismissFullscreenEvent) {
            // User has dismissed a fullscreen OR a modal view... (may require checking for mInterstitial) 
        	Log.i("adlog", "RentavikBaseAd onDismissFullscreen");
        }

        // Failures are only logged, and mInterstitial is kept, so a later showInterstitial reuses
        // the same object rather than building a new one.
        @Override public void onFail(final RentavikBaseAd rentavikBaseAd, final AdFailEvent adFailEvent) {
            // Ad Failure (no Ad or error occured)
        	if(rentavikBaseAd == mInterstitial) {
            	Log.i("adlog", "RentavikBaseAd onFail");
            }
        }

        @Override public void onPresentFullscreen(final RentavikBaseAd rentavikBaseAd, final AdPresentFullscreenEvent adPresentFullscreenEvent) {
            // User has clicked on it and the fullscreen is being shown...
        	Log.i("adlog", "RentavikBaseAd onPresentFullscreen");
        }

        @Override public void onClick(final RentavikBaseAd rentavikBaseAd, final AdClickEvent adClickEvent) {
        	Log.i("adlog", "RentavikBaseAd onClick");
        }

        @Override public void onHide(final RentavikBaseAd rentavikBaseAd, final AdHideEvent adHideEvent) {
            // The ad has been hidden:
        	Log.i("adlog", "RentavikBaseAd onHide");
        	
        	// Nulling the field after detaching the listener makes the next showInterstitial go
        	// through initInterstitial again and build a fresh interstitial, so each hide ends one
        	// display cycle.
        	if(rentavikBaseAd == mInterstitial) {
        		// Clean up: remove the listener and drop the interstitial
                rentavikBaseAd.removeRentavikListener(this);
                mInterstitial = null;
            }
        }

        @Override public void onShow(final RentavikBaseAd rentavikBaseAd, final AdShowEvent adShowEvent) {
            // AdView has been shown:
        	Log.i("adlog", "RentavikBaseAd onShow");
        }
    };
    
    private static void initInterstitial(final Activity activity) {
    	// Rentavik.init runs here only when a new interstitial is needed, which after a hide is
    	// once per display cycle; the banner and offer-wall paths call it as well.
    	if (mInterstitial == null) {
    		// Initialize Rentavik
            Rentavik.init(activity, appID);
            
            // Initialize Interstitial Ad
            mInterstitial = new RentavikInterstitial(activity, INTERSTITIAL_ZONE_ID, "RentavikInterstitial", true);
            mInterstitial.addRentavikListener(mRentavikListener);
    	}
    }
    
	/**
	 * Display is not done here: the ad appears later, when the shared listener's onCache sees the
	 * cached interstitial.
	 */
	public static void showInterstitial(final Activity activity) {
    	Log.i("adlog", "RentavikBaseAd showInterstitial");
    	
    	activity.runOnUiThread(new Runnable() {
       	 	public void run() {
       	 		Log.i("adlog", "RentavikBaseAd runOnUiThread");
       	 		
       	 		initInterstitial(activity);
       	 		// The returned flag is not used; showing depends entirely on the onCache callback.
       	 		mInterstitial.hasCachedAd();
       	 	}
       	});
    }
    
    private static void initBanner(final Activity activity) {
    	if (mBanner == null) {
    		Rentavik.init(activity, appID);

            // The holder fills the whole content area with bottom gravity, so the banner added to
            // it sits at the bottom of the Unity view without replacing Unity's own layout.
            LinearLayout bannerHolder = new LinearLayout(
        		UnityPlayer.currentActivity
        		.getApplicationContext());

            bannerHolder.setOrientation(LinearLayout.VERTICAL);
            bannerHolder.setGravity(Gravity.BOTTOM);
	        UnityPlayer.currentActivity.addContentView(bannerHolder,
	        		new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.
								FILL_PARENT,
							LinearLayout.LayoutParams.
	        					FILL_PARENT));
    		        
            // The banner is built with the activity passed in, while the holder above belongs to
            // UnityPlayer.currentActivity; the two are assumed to be the same screen.
            mBanner = new RentavikBanner(
                    // Supply the Activity
        			activity,

                    // Unity dynamically creates a Layout so pass it as the content view
                    bannerHolder,

                    // LayoutParams are required; the banner keeps its own height
                    new LinearLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT),

					// Your Zone id as configured on the portal is required
					BANNER_ZONE_ID,

					// This is just the name we chose to give the banner
					"Banner",
					
        			30);
            
            mBanner
			// Here we add our IRentavikListener to the banner
            .addRentavikListener(mRentavikListener);
    	}
    }
    
    /**
     * Runs on the UI thread because initBanner creates and adds views; calling it again only
     * re-shows the existing banner.
     */
    public static void showBanner(final Activity activity) {
    	activity.runOnUiThread(new Runnable() {
    		public void run() {
    	 		initBanner(activity);
    	 		mBanner.showAd();
    	 	}
    	});
    }
    
    private static void initOfferWall(final Activity activity) {
    	if(mWallInterstitial == null) {
    		// Initialize Rentavik
    		Rentavik.init(activity, appID);

    		mWallInterstitial = new RentavikInterstitial(activity, OFFERWALL_ZONE_ID, "Offerwall", false);
    		 
            // This listener belongs to the offer wall alone; the shared listener is not attached,
            // so offer-wall events never reach the interstitial logic.
            mWallInterstitial.addRentavikListener(new RentavikListenerAdapter() {
                 
            	// The Timer is created with the listener, so its background thread lives as long
            	// as this listener and runs every balance check scheduled on it.
            	private Timer timer = new Timer();

                @Override
                public void onFail(final RentavikBaseAd ad, final AdFailEvent event) {
                    dismissProgressDialog(activity);
                }

                @Override
                public void onPresentFullscreen(final RentavikBaseAd ad, final AdPresentFullscreenEvent event) {
                    dismissProgressDialog(activity);
                }
                        
                @Override
                public void onDismissFullscreen(final RentavikBaseAd ad, final AdDismissFullscreenEvent event) {
                    // Check the balance a little after the offer wall is closed
                    timer.schedule(new TimerTask() {
                    	 	public void run() {
                            checkForUpdatedBalance();
                    	 }
                    }, 2000);
                }
            });
            
            // Assigned only here, so mCurrencyManager stays null until the offer wall has been
            // opened once.
            mCurrencyManager = Rentavik.getCurrencyManager();
    	}
    }
    
    /**
     * Runs on the timer thread; any exception is logged instead of escaping that thread.
     */
    static void checkForUpdatedBalance() {
        try {
        	mCurrencyManager.checkForUpdate();
        	Log.i("adlog", "checkForUpdatedBalance");
        } catch (Exception e) {
        	Log.e("adlog", "Exception while checking for updated balance" + e.toString());
        }
    }
    
    public static void showOfferWall(final Activity activity) {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
   	 	 		initOfferWall(activity);
   	 	 		// The dialog is opened before showAd and is closed by the offer-wall listener on
   	 	 		// fail or on full-screen presentation, whichever comes first.
   	 	 		mProgressDialog = ProgressDialog.show(activity, "", "");
				mWallInterstitial.showAd();
   	 	 	}
   	 	});
    }
    
    /**
     * Does nothing before the offer wall has been initialised. With a balance of 15 it sends "15"
     * to the game object, then lowers the balance by 15 to 0, so the same coins are not credited
     * twice.
     */
    public static void validateOfferWallBalance(final Activity activity) {
        if (mCurrencyManager != null) {
            int amount = mCurrencyManager.getBalance(CURRENCY_TYPE);
            // Zero or negative balances are skipped, so nothing is sent to Unity and the balance
            // is left as is.
            if (amount > 0) {
            	UnityPlayer.UnitySendMessage("Prefab_Diamonds", "increasePlayerDiamonds", String.valueOf(amount));
            	mCurrencyManager.decreaseBalance(amount, CURRENCY_TYPE);
            }
        }
    }

    /**
     * The null check covers callbacks that arrive before any dialog was shown; the dismiss itself
     * is posted to the UI thread because the listener may be called elsewhere.
     */
    static void dismissProgressDialog(Activity activity) {
        if (mProgressDialog != null) {
        	activity.runOnUiThread(new Runnable() {
        		public void run() {
        			mProgressDialog.dismiss();
        		}
        	});
        }
    }
    
}
