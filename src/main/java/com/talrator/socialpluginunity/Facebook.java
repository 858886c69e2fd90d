package com.talrator.socialpluginunity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;

/**
 * A Facebook session (access token and expiry), its dialogs shown in an FbWebView, and its Graph requests.
 */
public class Facebook {

	/** Where dialogs and Graph requests go (settings; tests and the example point them at a local server). */
	public static String DIALOG_BASE_URL = "https://m.facebook.com/dialog/";
	public static String GRAPH_BASE_URL = "https://graph.facebook.com/";

	/**
	 * Dialogs end at this URL; Util.parseUrl reads their results from it.
	 */
	static final String REDIRECT_URI = "fbconnect://success";

	private final String appId;
	private String accessToken = null;
	/**
	 * 0 means no expiry, as isSessionValid reads it.
	 */
	private long accessExpires = 0;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** 0 seconds means the token does not expire. */
	void setAccessExpiresIn(String expiresIn) {
		if (expiresIn != null) {
			long seconds = Long.parseLong(expiresIn);
			// E.g. "3600" gives now + 3,600,000 ms; a non-number throws NumberFormatException, and
			// null leaves the expiry as it was.
			setAccessExpires(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000L);
		}
	}

	public boolean isSessionValid() {
		// Needs a token, plus either no expiry (0) or a wall-clock time still ahead.
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Single sign-on through another app would need an activity result that nothing here receives, so both forms
	 * log in through the OAuth dialog.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		authorize(activity, permissions, -1, listener);
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, final DialogListener listener) {
		Bundle params = new Bundle();
		// Null or empty permissions send no scope; {"email", "user_likes"} gives
		// scope=email,user_likes.
		if (permissions != null && permissions.length > 0) {
			params.putString("scope", TextUtils.join(",", permissions));
		}
		dialog(activity, "oauth", params, new DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// Token and expiry are stored before the check, so a result without access_token
				// leaves the session with a null token.
				setAccessToken(values.getString("access_token"));
				setAccessExpiresIn(values.getString("expires_in"));
				if (isSessionValid()) {
					listener.onComplete(values);
				} else {
					listener.onFacebookError(new FacebookError("Failed to receive access token."));
				}
			}

			@Override
			public void onFacebookError(FacebookError e) {
				listener.onFacebookError(e);
			}

			@Override
			public void onError(DialogError e) {
				listener.onError(e);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}

	/**
	 * Adds its keys to parameters itself, so the caller's Bundle changes.
	 */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		parameters.putString("display", FbWebView.DISPLAY_STRING);
		parameters.putString("redirect_uri", REDIRECT_URI);
		// oauth sends client_id and type=user_agent; every other dialog sends app_id.
		if (action.equals("oauth")) {
			parameters.putString("type", "user_agent");
			parameters.putString("client_id", appId);
		} else {
			parameters.putString("app_id", appId);
		}
		if (isSessionValid()) {
			parameters.putString("access_token", accessToken);
		}
		String url = DIALOG_BASE_URL + action + "?" + Util.encodeUrl(parameters);
		// A context that is not an Activity gives FbWebView null.
		new FbWebView(url, listener, context instanceof Activity ? (Activity) context : null);
	}

	/**
	 * Adds format and, with a valid session, access_token to the caller's Bundle.
	 */
	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		parameters.putString("format", "json");
		if (isSessionValid()) {
			parameters.putString("access_token", accessToken);
		}
		return Util.openUrl(GRAPH_BASE_URL + graphPath, httpMethod, parameters);
	}

	/** Ends the session at the server, then forgets the token. */
	public String logout(Context context) throws IOException {
		// The token is forgotten only after the server answers; an IOException keeps the session.
		String response = request("logout", new Bundle(), "POST");
		setAccessToken(null);
		setAccessExpires(0);
		return response;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
