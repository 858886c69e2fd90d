/*
 * Saves, loads and clears a Facebook object's token and absolute expiry in the private
 * facebook-session preferences.
 */
package com.talrator.socialpluginunity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the session (access token and its expiry) in the app's preferences.
 */
public class SessionStore {

	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	/**
	 * Stores the absolute time from getAccessExpires under the expires_in key, not a count of
	 * seconds. commit writes synchronously and returns whether it succeeded.
	 */
	public static boolean save(Facebook session, Context context) {
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit()
				.putString(TOKEN, session.getAccessToken())
				.putLong(EXPIRES, session.getAccessExpires())
				.commit();
	}

	public static boolean restore(Facebook session, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		session.setAccessToken(prefs.getString(TOKEN, null));
		// With nothing saved the token is null, so the result is false; an expiry of 0 means the
		// token does not expire.
		session.setAccessExpires(prefs.getLong(EXPIRES, 0));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
