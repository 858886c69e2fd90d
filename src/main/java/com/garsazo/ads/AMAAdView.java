/*
 * An abstract RelativeLayout base for ad views that stores an ad type, a pixel size, a ready flag
 * and a list of AMAAdMobListener objects. Subclasses supply requestAd, unloadAMAAd and resetAMAAd.
 * They report results through notifyAMAAdMobListener, which turns an event code into one callback
 * per listener and updates the ready flag. destroy unloads the ad and then drops the listeners.
 * copyListeners lets one view take over another view's listeners.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.ads.AdSize;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * base AMAdMob View class
 *
 */
public abstract class AMAAdView extends RelativeLayout {
	/**
	 * Event codes for notifyAMAAdMobListener. EVENT_NONE, EVENT_CLICKED and EVENT_MAX reach no
	 * listener callback there.
	 */
	static final int EVENT_NONE = 0;
	static final int EVENT_LOADED = 1;
	static final int EVENT_FAILED = 2;
	static final int EVENT_FAILED_BANNER = 3;
	static final int EVENT_FAILED_INTERSTITIAL = 4;
	static final int EVENT_CLICKED = 5;
	static final int EVENT_DISMISSED = 6;
	static final int EVENT_LEAVE_APP = 7;
	static final int EVENT_MAX = 8;

	/**
	 * Ad type codes kept through setAdViewType. This class only stores them and returns them.
	 */
	public final static int AD_TYPE_NONE = 0;
	public final static int AD_TYPE_BANNER = 1;
	public final static int AD_TYPE_SPLASH_INTERSTITIAL = 2;
	public final static int AD_TYPE_INTERSTITIAL = 3;
	public final static int AD_TYPE_GMG = 4;
	public final static int AD_TYPE_INTERSTITIAL_BANNER_GMG = 5;
	public final static int AD_TYPE_BANNER_GMG = 6;
	public final static int AD_TYPE_INTERSTITIAL_GMG = 7;
	public final static int AD_TYPE_INTERSTITIAL_OFFERWALL = 8;
	public final static int AD_TYPE_INTERSTITIAL_VIDEO = 9;
	public final static int AD_TYPE_INTERSTITIAL_VIDEO_ON_WIFI = 10;
	public final static int AD_TYPE_MAX = 11;
	/**
	 * An untyped list of AMAAdMobListener. It becomes null after destroyListeners, and
	 * addAMAAdMobListener creates it again, so every reader checks it for null.
	 */
	private ArrayList listeners = new ArrayList();
	private int adViewType;
	private int adViewWidth = 0;
	private int adViewHeight = 0;
	/**
	 * Set true on EVENT_LOADED and false on any of the three failure events. Dismiss and leave-app
	 * events leave it unchanged.
	 */
	private boolean isAdReady;
	protected Activity callActivity = null;
	protected AMAAdView instance;
	protected AdSize adSize;

	AMAAdView(Activity pActivity, AdSize pSize) {
		super(pActivity);
		instance = this;
		callActivity = pActivity;
		adSize = pSize;
	}

	/**
	 * This constructor leaves instance, callActivity and adSize null.
	 */
	AMAAdView(Context pActivity) {
		super(pActivity);
	}

	abstract void requestAd();

	abstract void unloadAMAAd();

	abstract void resetAMAAd();

	/**
	 * Afterwards listeners is null, so notify calls do nothing until a listener is added again.
	 */
	void destroy() {
		unloadAMAAd();
		destroyListeners();
	}

	public int getAdViewHeight() {
		return adViewHeight;
	}

	protected void setAdViewHeight(int adViewHeight) {
		this.adViewHeight = adViewHeight;
	}

	public int getAdViewType() {
		return adViewType;
	}

	void setAdViewType(int adViewType) {
		this.adViewType = adViewType;
	}

	public int getAdViewWidth() {
		return adViewWidth;
	}

	protected void setAdViewWidth(int adViewWidth) {
		this.adViewWidth = adViewWidth;
	}

	/**
	 * With isNew, earlier listeners are dropped first. Any entry identical (==) to listener is
	 * removed before the append, so each listener appears once at the end. For example, adding A
	 * to [A, B] gives [B, A].
	 */
	void addAMAAdMobListener(AMAAdMobListener listener, boolean isNew) {
		if (isNew)
			destroyListeners();
		if (listeners == null)
		{
			listeners = new ArrayList();
		}
		Iterator it = listeners.iterator();
		while (it.hasNext())
		{
			AMAAdMobListener mobListener = (AMAAdMobListener) it.next();
			if (mobListener == listener)
			{
				it.remove();
			}
		}
		listeners.add(listener);
	}

	private ArrayList getListeners() {
		return listeners;
	}

	/**
	 * The old list is cleared, and the given list is kept as is, not copied.
	 */
	private void setListeners(ArrayList listeners) {
		destroyListeners();
		this.listeners = listeners;
	}

	void destroyListeners() {
		if (listeners != null)
		{
			listeners.clear();
			listeners = null;
		}
	}

	/**
	 * The source list is copied, so later changes on either view do not reach the other.
	 * fromObject must still hold its list, because new ArrayList(null) throws
	 * NullPointerException.
	 */
	void copyListeners(AMAAdView fromObject) {
		setListeners(new ArrayList(fromObject.getListeners()));
	}

	void notifyAMAAdMobListener(int event) {
		if (listeners != null)
		{
			// Iterating a copy means a callback may add or remove listeners without a
			// ConcurrentModificationException.
			ArrayList listenerCopy = new ArrayList(listeners);
			Iterator currentNode = listenerCopy.iterator();
			while (currentNode.hasNext())
			{
				AMAAdMobListener listener = (AMAAdMobListener) currentNode.next();
				if (listener != null)
				{
					switch (event)
					{
						case EVENT_LOADED:
							// The flag is set inside the loop, so with no listeners, or only null
							// entries, it keeps its old value.
							setAdReady(true);
							listener.onLoadAMAAd(this);
							break;
						case EVENT_FAILED_BANNER:
							setAdReady(false);
							listener.onFailedLoadBanner(this);
							break;
						case EVENT_FAILED_INTERSTITIAL:
							setAdReady(false);
							listener.onFailedLoadInterstitial(this);
							break;
						case EVENT_FAILED:
							setAdReady(false);
							listener.onFailedLoadAMAAd();
							break;
						case EVENT_CLICKED:
							break;
						case EVENT_DISMISSED:
							listener.onDismissAMAAd();
							break;
						case EVENT_LEAVE_APP:
							listener.onLeaveAppAMAAd();
							break;
					}
				}
			}
		}
	}

	boolean isAdReady() {
		return isAdReady;
	}

	void setAdReady(boolean isAdReady) {
		this.isAdReady = isAdReady;
	}
}
