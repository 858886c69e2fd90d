/*
 * Drives the billing flow of AmaGoolgePlayActivity through the store and checks the messages it
 * sends, read back through Unity.messages(). setUp builds the activity, initializes billing and
 * waits for the price list. tearDown clears the static flag that makes test purchases succeed.
 * Purchases, refreshes of owned items, a dead billing service and activity results are each
 * triggered through the activity's static or callback methods. Every test waits on the expected
 * messages or log lines rather than on callbacks.
 */
package com.prinenor.robbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.garsazo.billingmanager.AMABillingChannel;
import com.garsazo.billingmanager.AMABillingManager;
import com.garsazo.billingmanager.AMABillingObserver;
import com.garsazo.billingmanager.AMAConsumptionStatus;
import com.garsazo.billingmanager.AMAInitializationStatus;
import com.garsazo.billingmanager.AMAItem;
import com.garsazo.billingmanager.AMAPaymentStatus;
import com.garsazo.billingmanager.AMARetrieveItemsStatus;

import java.util.ArrayList;
import java.util.Arrays;

import android.os.Handler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AmaGoolgePlayActivityTest {

    /**
     * Each item appears as name:price with a comma decimal separator and a trailing '/', all
     * inside the LoadDiamondsValuesForAMA call. For example, the first entry pairs 3500diamonds
     * with 0,99.
     */
    private static final String PRICES = "Localization.LoadDiamondsValuesForAMA(3500diamonds:0,99/18500diamonds:4,99/"
            + "37500diamonds:9,99/82000diamonds:19,99/500000diamonds:99,99/)";

    private ActivityController<AmaGoolgePlayActivity> controller;
    private AmaGoolgePlayActivity game;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AmaGoolgePlayActivity.class).setup();
        game = controller.get();
        AmaGoolgePlayActivity.initAMABilling(game);
        // Billing is initialized once and the price message awaited, so every test starts with the
        // store ready. The log is then cleared for the activity-result check.
        Unity.until(() -> Unity.messages().contains(PRICES));
        ShadowLog.reset();
    }

    @After
    public void tearDown() {
        // The pays flag is static, so a test or own() that sets it would otherwise make later
        // purchases succeed.
        AMABillingManager.setPaysForTest(false);
    }

    @Test
    public void initSendsEachCatalogueItemWithItsPrice() {
        AmaGoolgePlayActivity.initAMABilling(game);
        // A second init is expected to leave Unity.messages() holding exactly the one price
        // message.
        Unity.until(() -> Unity.messages().equals(Arrays.asList(PRICES)));
    }

    @Test
    public void anUnpaidPurchaseIsCanceledAndReportedFinished() {
        // With the pays flag off, the purchase is expected to end with itemConsumedFinished for
        // the same name and no diamonds credited.
        AmaGoolgePlayActivity.requestPurchase("18500diamonds");
        Unity.until(() -> Unity.messages().equals(Arrays.asList("Localization.itemConsumedFinished(18500diamonds)")));
        // An unknown name is expected to end the same way, with nothing inside the parentheses.
        AmaGoolgePlayActivity.requestPurchase("unknown");
        Unity.until(() -> Unity.messages().contains("Localization.itemConsumedFinished()"));
    }

    @Test
    public void aPaidPurchaseIsConsumedAndCreditsThePlayer() {
        AMABillingManager.setPaysForTest(true);
        AmaGoolgePlayActivity.requestPurchase("3500diamonds");
        // Order matters: the diamonds must be credited before the consumption is reported.
        Unity.until(() -> Unity.messages().equals(Arrays.asList("Localization.addDiamondsForPlayer(3500diamonds)",
                "Localization.itemConsumedFinished(3500diamonds)")));
        AmaGoolgePlayActivity.refreshItemsDetails(game);
        // A refresh after the purchase is expected to add the price list as the third message.
        Unity.until(() -> Unity.messages().size() == 3);
        assertEquals(PRICES, Unity.messages().get(2));
    }

    /** Buys the mapped SKUs through the store alone, so that they are owned when the game refreshes. */
    private static void own(String... mappedSkus) {
        AMABillingManager.setPaysForTest(true);
        // A separate manager buys the items, with a null context and a no-op observer, so the
        // activity's own observer hears nothing of these purchases before its refresh.
        AMABillingManager store = new AMABillingManager();
        store.init(null, new Handler(), new AMABillingObserver() {
            public void onInitializationFinished(AMAInitializationStatus s) {}
            public void onRetrieveItemsDetails(AMARetrieveItemsStatus s, ArrayList<AMAItem> i, AMABillingChannel c) {}
            public void onPurchaseStateChanged(AMAPaymentStatus s, String sku) {}
            public void onConsumedFinished(AMAConsumptionStatus s, String sku, AMABillingChannel c) {}
            public void onRetrieveItemsOwned(AMARetrieveItemsStatus s, ArrayList<String> skus, AMABillingChannel c) {}
        });
        for (String sku : mappedSkus) {
            store.requestPurchase(null, sku);
        }
        // The flag is cleared again so that only these purchases are paid.
        AMABillingManager.setPaysForTest(false);
    }

    @Test
    public void ownedItemsAtRefreshAreConsumedAndReported() {
        AmaGoolgePlayActivity.refreshItemsDetails(game);
        Unity.until(() -> Unity.messages().size() == 1);
        assertEquals(Arrays.asList(PRICES), Unity.messages());

        // Owning the store SKU ending in diamonds3500 is expected to be reported under the game
        // name 3500diamonds and then consumed.
        own("com.amamobile.robbers.diamonds3500");
        AmaGoolgePlayActivity.refreshItemsDetails(game);
        Unity.until(() -> Unity.messages().contains("Localization.itemConsumedFinished(3500diamonds)"));
        assertTrue(Unity.messages().contains("Localization.retrieveItemsOwned(3500diamonds)"));

        own("com.amamobile.robbers.diamonds3500", "com.amamobile.robbers.diamonds82000");
        AmaGoolgePlayActivity.refreshItemsDetails(game);
        // Two owned items are expected in one message, their game names joined by '/'.
        Unity.until(() -> Unity.messages().contains("Localization.retrieveItemsOwned(3500diamonds/82000diamonds)"));
        AmaGoolgePlayActivity.refreshItemsDetails(game);
        // After one more refresh, the wait needs exactly two retrieveItemsOwned messages among all
        // those in Unity.messages().
        Unity.until(() -> Unity.messages().stream().filter(m -> m.contains("retrieveItemsOwned")).count() == 2);
    }

    @Test
    public void aDeadServiceReinitializesBilling() {
        AMABillingManager before = AMABillingManager.getInstance();
        // A SERVICE_HAS_DIED status with an empty SKU is expected to resend the price list and to
        // replace the billing manager instance.
        game.onPurchaseStateChanged(AMAPaymentStatus.PAYMENT_STATUS_SERVICE_HAS_DIED, "");
        Unity.until(() -> Unity.messages().contains(PRICES));
        assertNotSame(before, AMABillingManager.getInstance());
    }

    @Test
    public void activityResultsReachUnityUnlessBillingTakesThemAndDestroyDisposes() {
        // Request code 7 and result code 3 are expected back in the UnityPlayer log line, showing
        // that the result was passed on rather than taken by billing.
        controller.get().startActivityForResult(new android.content.Intent("x"), 7);
        org.robolectric.Shadows.shadowOf(game).receiveResult(
                org.robolectric.Shadows.shadowOf(game).getNextStartedActivity(), 3, null);
        assertTrue(Unity.logged("UnityPlayer", "onActivityResult 7 3"));
        AMABillingManager before = AMABillingManager.getInstance();
        // Destroying the activity is expected to leave getInstance returning a different manager.
        controller.destroy();
        assertNotSame(before, AMABillingManager.getInstance());
    }
}
