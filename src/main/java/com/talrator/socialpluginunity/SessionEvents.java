/*
 * Keeps two static listener lists and hands each login or logout event to every listener, in the
 * order added, on the caller's thread.
 */
package com.talrator.socialpluginunity;

import java.util.ArrayList;

/**
 * Tells the registered listeners of logins and logouts.
 */
public class SessionEvents {

	/**
	 * Adding the same listener twice makes it hear each event twice.
	 */
	private static final ArrayList<AuthListener> authListeners = new ArrayList<AuthListener>();
	private static final ArrayList<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners) {
			listener.onAuthFail(error);
		}
	}

	/**
	 * Begin and finish are separate events, so listeners can react both before and after the
	 * caller's logout work.
	 */
	public static void onLogoutBegin() {
		for (LogoutListener listener : logoutListeners) {
			listener.onLogoutBegin();
		}
	}

	public static void onLogoutFinish() {
		for (LogoutListener listener : logoutListeners) {
			listener.onLogoutFinish();
		}
	}

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}
}
