/* Stand-in for the RevMob SDK (an ad network, not rebuilt): what an ad reports. */
package com.revmob;

public interface RevMobAdsListener {
    void onRevMobAdClicked();

    void onRevMobAdDismiss();

    void onRevMobAdDisplayed();

    void onRevMobAdNotReceived(String message);

    void onRevMobAdReceived();
}
