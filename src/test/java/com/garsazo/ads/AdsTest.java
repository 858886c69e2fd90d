/*
 * Robolectric tests of the ad layer driven the way the game drives it. setUp resets static state,
 * starts a Unity activity, calls Unity.online with TYPE_WIFI and fills the config with placeholder
 * units under partner 0. Each test calls KylotonnAndroidADActivity or AMAAdMob.addAMAAdView. It
 * then passes Unity.until a condition on a log line, a listener call or a started activity before
 * asserting on views, dialogs and logs. Heard records callbacks by name, and placeholderIn finds
 * the first placeholder TextView.
 */
package com.garsazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Mediation;
import com.prinenor.robbers.KylotonnAndroidADActivity;
import com.prinenor.robbers.Unity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The activity returned by Unity.start, new for each test.
     */
    private Activity unity;

    /** Records the callbacks a view sends, by name. */
    static class Heard implements AMAAdMobListener {
        /**
         * Callback names in arrival order; several tests compare the whole list to check that
         * nothing else was called.
         */
        final List<String> calls = new ArrayList<String>();

        public void onLoadAMAAd(AMAAdView v) { calls.add("load"); }
        public void onFailedLoadAMAAd() { calls.add("failed"); }
        public void onFailedLoadBanner(AMAAdView v) { calls.add("failedBanner"); }
        public void onFailedLoadInterstitial(AMAAdView v) { calls.add("failedInterstitial"); }
        public void onDismissAMAAd() { calls.add("dismiss"); }
        public void onLeaveAppAMAAd() { calls.add("leave"); }
    }

    @Before
    public void setUp() {
        // Static fields keep their values between tests, so the instance, the banner container and
        // bannerType are reset before each one.
        AMAAdMob.destroy();
        KylotonnAndroidADActivity.bannerView = null;
        AMAAdMobInterstitialActivity.bannerType = 0;
        unity = Unity.start();
        Unity.online(unity, ConnectivityManager.TYPE_WIFI);
        KylotonnAndroidADActivity.initParamter(unity);
        // Both statics point at this test's activity.
        KylotonnAndroidADActivity.selfActivity = unity;
        // Entries under partner 0; the sharing banner is set to null, so a test that needs a
        // shared unit sets its own.
        AMAAdMobConfig.setConfigEntry("AdMobBannerPlacementID", "YOUR_ADMOB_BANNER_PLACEMENT_ID", 0);
        AMAAdMobConfig.setConfigEntry("AdMobInterstitialPlacementID", "YOUR_ADMOB_INTERSTITIAL_PLACEMENT_ID", 0);
        AMAAdMobConfig.setConfigEntry("AdMobSharingBannerID", null, 0);
        // ConfigTimer is given as a string; tests that depend on its timing override it.
        AMAAdMobConfig.setConfigEntry("ConfigTimer", "5000", 0);
    }

    /** The first ad placeholder ("<network> ad\n<id>") under the group. */
    static TextView placeholderIn(ViewGroup group) {
        // Depth-first in child order: a matching TextView wins over any deeper match later in the
        // list, and a subgroup that holds a match is searched again to return it. E.g. "X ad\nID"
        // matches, while "ad\nID" does not, because the space before "ad" is required.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().contains(" ad\n")) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && placeholderIn((ViewGroup) child) != null) {
                return placeholderIn((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void showBannerMediatesToANetworkAtTheBottomAndHiddenBannerEmptiesIt() {
        KylotonnAndroidADActivity.showBanner(unity);
        // Read straight after showBanner and before the load is awaited, so the container must
        // exist as soon as the call returns.
        LinearLayout container = KylotonnAndroidADActivity.bannerView;
        Unity.until(() -> Unity.logged("kylotonn_banner", "Runnable onLoadAMAAd"));
        // The container sits directly in the activity's content view.
        assertSame(unity.getWindow().getDecorView().findViewById(android.R.id.content), container.getParent());
        TextView ad = placeholderIn(container);
        assertEquals("Millennial ad\nYOUR_MILLENNIAL_BANNER_APID", ad.getText().toString());

        // hiddenBanner removes every child. A second showBanner reuses the same container and puts
        // back the same placeholder view rather than making a new one.
        KylotonnAndroidADActivity.hiddenBanner(unity);
        assertEquals(0, container.getChildCount());
        KylotonnAndroidADActivity.showBanner(unity);
        assertSame(container, KylotonnAndroidADActivity.bannerView);
        assertSame(ad, placeholderIn(container));
    }

    @Test
    public void aBannerWithoutUnitReportsFailedLoadBanner() {
        // An empty unit string is enough for the banner to log onFailedLoadBanner.
        AMAAdMobConfig.setConfigEntry("AdMobBannerPlacementID", "", 0);
        KylotonnAndroidADActivity.showBanner(unity);
        Unity.until(() -> Unity.logged("kylotonn_banner", "Runnable onFailedLoadBanner"));
    }

    private AMAAdMobInterstitialActivity launchInterstitial(Runnable call, int type) {
        // Waits for both a pending started intent and the expected bannerType before building the
        // screen from that intent; getNextStartedActivity consumes the intent.
        call.run();
        Unity.until(() -> shadowOf(unity).peekNextStartedActivity() != null
                && AMAAdMobInterstitialActivity.bannerType == type);
        Intent intent = shadowOf(unity).getNextStartedActivity();
        return Robolectric.buildActivity(AMAAdMobInterstitialActivity.class, intent).setup().get();
    }

    @Test
    public void showInterstitialOpensTheScreenShowsTheNetworkAdAndClosingDismisses() {
        // Type 3 shows its ad as a dialog while the screen's holderLayout stays INVISIBLE.
        AMAAdMobInterstitialActivity screen = launchInterstitial(() -> KylotonnAndroidADActivity.showInterstitial(unity), 3);
        Unity.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.INVISIBLE, screen.holderLayout.getVisibility());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("Chartboost ad\nYOUR_CHARTBOOST_APP_ID", placeholderIn((ViewGroup) ad.findViewById(android.R.id.content)).getText().toString());
        assertTrue(Unity.logged("kylotonn_banner", "Runnable Interstitial onLoadAMAAd"));

        // Dismissing the dialog finishes the screen and logs the dismiss event.
        ad.dismiss();
        Unity.until(() -> screen.isFinishing());
        assertTrue(Unity.logged("kylotonn_banner", "Runnable Interstitial onDismissAMAAd"));
    }

    @Test
    public void anInterstitialWithoutUnitFailsAndTypeThreeCloses() {
        AMAAdMobConfig.setConfigEntry("AdMobInterstitialPlacementID", null, 0);
        // With no unit, the failure is logged and the screen is already finishing when
        // launchInterstitial returns, with no further wait.
        AMAAdMobInterstitialActivity screen = launchInterstitial(() -> KylotonnAndroidADActivity.showInterstitial(unity), 3);
        assertTrue(Unity.logged("kylotonn_banner", "Runnable Interstitial onFailedLoadInterstitial"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showOfferwallOpensTheScreenAndBackDismissesItOnlyOnceReady() {
        // A null offerwall unit and a ConfigTimer of 300 make the view fail first and later become
        // ready, which the rest of the test relies on.
        AMAAdMobConfig.setConfigEntry("AdMobOfferwallInterstitialPlacementID", null, 0);
        AMAAdMobConfig.setConfigEntry("ConfigTimer", "300", 0);
        AMAAdMobInterstitialActivity screen = launchInterstitial(() -> new KylotonnAndroidADActivity().showOfferwall(), 8);
        assertEquals(8, screen.banner.getAdViewType());
        assertTrue(Unity.logged("kylotonn_banner", "Runnable Offerwall onFailedLoadInterstitial"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is refused and the screen stays while the view is not ready; once isReady is true,
        // back is handled, finishes the screen and logs the dismiss.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(screen.isFinishing());
        Unity.until(((AdMobInterstitialView) screen.banner)::isReady);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(screen.isFinishing());
        assertTrue(Unity.logged("kylotonn_banner", "Runnable Offerwall onDismissAMAAd"));

        // With no ad view, back just closes the screen.
        AMAAdMobInterstitialActivity.bannerType = 0;
        // With bannerType 0 the screen has no ad view, and back closes it at once.
        AMAAdMobInterstitialActivity empty = Robolectric.buildActivity(AMAAdMobInterstitialActivity.class).setup().get();
        assertTrue(empty.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void destroyingTheAdActivityDestroysEveryHeldView() {
        ActivityController<KylotonnAndroidADActivity> ads = Robolectric.buildActivity(KylotonnAndroidADActivity.class).setup();
        Heard heard = new Heard();
        // A type 1 view is added and loaded before the activity is destroyed.
        AMAAdView banner = AMAAdMob.addAMAAdView(1, new LinearLayout(unity), unity, heard);
        Unity.until(() -> heard.calls.contains("load"));
        // Destroying the ad activity sets adMobPlacemets to null, empties the banner and writes
        // its destroy line to the AMAAdMob log.
        ads.destroy();
        assertNull(AMAAdMob.adMobPlacemets);
        assertEquals(0, banner.getChildCount());
        assertTrue(Unity.logged("AMAAdMob", "MillenialBanner destroy"));
    }

    @Test
    public void getLocalSendsTheDefaultLocale() {
        KylotonnAndroidADActivity.getLocal(unity);
        // The locale reaches Unity as the first message, formatted by Locale.toString, e.g.
        // Prefab_Coppa.LocaleName(en_US).
        assertEquals("Prefab_Coppa.LocaleName(" + java.util.Locale.getDefault() + ")", Unity.messages().get(0));
    }

    @Test
    public void addAMAAdViewPicksTheViewByTypeAndMovesItIntoTheLayout() {
        LinearLayout layout = new LinearLayout(unity);
        layout.addView(new View(unity));
        // The layout's old child is removed, so only the banner is left.
        AMAAdView banner = AMAAdMob.addAMAAdView(1, layout, unity, new Heard());
        assertTrue(banner instanceof AdMobBannerView);
        assertEquals(1, layout.getChildCount());
        assertSame(banner, layout.getChildAt(0));
        // Type 6 returns the same banner object and moves it into the new layout, leaving the
        // first layout empty.
        assertSame(banner, AMAAdMob.addAMAAdView(6, new LinearLayout(unity), unity, new Heard()));
        assertEquals(0, layout.getChildCount());

        // Types 2 and 3 give different views, and the first has no children once the second is
        // added.
        AMAAdView first = AMAAdMob.addAMAAdView(2, null, unity, new Heard());
        AMAAdView second = AMAAdMob.addAMAAdView(3, null, unity, new Heard());
        assertTrue(second instanceof AdMobInterstitialView);
        assertNotSame(first, second);
        assertEquals(0, first.getChildCount());
        assertTrue(AMAAdMob.addAMAAdView(4, null, unity, new Heard()) instanceof GmgAdView);

        Heard noUnit = new Heard();
        // Type 5 has no unit set in setUp, so its listener hears failedInterstitial and nothing
        // else.
        AMAAdMob.addAMAAdView(5, null, unity, noUnit);
        Unity.until(() -> noUnit.calls.equals(java.util.Arrays.asList("failedInterstitial")));
    }

    @Test
    public void emptyViewsReportFailureLaterWithTheBannerOrInterstitialCode() {
        Heard other = new Heard();
        // Type 0 gets an EmptyAdView that reports failedInterstitial afterwards, through the wait,
        // rather than during addAMAAdView.
        assertTrue(AMAAdMob.addAMAAdView(0, null, unity, other) instanceof EmptyAdView);
        Unity.until(() -> other.calls.equals(java.util.Arrays.asList("failedInterstitial")));

        // After a fresh start while offline, type 1 also gets an EmptyAdView that reports
        // failedBanner. Types 4 to 7 still get GmgAdView, and type 3 gets an EmptyAdView.
        AMAAdMob.destroy();
        Unity.offline(unity);
        Heard banner = new Heard();
        assertTrue(AMAAdMob.addAMAAdView(1, null, unity, banner) instanceof EmptyAdView);
        Unity.until(() -> banner.calls.equals(java.util.Arrays.asList("failedBanner")));
        for (int type = 4; type <= 7; type++) {
            assertTrue(AMAAdMob.addAMAAdView(type, null, unity, new Heard()) instanceof GmgAdView);
        }
        assertTrue(AMAAdMob.addAMAAdView(3, null, unity, new Heard()) instanceof EmptyAdView);
    }

    @Test
    public void gmgViewShowsTheNextImageWithSkipAndOpensItsLink() {
        // Two images with links, the second link null; rotationIndex 0 makes the first view show
        // the first image.
        AMAAdMobConfig.setCustomGMGBannerIds(new int[] { android.R.drawable.star_on, android.R.drawable.star_off });
        AMAAdMobConfig.setCustomGMGLinks(new String[] { "https://example.org/one", null });
        GmgAdView.rotationIndex = 0;
        Heard heard = new Heard();
        AMAAdView gmg = AMAAdMob.addAMAAdView(4, null, unity, heard);
        Unity.until(() -> heard.calls.contains("load"));
        // Clicking the image starts ACTION_VIEW on its link from the application context; child 1,
        // the skip button, reports dismiss.
        gmg.getChildAt(0).performClick();
        Intent open = shadowOf(unity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/one", open.getDataString());
        ((Button) gmg.getChildAt(1)).performClick();
        assertTrue(heard.calls.contains("dismiss"));

        // The next type 4 view shows the second image, and its null link falls back to the view's
        // storeUrl.
        AMAAdView next = AMAAdMob.addAMAAdView(4, null, unity, new Heard());
        assertEquals(android.R.drawable.star_off, shadowOf(((ImageView) next.getChildAt(0)).getDrawable()).getCreatedFromResId());
        next.getChildAt(0).performClick();
        assertEquals(new GmgAdView(unity).storeUrl, shadowOf(unity.getApplication()).getNextStartedActivity().getDataString());

        // With no images, the GMG view reports failedInterstitial.
        AMAAdMobConfig.setCustomGMGBannerIds(new int[0]);
        Heard none = new Heard();
        AMAAdMob.addAMAAdView(4, null, unity, none);
        Unity.until(() -> none.calls.contains("failedInterstitial"));
    }

    @Test
    public void aSharedBannerUnitIsRequestedFirstThenTheOwnAd() {
        // A sharing unit under partner 3, mapped in Mediation.TABLE to CustomSharePartner1; the
        // partner index is set to 2 before the load.
        AMAAdMobConfig.setConfigEntry("AdMobSharingBannerID", "SHARED_UNIT", 3);
        Mediation.TABLE.setProperty("SHARED_UNIT", "com.garsazo.ads.CustomSharePartner1");
        Heard heard = new Heard();
        AdMobBannerView banner = (AdMobBannerView) AMAAdMob.addAMAAdView(1, null, unity, heard);
        banner.setPartnerIndex(2);
        Unity.until(() -> heard.calls.contains("load"));
        // After the load the index is back at 0, the partnership answer is logged, and the banner
        // then holds its own placeholder ad.
        assertEquals(0, banner.getPartnerIndex());
        assertTrue(Unity.logged("AMAAdMob", "AMAAdMobViewPartnership received"));
        assertEquals("Millennial ad\nYOUR_MILLENNIAL_BANNER_APID", placeholderIn(banner).getText().toString());
    }

    @Test
    public void aFailedInterstitialLoadRestartsTheTimer() throws InterruptedException {
        // The test expects this unit to fail to load.
        AMAAdMobConfig.setConfigEntry("AdMobInterstitialPlacementID", "UNIT_NOBODY_SERVES", 0);
        AMAAdMobConfig.setConfigEntry("ConfigTimer", "1000", 0);
        Heard heard = new Heard();
        AdMobInterstitialView view = (AdMobInterstitialView) AMAAdMob.addAMAAdView(3, null, unity, heard);
        Thread.sleep(600);
        Unity.until(() -> heard.calls.contains("failedInterstitial"));
        // 600 ms after the failure the view is still not ready, because the ConfigTimer of 1000
        // started again on failure; readiness comes only later.
        Thread.sleep(600);
        assertFalse(view.isReady());
        Unity.until(view::isReady);
    }

    @Test
    public void configExceptionInstallsTheCrashHandlerThatFinishesTheScreen() {
        // The default handler is process-wide, so the earlier one is restored in finally for later
        // tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            AMAAdMobInterstitialActivity.bannerType = 0;
            // The test expects building this screen with bannerType 0 to install a
            // CrashReportHandler as the default handler.
            AMAAdMobInterstitialActivity screen = Robolectric.buildActivity(AMAAdMobInterstitialActivity.class).setup().get();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashReportHandler);
            // Calling it directly finishes the screen, and the test then finds boom in the
            // AMAAdMob log.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            assertTrue(screen.isFinishing());
            assertTrue(Unity.logged("AMAAdMob", "boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
