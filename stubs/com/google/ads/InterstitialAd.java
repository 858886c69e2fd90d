/* Stand-in for the AdMob SDK: an interstitial; show() asks the mediated network to show its full-screen ad. */
package com.google.ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class InterstitialAd implements Ad {

    private final Interstitial mediation;

    public InterstitialAd(Activity activity, String adUnitId) {
        mediation = new Interstitial(activity, adUnitId);
    }

    public void setAdListener(AdListener listener) {
        mediation.listener = listener;
    }

    public void loadAd(AdRequest request) {
        mediation.load(request);
    }

    public void show() {
        if (mediation.event != null) {
            ((CustomEventInterstitial) mediation.event).showInterstitial();
        }
    }

    /**
     * As in this stub's AdView, stopLoading marks mediation destroyed for good, so later loadAd
     * calls report nothing, whereas AdMob's stopLoading only halts the current load.
     */
    @Override
    public void stopLoading() {
        mediation.destroy();
    }

    private class Interstitial extends Mediation implements CustomEventInterstitialListener {

        Interstitial(Activity activity, String adUnitId) {
            super(activity, adUnitId, InterstitialAd.this);
        }

        @Override
        void request(Object event, String label, Object extra) {
            ((CustomEventInterstitial) event).requestInterstitialAd(this, activity, label, null,
                    new MediationAdRequest(), extra);
        }

        @Override
        void destroyEvent(Object event) {
            ((CustomEventInterstitial) event).destroy();
        }

        @Override
        public void onReceivedAd() {
            if (listener != null) {
                listener.onReceiveAd(ad);
            }
        }

        @Override
        public void onFailedToReceiveAd() {
            next();
        }

        @Override
        public void onPresentScreen() {
            if (listener != null) {
                listener.onPresentScreen(ad);
            }
        }

        @Override
        public void onDismissScreen() {
            if (listener != null) {
                listener.onDismissScreen(ad);
            }
        }

        @Override
        public void onLeaveApplication() {
            if (listener != null) {
                listener.onLeaveApplication(ad);
            }
        }
    }
}
