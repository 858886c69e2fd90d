package com.garsazo.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Installed by AMAAdMobInterstitialActivity when ConfigException is set: an uncaught exception is logged and the
 * interstitial activity finishes.
 */
class CrashReportHandler implements Thread.UncaughtExceptionHandler {

	final Activity activity;

	CrashReportHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// Thread name and full stack trace go into a single error entry.
		AMAAdMob.logErrorEvent("CrashReportHandler", thread.getName() + " " + Log.getStackTraceString(e));
		// The screen finishes whichever thread threw.
		activity.finish();
	}
}
