/* Stand-in for the AdMob SDK: a request, carrying the extras handed to the custom events. */
package com.google.ads;

import com.google.ads.mediation.customevent.CustomEventExtras;

public class AdRequest {

    /**
     * Only NO_FILL here; AdMob's ErrorCode also has INVALID_REQUEST, NETWORK_ERROR and
     * INTERNAL_ERROR.
     */
    public enum ErrorCode {
        NO_FILL
    }

    CustomEventExtras extras = new CustomEventExtras();

    public AdRequest setNetworkExtras(CustomEventExtras networkExtras) {
        extras = networkExtras;
        return this;
    }
}
