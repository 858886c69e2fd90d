/* Stand-in for the billing manager: what it reports to the app. */
package com.garsazo.billingmanager;

import java.util.ArrayList;

public interface AMABillingObserver {
    void onInitializationFinished(AMAInitializationStatus status);

    void onRetrieveItemsDetails(AMARetrieveItemsStatus status, ArrayList<AMAItem> items, AMABillingChannel channel);

    void onPurchaseStateChanged(AMAPaymentStatus status, String itemMappedSku);

    void onConsumedFinished(AMAConsumptionStatus status, String itemMappedSku, AMABillingChannel channel);

    void onRetrieveItemsOwned(AMARetrieveItemsStatus status, ArrayList<String> itemsSku, AMABillingChannel channel);
}
