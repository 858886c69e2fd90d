package com.talrator.socialpluginunity;

/**
 * A dialog page that could not be loaded.
 */
public class DialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public DialogError(String message, int errorCode, String failingUrl) {
		// E.g. message "timeout", code -8 and a URL give "timeout (-8) " followed by the URL.
		super(message + " (" + errorCode + ") " + failingUrl);
	}
}
