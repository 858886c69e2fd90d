/*
 * Shows a URL in a full-screen WebView laid over an activity and turns the dialog's redirect URLs
 * into calls on a Facebook.DialogListener. The constructor stores the URL and listener, uses the
 * given activity or else Unity's current one, then queues Init and SetVisibility(true). The public
 * methods post their view work with runOnUiThread. Every instance adds its WebView to one shared
 * static FrameLayout. The nested client checks each navigation: success or cancel redirects, and
 * page load errors, report to the listener and then Destroy the view.
 */
package com.talrator.socialpluginunity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public class FbWebView {

	/**
	 * Static, so the container is added to each activity once. Each instance adds its own WebView
	 * into it.
	 */
	private static FrameLayout layout = null;

	/**
	 * A navigation whose URL contains this text is loaded inside the WebView; other URLs are
	 * blocked unless they are fbconnect redirects.
	 */
	static final String DISPLAY_STRING = "touch";
	private Facebook.DialogListener mListener;
	private String mUrl;
	private WebView mWebView;

	private Activity activity = null;


	//Creates the webview object which represents a browser showing the given url
	public FbWebView(String url, 
			Facebook.DialogListener listener,
			Activity myActivity){
		mUrl = url;
		mListener = listener;

		if (myActivity == null){
			activity = UnityPlayer.currentActivity;
		}else{
			activity = myActivity;
		}

		// Both calls post to the UI thread in this order, so mWebView is created before it is made
		// visible.
		Init("");

		SetVisibility(true);
	}

	public void Init(String gameObject) {
		activity.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			public void run() {

				mWebView = new WebView(activity);
				mWebView.setVisibility(View.GONE);
				mWebView.setFocusable(true);
				mWebView.setFocusableInTouchMode(true);

				// A new container is added only when none exists or the stored one belongs to
				// another activity; otherwise the new WebView is stacked into the existing layout.
				if (layout == null || layout.getContext() != activity){
					layout = new FrameLayout(activity);
					activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					layout.setFocusable(true);
					layout.setFocusableInTouchMode(true);
				}

				layout.addView(mWebView, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY));

				mWebView.setWebChromeClient(new WebChromeClient());
				mWebView.setWebViewClient(new FbWebViewClient());
				WebSettings webSettings = mWebView.getSettings();
				webSettings.setSupportZoom(false);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setPluginsEnabled(true);
				webSettings.setSavePassword(false);
				mWebView.loadUrl(mUrl);
			}
		});
	}
	
	public void Destroy(){
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The null check lets Destroy run more than once, since redirects and errors each
				// call it.
				if (mWebView!=null){
					layout.removeView(mWebView);
					mWebView.destroy();
					mWebView = null;
				}
			}
		});
	}

	public void LoadURL(String url){
		final String finalUrl = url;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				mWebView.loadUrl(finalUrl);
				
			}
		});
	}
	
	public void EvaluateJS(String js){
		final String finalJs = js;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				mWebView.loadUrl("javascript:"+finalJs);
			}
		});
	}
	
	 public void SetMargins(int left, int top, int right, int bottom){
		 // The margin params are built on the caller's thread and are final so the posted runnable
		 // can apply them.
		 final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			      FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY);
		 params.setMargins(left, top, right, bottom);
		 
		 activity.runOnUiThread(new Runnable() {
			public void run() {
				 mWebView.setLayoutParams(params);
			}
		 });
	 }
	 
	 public void SetVisibility(final boolean visibility){
		 activity.runOnUiThread(new Runnable() {
			public void run() {
				if (visibility){
					mWebView.setVisibility(View.VISIBLE);
					layout.requestFocus();
					mWebView.requestFocus();
				} else {
					mWebView.setVisibility(View.GONE);
				}
			}
		});
	 }

	private class FbWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Util.logd("Facebook-WebView", "Redirect URL: " + url);
			if (url.startsWith("fbconnect://success")) {
				Bundle values = Util.parseUrl(url);

				String error = values.getString("error");
				if (error == null) {
					error = values.getString("error_type");
				}

				// With no error key the parsed values, such as the access token, go to onComplete.
				if (error == null) {
					mListener.onComplete(values);
				} else if (error.equals("access_denied") ||
						error.equals("OAuthAccessDeniedException")) {
					mListener.onCancel();
				} else {
					mListener.onFacebookError(new FacebookError(error));
				}

				Destroy();

			} else if (url.startsWith("fbconnect://cancel")) {
				mListener.onCancel();
				Destroy();

			} else if (url.contains(DISPLAY_STRING)) {
				// Returning false lets the WebView load the dialog page itself; the true below
				// stops any other link from navigating.
				return false;
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failed page load reports a DialogError with the WebView's code and URL, then
			// removes the view.
			mListener.onError(new DialogError(description, errorCode, failingUrl));
			Destroy();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Util.logd("Facebook-WebView", "Webview loading URL: " + url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Shows the view after every page load, even if SetVisibility(false) was called
			// earlier; a view that an error already removed stays gone.
			if (mWebView != null) {
				mWebView.setVisibility(View.VISIBLE);
				mWebView.requestFocus();
			}
		}
	}

}
