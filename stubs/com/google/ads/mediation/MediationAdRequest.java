/* Stand-in for the AdMob SDK: the request as a custom event sees it. */
package com.google.ads.mediation;

public final class MediationAdRequest {
}
