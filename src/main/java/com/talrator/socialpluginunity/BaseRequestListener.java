/*
 * Gives each error callback a default that writes its message through Util.logd, which prints only
 * while Util.ENABLE_LOG is true. onComplete is left to subclasses, and state is ignored.
 */
package com.talrator.socialpluginunity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A request listener that logs every error; subclasses handle the answer.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	private static final String TAG = "Facebook";

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		Util.logd(TAG, "Facebook error: " + e.getMessage());
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		Util.logd(TAG, "Resource not found: " + e.getMessage());
	}

	@Override
	public void onIOException(IOException e, Object state) {
		Util.logd(TAG, "Network error: " + e.getMessage());
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		Util.logd(TAG, "Invalid URL: " + e.getMessage());
	}
}
