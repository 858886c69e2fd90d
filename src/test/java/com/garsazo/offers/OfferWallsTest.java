/*
 * Checks the offer-wall adapters, each served through the interstitial screen with type 8. setUp
 * resets AMAAdMob, configures the offer-wall placement and each adapter's IDs, and gets the
 * AMAAdMob instance for the activity. openWall maps the placement to one adapter class, then
 * starts and builds the screen. It waits until the listener's dismiss callback has logged, after
 * which the screen must be finishing. The tests then read either the wall dialog's text or the
 * intent the screen started for a result.
 */
package com.garsazo.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.garsazo.ads.AMAAdMob;
import com.garsazo.ads.AMAAdMobConfig;
import com.garsazo.ads.AMAAdMobInterstitialActivity;
import com.garsazo.ads.AMAAdMobListener;
import com.garsazo.ads.AMAAdView;
import com.google.ads.Mediation;
import com.prinenor.robbers.Unity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferWallsTest {

    private Activity unity;

    @Before
    public void setUp() {
        AMAAdMob.destroy();
        unity = Unity.start();
        Unity.online(unity, ConnectivityManager.TYPE_WIFI);
        AMAAdMobConfig.setConfigEntry("AdMobOfferwallInterstitialPlacementID", "OFFERWALL_UNIT", 0);
        AMAAdMobConfig.setConfigEntry("TapJoyAppID", "tj-app", 0);
        AMAAdMobConfig.setConfigEntry("MobclixAppID", "mc-app", 0);
        AMAAdMobConfig.setConfigEntry("SponsorPayAppID", "sp-app", 0);
        AMAAdMobConfig.setConfigEntry("SponsorPayUserID", "sp-user", 0);
        AMAAdMobConfig.setConfigEntry("SponsorPaySecretID", "sp-secret", 0);
        AMAAdMobConfig.setConfigEntry("SponsorPayCurrencyName", "diamonds", 0);
        AMAAdMob.getInstance(unity);
    }

    /** Opens the offer-wall screen (type 8) with its unit served by the adapter; returns the screen. */
    private AMAAdMobInterstitialActivity openWall(String adapter) {
        Mediation.TABLE.setProperty("OFFERWALL_UNIT", "com.garsazo.offers." + adapter);
        ShadowDialog.reset();
        // Only onDismissAMAAd does anything: it logs the line that openWall waits on. Each adapter
        // is therefore expected to dismiss the screen once it has started its wall.
        AMAAdMob.startAMAAdInterstitialActivity(unity, 8, new AMAAdMobListener() {
            public void onLoadAMAAd(AMAAdView v) {}
            public void onFailedLoadAMAAd() {}
            public void onFailedLoadBanner(AMAAdView v) {}
            public void onFailedLoadInterstitial(AMAAdView v) {}
            public void onDismissAMAAd() { android.util.Log.i("Wall", "dismissed"); }
            public void onLeaveAppAMAAd() {}
        });
        // The screen is built from the intent recorded by the start call, as Robolectric does not
        // launch it by itself.
        AMAAdMobInterstitialActivity screen = Robolectric.buildActivity(AMAAdMobInterstitialActivity.class,
                shadowOf(unity).getNextStartedActivity()).setup().get();
        Unity.until(() -> Unity.logged("Wall", "dismissed"));
        assertTrue(screen.isFinishing());
        return screen;
    }

    private static String wallText() {
        Dialog wall = ShadowDialog.getLatestDialog();
        assertTrue(wall.isShowing());
        // The text is taken from the first child of the first child of the dialog's content view.
        // A wall laid out differently makes the casts or getChildAt fail.
        return ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) wall.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void tapjoyConnectedByAMAAdMobShowsItsWall() {
        openWall("CustomTapjoyOffers");
        assertEquals("Tapjoy offers ad\ntj-app", wallText());
    }

    @Test
    public void metapsShowsItsWall() {
        openWall("CustomMetapsOffers");
        // The expected identifiers are fixed literals, not any of the entries set in setUp.
        assertEquals("Metaps offers ad\nYOUR_APPLICATION_ID / USER0000", wallText());
    }

    @Test
    public void sponsorPayStartsItsWallForResult255() {
        AMAAdMobInterstitialActivity screen = openWall("CustomSponsorPayOffers");
        // This wall is an activity started from the screen rather than a dialog, so it is read
        // from the screen's started-for-result record.
        org.robolectric.shadows.ShadowActivity.IntentForResult wall = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(255, wall.requestCode);
        Intent intent = wall.intent;
        assertEquals("sp-app", intent.getStringExtra("appId"));
        assertEquals("sp-user", intent.getStringExtra("userId"));
        // The extras match the app, user and currency entries from setUp; the secret ID is not
        // checked.
        assertEquals("diamonds", intent.getStringExtra("currencyName"));
    }
}
