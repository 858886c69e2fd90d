/*
 * Runs Facebook's blocking request and logout on a new thread for each call and maps each outcome
 * to a RequestListener callback on that thread. The Facebook object is shared with the caller, so
 * a logout run here clears its token for every later call.
 */
package com.talrator.socialpluginunity;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Runs Graph requests and the logout on a background thread; the listener hears the answer there.
 */
public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(String graphPath, Bundle parameters, RequestListener listener, Object state) {
		// The HTTP method defaults to GET.
		request(graphPath, parameters, "GET", listener, state);
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				try {
					// The listener runs on this worker thread, not the main thread, so UI work
					// must be posted back. FileNotFoundException and MalformedURLException are
					// caught before IOException because both extend it.
					listener.onComplete(fb.request(graphPath, parameters, httpMethod), state);
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e, state);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e, state);
				} catch (IOException e) {
					listener.onIOException(e, state);
				}
			}
		}.start();
	}

	public void logout(final Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					// For a logout the listener's state argument is null.
					listener.onComplete(fb.logout(context), null);
				} catch (IOException e) {
					listener.onIOException(e, null);
				}
			}
		}.start();
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
