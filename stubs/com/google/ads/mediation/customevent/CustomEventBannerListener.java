/* Stand-in for the AdMob SDK: what a banner network reports to mediation. */
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onReceivedAd(View view);

    void onFailedToReceiveAd();

    void onClick();

    void onDismissScreen();
}
