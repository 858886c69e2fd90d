/* Stand-in for the SmartMad SDK: what a banner reports. */
package cn.smartmad.ads.android;

public interface SMAdBannerListener {
    void onReceivedAd(SMAdBannerView view);

    void onClickedAd();
}
