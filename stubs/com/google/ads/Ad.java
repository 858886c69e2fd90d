/* Stand-in for the AdMob SDK (an ad service, not rebuilt): an ad that is loading or loaded. */
package com.google.ads;

/**
 * AdMob's Ad also has loadAd, isReady and setAdListener; this stub has only stopLoading.
 */
public interface Ad {
    void stopLoading();
}
