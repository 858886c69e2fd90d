/* Stand-in for the AdMob SDK: a banner; the mediated network's view shows inside it. */
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class AdView extends RelativeLayout implements Ad {

    private final AdSize adSize;
    private final Banner mediation;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        mediation = new Banner(activity, adUnitId);
    }

    public void setAdListener(AdListener listener) {
        mediation.listener = listener;
    }

    public void loadAd(AdRequest request) {
        mediation.load(request);
    }

    /**
     * This stub's stopLoading sets destroyed for good, and load never clears it, so later loadAd
     * calls bring neither an ad nor a failure; AdMob's stopLoading only halts the load in
     * progress.
     */
    @Override
    public void stopLoading() {
        mediation.destroy();
    }

    public void destroy() {
        mediation.destroy();
    }

    private class Banner extends Mediation implements CustomEventBannerListener {

        Banner(Activity activity, String adUnitId) {
            super(activity, adUnitId, AdView.this);
        }

        @Override
        void request(Object event, String label, Object extra) {
            ((CustomEventBanner) event).requestBannerAd(this, activity, label, null, adSize, new MediationAdRequest(),
                    extra);
        }

        @Override
        void destroyEvent(Object event) {
            ((CustomEventBanner) event).destroy();
        }

        @Override
        public void onReceivedAd(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            removeAllViews();
            addView(view);
            if (listener != null) {
                listener.onReceiveAd(ad);
            }
        }

        @Override
        public void onFailedToReceiveAd() {
            next();
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onLeaveApplication(ad);
            }
        }

        @Override
        public void onDismissScreen() {
            if (listener != null) {
                listener.onDismissScreen(ad);
            }
        }
    }
}
