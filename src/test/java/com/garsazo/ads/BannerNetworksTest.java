/*
 * Drives banner mediation end to end under Robolectric. setUp points the banner placement at a
 * fixed unit name and clears the sharing banner ID. serve maps that unit to a comma-separated
 * adapter list in Mediation.TABLE, adds a banner to a fresh layout and waits until the listener
 * has heard a first call. The tests set each adapter's config entries before serving. They then
 * check that first call, the placeholder text shown in the banner and, after a tap, whether the
 * leave-application line was logged.
 */
package com.garsazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Mediation;
import com.prinenor.robbers.Unity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerNetworksTest {

    private static final String UNIT = "BANNER_UNIT";
    private Activity unity;

    @Before
    public void setUp() {
        unity = Unity.start();
        Unity.online(unity, ConnectivityManager.TYPE_WIFI);
        AMAAdMobConfig.setConfigEntry("AdMobBannerPlacementID", UNIT, 0);
        AMAAdMobConfig.setConfigEntry("AdMobSharingBannerID", null, 0);
    }

    /** Serves the banner unit through the listed adapters; returns what showed in the AMA banner. */
    private TextView serve(String adapters, AdsTest.Heard heard) {
        AMAAdMob.destroy();
        // The adapter string is a comma-separated list of fully qualified class names. The
        // missing-id test relies on its order: when the first class fails, the second is expected
        // to serve.
        Mediation.TABLE.setProperty(UNIT, adapters);
        LinearLayout layout = new LinearLayout(unity);
        AMAAdView banner = AMAAdMob.addAMAAdView(1, layout, unity, heard);
        // The wait ends on the first listener call of any kind, so heard.calls.get(0) is either
        // the load or the failure that decides the case.
        Unity.until(() -> !heard.calls.isEmpty());
        return AdsTest.placeholderIn(banner);
    }

    @Test
    public void eachBannerAdapterShowsItsNetworkInTheBannerAndForwardsATap() {
        String[][] cases = {
                // adapter, config key=value pairs, placeholder text, whether a tap reaches AdMob
                { "CustomMillenialBanner", "MillenialBannerAPID=mm-apid", "Millennial ad\nmm-apid", "no" },
                { "CustomSmartMadBanner", "SmartMadAppID=sm-app,SmartMadBannerID=sm-banner", "SmartMad ad\nsm-banner", "yes" },
                { "CustomJumpTapBanner", "JumptapAppID=jt-app,JumptapPublisherID=jt-pub,JumptapSpotID=jt-spot",
                        "Jumptap ad\njt-pub / jt-spot / jt-app", "yes" },
                { "CustomInnerActive", "InneractiveAppID=ia-app", "Inneractive ad\nia-app", "yes" },
                { "CustomMobclix", "MobclixAppID=mc-app",
                        "Mobclix ad\nmc-app\nlove, casual, fashion, games, gifts, travel, shopping | love, casual, fashion, games, gifts, travel, shopping",
                        "yes" },
        };
        for (String[] c : cases) {
            // Each pair is split on ',' and then on '=', so keys and values may contain neither.
            // For example "SmartMadAppID=sm-app,SmartMadBannerID=sm-banner" sets two entries.
            // Nothing in the loop clears entries set by earlier cases.
            for (String pair : c[1].split(",")) {
                String[] kv = pair.split("=");
                AMAAdMobConfig.setConfigEntry(kv[0], kv[1], 0);
            }
            // The log is reset for each case before the tap, so the leave-application check below
            // looks at a log holding no lines from earlier cases.
            ShadowLog.reset();
            AdsTest.Heard heard = new AdsTest.Heard();
            TextView ad = serve("com.garsazo.ads." + c[0], heard);
            assertEquals(c[0], "load", heard.calls.get(0));
            assertEquals(c[0], c[2], ad.getText().toString());
            ad.performClick();
            assertEquals(c[0], c[3].equals("yes"), Unity.logged("AMAAdMob", "AMAAdMobViewBanner onLeaveApplication"));
        }
    }

    @Test
    public void anAdapterMissingAnIdFailsAtOnceAndTheNextOneServes() {
        AMAAdMobConfig.setConfigEntry("JumptapAppID", "jt-app", 0);
        AMAAdMobConfig.setConfigEntry("JumptapPublisherID", "jt-pub", 0);
        // Only the spot ID is null while the app and publisher IDs are set, so a single missing ID
        // is enough for CustomJumpTapBanner to be expected to fail.
        AMAAdMobConfig.setConfigEntry("JumptapSpotID", null, 0);
        AMAAdMobConfig.setConfigEntry("InneractiveAppID", "ia-app", 0);
        AdsTest.Heard heard = new AdsTest.Heard();
        TextView ad = serve("com.garsazo.ads.CustomJumpTapBanner,com.garsazo.ads.CustomInnerActive", heard);
        assertEquals("Inneractive ad\nia-app", ad.getText().toString());

        AdsTest.Heard alone = new AdsTest.Heard();
        // Served alone, the same adapter has nothing to fall back on. The first call heard is
        // expected to be failedBanner, with a NO_FILL error logged.
        serve("com.garsazo.ads.CustomJumpTapBanner", alone);
        assertEquals("failedBanner", alone.calls.get(0));
        assertTrue(Unity.logged("AMAAdMob", "onFailedToReceiveAd error NO_FILL"));
    }
}
