/*
 * Stand-in for the billing manager and its store (a billing service, not rebuilt). Its catalogue is catalogue.txt;
 * every answer is posted on the handler given to init. It answers each purchase unpaid (canceled): only a test's
 * own call to setPaysForTest(true) makes it pay.
 */
package com.garsazo.billingmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class AMABillingManager {

    private static final ArrayList<AMAItem> CATALOGUE = new ArrayList<AMAItem>();
    /** What the store account owns, by mapped SKU; it outlives the manager, as a store account does. */
    private static final LinkedHashSet<String> OWNED = new LinkedHashSet<String>();
    private static boolean pays;
    private static AMABillingManager instance;

    private Handler handler;
    private AMABillingObserver observer;

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AMABillingManager.class.getResourceAsStream("catalogue.txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.trim().split("\\s+");
                if (f.length == 3 && !f[0].startsWith("#")) {
                    CATALOGUE.add(new AMAItem(f[0], f[1], f[2]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("billing catalogue", e);
        }
    }

    public static synchronized AMABillingManager getInstance() {
        if (instance == null) {
            instance = new AMABillingManager();
        }
        return instance;
    }

    /** For tests only: whether purchases are paid. */
    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public void init(Activity activity, Handler h, AMABillingObserver o) {
        handler = h;
        observer = o;
        answer(() -> observer.onInitializationFinished(AMAInitializationStatus.INITIALIZATION_STATUS_SUCCEEDED));
    }

    /** Answers go to the observer of init; before init nobody hears them. */
    private void answer(Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    public ArrayList<String> getMappedSkusFromConfig() {
        ArrayList<String> skus = new ArrayList<String>();
        for (AMAItem item : CATALOGUE) {
            skus.add(item.getMappedSku());
        }
        return skus;
    }

    public void getItemsDetails(ArrayList<String> skus) {
        final ArrayList<AMAItem> found = new ArrayList<AMAItem>();
        for (AMAItem item : CATALOGUE) {
            if (skus.contains(item.getSku()) || skus.contains(item.getMappedSku())) {
                found.add(item);
            }
        }
        answer(() -> observer.onRetrieveItemsDetails(AMARetrieveItemsStatus.RETRIEVE_STATUS_ALL_ITEMS_SUCCEEDED,
                found, AMABillingChannel.GOOGLE_PLAY));
    }

    public void getOwnedItems() {
        final ArrayList<String> owned = new ArrayList<String>(OWNED);
        answer(() -> observer.onRetrieveItemsOwned(AMARetrieveItemsStatus.RETRIEVE_STATUS_OWNED_ITEMS_SUCCEEDED,
                owned, AMABillingChannel.GOOGLE_PLAY));
    }

    public void requestPurchase(Activity activity, final String mappedSku) {
        AMAPaymentStatus status = AMAPaymentStatus.PAYMENT_STATUS_CANCELED;
        if (pays) {
            OWNED.add(mappedSku);
            status = AMAPaymentStatus.PAYMENT_STATUS_SUCCEEDED;
        }
        final AMAPaymentStatus result = status;
        answer(() -> observer.onPurchaseStateChanged(result, mappedSku));
    }

    public void consume(final String mappedSku) {
        final AMAConsumptionStatus status = OWNED.remove(mappedSku)
                ? AMAConsumptionStatus.CONSUMPTION_STATUS_SUCCEEDED : AMAConsumptionStatus.CONSUMPTION_STATUS_FAILED;
        answer(() -> observer.onConsumedFinished(status, mappedSku, AMABillingChannel.GOOGLE_PLAY));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        synchronized (AMABillingManager.class) {
            instance = null;
        }
    }
}
