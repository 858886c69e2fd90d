/* Stand-in for the Millennial Media SDK: what a request reports. */
package com.millennialmedia.android;

public interface RequestListener {
    void MMAdOverlayLaunched(MMAd ad);

    void MMAdRequestIsCaching(MMAd ad);

    void requestCompleted(MMAd ad);

    void requestFailed(MMAd ad, MMException error);
}
