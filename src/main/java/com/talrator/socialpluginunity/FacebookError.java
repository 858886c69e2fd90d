package com.talrator.socialpluginunity;

/**
 * An error answered by Facebook's servers.
 */
public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers of parseJson need not declare it.
	 */
	public FacebookError(String message) {
		super(message);
	}
}
