/* Stand-in for the SmartMad SDK: a full-screen ad (interstitial or video). */
package cn.smartmad.ads.android;

import android.app.Activity;

import standin.AdPlaceholder;

public class SMAdInterstitial {

    private final Activity activity;
    private final String adSpaceId;
    private SMAdInterstitialListener listener;

    public SMAdInterstitial(Activity activity, String adSpaceId, int adType) {
        this.activity = activity;
        this.adSpaceId = adSpaceId;
    }

    public void setSMAdInterstitialListener(SMAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        AdPlaceholder.post(() -> listener.onReceiveAd(this));
    }

    public void show() {
        AdPlaceholder.show(activity, "SmartMad", adSpaceId, 0xffad1457, () -> listener.onClickAd(),
                () -> listener.onDetachedFromScreen(this));
        listener.onAttachedToScreen(this);
    }
}
