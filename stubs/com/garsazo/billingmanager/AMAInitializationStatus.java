/* Stand-in for the billing manager (a billing service, not rebuilt): how init ended. */
package com.garsazo.billingmanager;

public enum AMAInitializationStatus {
    INITIALIZATION_STATUS_SUCCEEDED, INITIALIZATION_STATUS_FAILED
}
