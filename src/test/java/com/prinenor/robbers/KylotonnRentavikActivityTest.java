/*
 * Checks the static ad calls of KylotonnRentavikActivity against a started Unity activity:
 * interstitial, banner and offer wall. Ad work completes on the main looper or in the background,
 * so each test waits through Unity.until, which idles the looper and polls until a condition
 * holds. setUp builds a fresh Unity activity and clears Robolectric's record of shown dialogs, so
 * that getLatestDialog and getShownDialogs see only this test's dialogs. Unity's replies are read
 * back from the log through Unity.messages.
 */
package com.prinenor.robbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentavik.lib.conveniencelayer.Rentavik;
import com.rentavik.lib.conveniencelayer.RentavikInterstitial;
import com.rentavik.lib.currency.CurrencyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KylotonnRentavikActivityTest {

    private Activity unity;

    @Before
    public void setUp() {
        unity = Unity.start();
        ShadowDialog.reset();
    }

    @Test
    public void showInterstitialShowsItOnceCachedAndMakesANewOneAfterItHides() {
        // The interstitial is held in a static field. Clearing it makes showInterstitial create a
        // new one instead of reusing one left by another test.
        KylotonnRentavikActivity.mInterstitial = null;
        KylotonnRentavikActivity.showInterstitial(unity);
        RentavikInterstitial first = KylotonnRentavikActivity.mInterstitial;
        // The dialog appears only after the ad is ready, so the test waits for it and then expects
        // exactly one shown dialog.
        Unity.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the dialog clears mInterstitial, and the next call then creates a different
        // instance.
        Unity.until(() -> KylotonnRentavikActivity.mInterstitial == null);

        KylotonnRentavikActivity.showInterstitial(unity);
        assertNotSame(first, KylotonnRentavikActivity.mInterstitial);
    }

    @Test
    public void showBannerPutsTheBannerInABottomHolderMadeOnce() {
        KylotonnRentavikActivity.showBanner(unity);
        ViewGroup content = unity.findViewById(android.R.id.content);
        // The holder is the last child of the content frame. Its first child is the banner view,
        // which shows the banner text and zone id.
        LinearLayout holder = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Rentavik banner ad\nYOUR_BANNER_ZONE_ID", ((TextView) holder.getChildAt(0)).getText().toString());
        // The banner keeps its own size at the holder's bottom edge; the game shows above it.
        Unity.until(() -> holder.getHeight() > 0);
        View banner = holder.getChildAt(0);
        // A bottom equal to the holder's height and a top above zero place the banner at the
        // holder's bottom edge, with free space above it.
        assertEquals(holder.getHeight(), banner.getBottom());
        assertTrue(banner.getTop() > 0);
        // A second showBanner adds no view and keeps the same holder as the last child.
        int views = content.getChildCount();
        KylotonnRentavikActivity.showBanner(unity);
        assertEquals(views, content.getChildCount());
        assertSame(holder, content.getChildAt(views - 1));
    }

    @Test
    public void theOfferWallsCreditsReachUnityAfterItIsDismissed() {
        KylotonnRentavikActivity.showOfferWall(unity);
        Dialog wall = ShadowDialog.getLatestDialog();
        // Waits until the first shown dialog has closed, while the wall, taken as the latest
        // dialog, stays open.
        Unity.until(() -> !ShadowDialog.getShownDialogs().get(0).isShowing());
        assertTrue(wall.isShowing());

        // Credits 5 coins while the wall is open. The balance is checked only after dismissal,
        // once the update has landed.
        CurrencyManager.credit("coins", 5);
        wall.dismiss();
        Unity.until(() -> Rentavik.getCurrencyManager().getBalance("coins") == 5);
        // Validation sends the balance to Unity as increasePlayerDiamonds(5) and brings the coin
        // balance to 0. With nothing left, the second call sends no message.
        KylotonnRentavikActivity.validateOfferWallBalance(unity);
        assertEquals("Prefab_Diamonds.increasePlayerDiamonds(5)", Unity.messages().get(0));
        assertEquals(0, Rentavik.getCurrencyManager().getBalance("coins"));

        KylotonnRentavikActivity.validateOfferWallBalance(unity);
        assertEquals(1, Unity.messages().size());
    }
}
