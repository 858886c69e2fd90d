/* Stand-in for the billing manager (a billing service, not rebuilt): the store an answer came from. */
package com.garsazo.billingmanager;

public enum AMABillingChannel {
    GOOGLE_PLAY
}
