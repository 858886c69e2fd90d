/* Stand-in for the billing manager (a billing service, not rebuilt): how a purchase ended. */
package com.garsazo.billingmanager;

public enum AMAPaymentStatus {
    PAYMENT_STATUS_SUCCEEDED, PAYMENT_STATUS_CANCELED, PAYMENT_STATUS_FAILED, PAYMENT_STATUS_ALREADY_ENTITLED, PAYMENT_STATUS_INVALID_ITEM, PAYMENT_STATUS_SERVICE_HAS_DIED
}
