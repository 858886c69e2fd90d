/* Stand-in for the billing manager (a billing service, not rebuilt): how a look-up ended. */
package com.garsazo.billingmanager;

public enum AMARetrieveItemsStatus {
    RETRIEVE_STATUS_UNKNOWN, RETRIEVE_STATUS_UNSUPPORTED, RETRIEVE_STATUS_ALL_ITEMS_SUCCEEDED, RETRIEVE_STATUS_ALL_ITEMS_FAILED, RETRIEVE_STATUS_OWNED_ITEMS_SUCCEEDED
}
