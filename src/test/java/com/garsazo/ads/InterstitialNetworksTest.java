/*
 * Exercises the full-screen adapters behind AMAAdMobInterstitialActivity. setUp resets AMAAdMob,
 * configures the interstitial and video placements, and clears a static VunglePub test flag. open
 * maps the placement for the requested type to one adapter and starts the interstitial screen.
 * Robolectric only records started intents, so open then builds that activity from the recorded
 * intent. Most tests wait for the adapter's dialog, check its placeholder text, tap it and dismiss
 * it, expecting the listener calls and a finishing screen; others drive single adapters directly
 * with a no-op mediation listener, or run AdLoadTask with hand-built arguments.
 */
package com.garsazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Mediation;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.prinenor.robbers.Unity;
import com.vungle.sdk.VunglePub;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class InterstitialNetworksTest {

    private Activity unity;

    @Before
    public void setUp() {
        // AppFlood's load task waits 10 s: it gets threads of its own, so that no other task waits behind it.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        AMAAdMob.destroy();
        unity = Unity.start();
        Unity.online(unity, ConnectivityManager.TYPE_WIFI);
        AMAAdMobConfig.setConfigEntry("AdMobInterstitialPlacementID", "INTERSTITIAL_UNIT", 0);
        AMAAdMobConfig.setConfigEntry("AdMobVideoPlacementID", "VIDEO_UNIT", 0);
        AMAAdMobConfig.setConfigEntry("AdMobSharingInterstitialID", null, 0);
        AMAAdMobConfig.setConfigEntry("ConfigTimer", "5000", 0);
        // The flag is static and the failing CustomVungleVideo test sets it to true, so it is
        // reset here before every test.
        VunglePub.noVideoForTest = false;
    }

    /** Opens the interstitial screen of the type, its unit served by the adapter, as job 3 does. */
    private AMAAdMobInterstitialActivity open(int type, String adapter, AdsTest.Heard heard) {
        // Type 9 maps to the video placement and every other type to the interstitial one,
        // matching the VIDEO_UNIT and INTERSTITIAL_UNIT names configured in setUp.
        Mediation.TABLE.setProperty(type == 9 ? "VIDEO_UNIT" : "INTERSTITIAL_UNIT", "com.garsazo.ads." + adapter);
        // Clearing dialogs first makes getLatestDialog report only a dialog created after this
        // call. Both the per-case loop and the no-dialog assertions rely on this.
        ShadowDialog.reset();
        AMAAdMob.startAMAAdInterstitialActivity(unity, type, heard);
        // The screen is created from the intent that startAMAAdInterstitialActivity recorded and
        // is taken through its setup lifecycle here.
        return Robolectric.buildActivity(AMAAdMobInterstitialActivity.class, shadowOf(unity).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void eachInterstitialAdapterShowsItsFullScreenAdAndClosingDismissesTheScreen() {
        String[][] cases = {
                // adapter, type, config key=value pairs, placeholder text, whether a tap reaches the listeners
                { "CustomChartBoost", "3", "ChartBoostAppID=cb-app,ChartBoostAppSignatureID=cb-sig", "Chartboost ad\ncb-app", "yes" },
                { "CustomRevMob", "3", "RevMobAppID=rm-app,RevMobPlacementID=rm-place", "RevMob ad\nrm-app / rm-place", "yes" },
                { "CustomAppFlood", "3", "AppFloodAppID=af-app,AppFloodSecretID=af-secret", "AppFlood ad\naf-app", "yes" },
                { "CustomLeadBolt", "3", "LeadboltSectionID=lb-section", "LeadBolt ad\nlb-section", "no" },
                { "CustomMillenialInterstital", "3", "MillenialInterstitialAPID=mm-int", "Millennial ad\nmm-int", "no" },
                { "CustomMillenialVideo", "9", "MillenialVideoAPID=mm-video", "Millennial ad\nmm-video", "no" },
                { "CustomSmartMadInterstitial", "3", "SmartMadAppID=sm-app,SmartMadInterstitialID=sm-int", "SmartMad ad\nsm-int", "yes" },
                { "CustomSmartMadVideo", "9", "SmartMadAppID=sm-app,SmartMadVideoID=sm-video", "SmartMad ad\nsm-video", "yes" },
                { "CustomVungleVideo", "9", "VungleAppID=vg-app", "Vungle video ad\nvg-app", "no" },
        };
        for (String[] c : cases) {
            // Keys and values are split as in the banner test. Entries from earlier cases, such as
            // SmartMadAppID, stay set for later ones because nothing clears them.
            for (String pair : c[2].split(",")) {
                String[] kv = pair.split("=");
                AMAAdMobConfig.setConfigEntry(kv[0], kv[1], 0);
            }
            AdsTest.Heard heard = new AdsTest.Heard();
            AMAAdMobInterstitialActivity screen = open(Integer.parseInt(c[1]), c[0], heard);
            // The wait needs both the dialog and the load call, so the order in which the two
            // arrive does not matter.
            Unity.until(() -> ShadowDialog.getLatestDialog() != null && heard.calls.contains("load"));
            // While the ad's dialog is up, the screen's own holder layout is expected to be
            // invisible.
            assertEquals(c[0], View.INVISIBLE, screen.holderLayout.getVisibility());
            Dialog ad = ShadowDialog.getLatestDialog();
            // The placeholder is looked up under the dialog's content view, where the adapter's ad
            // is expected to sit.
            TextView shown = AdsTest.placeholderIn((ViewGroup) ad.findViewById(android.R.id.content));
            assertEquals(c[0], c[3], shown.getText().toString());

            shown.performClick();
            Unity.until(() -> true);
            assertEquals(c[0], c[4].equals("yes"), heard.calls.contains("leave"));
            // Dismissing the dialog is expected to reach the listener as dismiss and to make the
            // screen finish, which ends the case.
            ad.dismiss();
            Unity.until(() -> heard.calls.contains("dismiss"));
            assertTrue(c[0], screen.isFinishing());
        }
    }

    @Test
    public void millennialsOverlayCloseGoesThroughItsReceiverWhichUnregistersItself() {
        AMAAdMobConfig.setConfigEntry("MillenialInterstitialAPID", "mm-int", 0);
        AdsTest.Heard heard = new AdsTest.Heard();
        open(3, "CustomMillenialInterstital", heard);
        Unity.until(() -> ShadowDialog.getLatestDialog() != null);
        // A MillenialBroadcastReceiver is expected among the application's registered receivers
        // while the overlay shows, and none after the dismiss has been heard.
        assertTrue(registered(MillenialBroadcastReceiver.class));
        ShadowDialog.getLatestDialog().dismiss();
        Unity.until(() -> heard.calls.contains("dismiss"));
        assertFalse(registered(MillenialBroadcastReceiver.class));
        // the next interstitial replaces this one
        AMAAdMob.addAMAAdView(3, new LinearLayout(unity), unity, new AdsTest.Heard());
    }

    private boolean registered(Class<? extends BroadcastReceiver> type) {
        // Scans the receivers Robolectric recorded for the application and matches them by class,
        // so subclasses of the given type count too.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(unity.getApplication()).getRegisteredReceivers()) {
            if (type.isInstance(w.broadcastReceiver)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appFloodsLoadTaskReportsFailureAfterTheWaitUnlessPreloadFinished() {
        AdsTest.Heard heard = new AdsTest.Heard();
        // The view is added with type 0 and no layout. Its first listener call is awaited and then
        // cleared, so only calls caused by the load tasks below are checked.
        AMAAdView view = AMAAdMob.addAMAAdView(0, null, unity, heard);
        Unity.until(() -> !heard.calls.isEmpty());
        heard.calls.clear();
        // AdLoadTask gets three one-element arrays: the view, an event value and a wait value.
        // With the event left at 4, exactly one failedInterstitial call is expected.
        new AdLoadTask().execute(new Object[][] { { view }, { 4 }, { 50 } });
        Unity.until(() -> heard.calls.equals(Arrays.asList("failedInterstitial")));

        heard.calls.clear();
        Object[] event = { 4 };
        // The event array is passed by reference, so setting its element to 0 after execute
        // changes what the task sees. The test then expects no listener call at all within 600 ms.
        new AdLoadTask().execute(new Object[][] { { view }, event, { 300 } });
        event[0] = 0;
        // The deadline is computed once outside the lambda, so the wait condition compares against
        // a fixed point in time.
        long end = System.currentTimeMillis() + 600;
        Unity.until(() -> System.currentTimeMillis() > end);
        assertTrue(heard.calls.isEmpty());
    }

    /** Mediation's listener, for an adapter asked directly. */
    private static final CustomEventInterstitialListener IGNORED = new CustomEventInterstitialListener() {
        public void onReceivedAd() {}
        public void onFailedToReceiveAd() {}
        public void onPresentScreen() {}
        public void onDismissScreen() {}
        public void onLeaveApplication() {}
    };

    @Test
    public void revMobShowsOnlyOnceLoaded() {
        AMAAdMobConfig.setConfigEntry("RevMobAppID", "rm-app", 0);
        CustomRevMob revMob = new CustomRevMob();
        AMAAdView view = AMAAdMob.addAMAAdView(3, null, unity, new AdsTest.Heard());
        // The adapter is asked directly, with the no-op listener, its class name, null for the two
        // middle arguments, and a view of type 3.
        revMob.requestInterstitialAd(IGNORED, unity, "CustomRevMob", null, null, view);
        ShadowDialog.reset();
        // Showing before the load completes is expected to create no dialog. After Unity.until
        // returns, the same call is expected to show one.
        revMob.showInterstitial();
        assertEquals(null, ShadowDialog.getLatestDialog());
        Unity.until(() -> true);
        revMob.showInterstitial();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Once destroyed, show does nothing.
        revMob.destroy();
        // This call after destroy only has to complete without throwing.
        revMob.showInterstitial();
    }

    @Test
    public void vungleFailsWhenNoVideoIsCachedRightAfterInit() {
        // With the flag set, CustomVungleVideo is expected to report failedInterstitial and never
        // open a dialog.
        VunglePub.noVideoForTest = true;
        AMAAdMobConfig.setConfigEntry("VungleAppID", "vg-app", 0);
        AdsTest.Heard heard = new AdsTest.Heard();
        open(9, "CustomVungleVideo", heard);
        Unity.until(() -> heard.calls.contains("failedInterstitial"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anInterstitialAdapterMissingAnIdFailsAtOnce() {
        // A null LeadboltSectionID, the adapter's only key, makes it fail, and that failure is
        // expected to finish the screen.
        AMAAdMobConfig.setConfigEntry("LeadboltSectionID", null, 0);
        AdsTest.Heard heard = new AdsTest.Heard();
        AMAAdMobInterstitialActivity screen = open(3, "CustomLeadBolt", heard);
        Unity.until(() -> heard.calls.contains("failedInterstitial"));
        assertTrue(screen.isFinishing());
        // The failed adapter can still be destroyed.
        CustomLeadBolt leadBolt = new CustomLeadBolt();
        // A new adapter gets the same missing ID and is destroyed after its failed request. The
        // test only requires that neither call throws.
        leadBolt.requestInterstitialAd(IGNORED, unity, "CustomLeadBolt", null, null, screen.banner);
        leadBolt.destroy();
    }
}
