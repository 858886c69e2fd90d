/*
 * Loads an AdMob interstitial that one of several custom-event adapters may fill, and tracks
 * readiness with a timeout. loadAd resets any earlier ad, clears ready and starts the timeout. It
 * then either schedules a deferred EVENT_FAILED_INTERSTITIAL when no unit is configured, or builds
 * an InterstitialAd with this as listener. ready turns true when an ad is received and shown, or
 * when InterstitialTimeoutTask fires after timeoutMillis. requestAd does nothing, so loading goes
 * through loadAd.
 */
package com.garsazo.ads;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.InterstitialAd;
import com.google.ads.mediation.customevent.CustomEventExtras;

import java.util.Timer;
import java.util.TimerTask;

class AdMobInterstitialView extends AdMobPartnerView implements AdListener
{
	public static String adClickLabel = "Ad clicks on Banner";

	public AdMobInterstitialView(Activity activity,AdSize size,int type) {
		super(activity,size,type);
		setReady(false);
		// The default is 20000 ms. A ConfigTimer entry at partner index 0 overrides it through
		// Long.decode, so the hex value 0x4E20 also gives 20000; an unparsable value keeps the
		// default.
		timeoutMillis = 20000L;
		String timeout = AMAAdMobConfig.getConfigEntry("ConfigTimer", 0);
		if (timeout != null) {
			try {
				timeoutMillis = Long.decode(timeout);
			} catch (Exception e) {
				AMAAdMob.logWarningEvent("AMAAdMobViewInterstitial","AMAAdMobConfig.CONFIG_INTERSTITIAL_TIMER has incorrect long format");
			}
		}
	}
	
	private long timeoutMillis;
	private boolean ready;
	private TimerTask timeoutTask;
	private Timer timer;
	
	/**
	 * Cancels any pending task before scheduling a new one, so only the latest load's timeout can
	 * set ready; a TimerTask cannot be scheduled twice, so a new one is made each time.
	 */
	void scheduleTimeout() {
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
		timeoutTask = new InterstitialTimeoutTask(this);
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(timeoutTask,timeoutMillis);
	}
	
	InterstitialAd interstitialAd;

	void loadAd(Activity activity) {
		AMAAdMob.logInfoEvent("AMAAdMobViewInterstitial","requestAd type " + getAdViewType());
		// Stored before resetAMAAd, which posts its cleanup through callActivity.runOnUiThread.
		callActivity = activity;
		resetAMAAd();
		setReady(false);
		scheduleTimeout();
		String id = AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.getKeyByType(getAdViewType()), getPartnerIndex());
		
		if (id == null ) {
			// Reported later, as the banner does:
			// outside the interstitial activity this runs before addAMAAdView adds the listeners.
			new AdLoadTask().execute(new AMAAdView[] { this }, new Integer[] { EVENT_FAILED_INTERSTITIAL });
		} else {
			AdRequest adrequest = new AdRequest();
	
			CustomEventExtras e = new CustomEventExtras();
			e.addExtra("CustomAppFlood", instance);
			e.addExtra("CustomChartBoost", instance);
			e.addExtra("CustomLeadBolt", instance);
			e.addExtra("CustomMillenialInterstital", instance);
			e.addExtra("CustomMillenialVideo", instance);
			e.addExtra("CustomRevMob", instance);
			e.addExtra("CustomSmartMadInterstitial", instance);
			e.addExtra("CustomSmartMadVideo", instance);
			e.addExtra("CustomVungleVideo", instance);
	
			adrequest.setNetworkExtras(e);
			interstitialAd = new InterstitialAd(callActivity, id);
			interstitialAd.setAdListener(this);
			interstitialAd.loadAd(adrequest);
		}
	}

	void setReady(boolean b) {
		ready = b;
	}

	boolean isReady() {
		return ready;
	}
	
	@Override
	public void onDismissScreen(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewInterstitial","onDismissScreen");
		notifyAMAAdMobListener(EVENT_DISMISSED);
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode errorcode) {
		AMAAdMob.logInfoEvent("AMAAdMobViewInterstitial","onFailedToReceiveAd error " + errorcode);
		notifyAMAAdMobListener(EVENT_FAILED_INTERSTITIAL);
		// After a failure the load is stopped and the timeout restarted, so ready turns true
		// timeoutMillis later.
		arg0.stopLoading();
		scheduleTimeout();
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewInterstitial","onLeaveApplication");
		notifyAMAAdMobListener(EVENT_LEAVE_APP);
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewInterstitial","onPresentScreen");
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		AMAAdMob.logInfoEvent("AMAAdMobViewInterstitial","onReceiveAd");
		if (interstitialAd != null) {
			// Shown as soon as it loads; listeners hear of the load before ready is set.
			interstitialAd.show();
		}
		notifyAMAAdMobListener(EVENT_LOADED);
		setReady(true);
	}
	
	@Override
	void requestAd() {		
	}

	@Override
	void resetAMAAd() {
		AMAAdMob.logInfoEvent("AMAAdMobViewInterstitial","resetAMAAd");
		// View cleanup runs on the UI thread; the timer is cancelled here, on the calling thread.
		callActivity.runOnUiThread(new InterstitialResetRunnable(this));
		if (timeoutTask != null) {
			timeoutTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			// a cancelled timer cannot schedule again; let scheduleTimeout create a new one
			timer = null;
		}
	}

}
