/* Stand-in for the billing manager (a billing service, not rebuilt): how a consumption ended. */
package com.garsazo.billingmanager;

public enum AMAConsumptionStatus {
    CONSUMPTION_STATUS_SUCCEEDED, CONSUMPTION_STATUS_FAILED
}
