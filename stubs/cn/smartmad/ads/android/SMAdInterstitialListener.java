/* Stand-in for the SmartMad SDK: what a full-screen ad reports. */
package cn.smartmad.ads.android;

public interface SMAdInterstitialListener {
    void onReceiveAd(SMAdInterstitial ad);

    void onAttachedToScreen(SMAdInterstitial ad);

    void onDetachedFromScreen(SMAdInterstitial ad);

    void onClickAd();
}
