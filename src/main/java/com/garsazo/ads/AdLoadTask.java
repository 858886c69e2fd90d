package com.garsazo.ads;

import android.os.AsyncTask;

/**
 * Reports an event to views later. params[0] holds the views, params[1] an array whose first item is the event
 * code and params[2], when given, an array whose first item is a wait in ms. The code is read after the wait, so
 * a change made meanwhile (0 reaches no listener) is what the views hear.
 */
class AdLoadTask extends AsyncTask<Object, Void, Object[]> {

	@Override
	protected Object[] doInBackground(Object... params) {
		if (params.length > 2) {
			try {
				// params[2][0] may be any Number; only its longValue is read.
				Thread.sleep(((Number) ((Object[]) params[2])[0]).longValue());
			} catch (InterruptedException e) {
				// The interrupt flag is kept; the event still goes out, just sooner.
				Thread.currentThread().interrupt();
			}
		}
		return params;
	}

	@Override
	protected void onPostExecute(Object[] params) {
		// Read only now, after the wait; the value must be an Integer.
		int event = (Integer) ((Object[]) params[1])[0];
		for (Object view : (Object[]) params[0]) {
			((AMAAdView) view).notifyAMAAdMobListener(event);
		}
	}
}
