/* Stand-in for the SmartMad SDK: a banner showing its placeholder; a tap reports the click. */
package cn.smartmad.ads.android;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

public class SMAdBannerView extends FrameLayout {

    private SMAdBannerListener listener;

    public SMAdBannerView(Activity activity, String adSpaceId, int adSize) {
        super(activity);
        addView(AdPlaceholder.view(activity, "SmartMad", adSpaceId, 0xffad1457));
        getChildAt(0).setOnClickListener(v -> listener.onClickedAd());
    }

    public static void setAdAnimationType(int type) {
    }

    public void setSMAdBannerListener(SMAdBannerListener listener) {
        this.listener = listener;
        AdPlaceholder.post(() -> listener.onReceivedAd(this));
    }
}
