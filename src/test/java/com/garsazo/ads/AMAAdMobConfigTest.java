/*
 * Tests AMAAdMobConfig's static entry table and its type-to-key mapping. The second test also
 * builds an AMAAdMob instance on a Unity activity and changes the network type between lookups.
 */
package com.garsazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.prinenor.robbers.Unity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AMAAdMobConfigTest {

    @Test
    public void sharedKeysLiveUnderPartnerZeroAndEmptyValuesReadAsNull() {
        // A key set under partner 5 reads back under partners 0 and 9, so this key is shared
        // whatever partner is given.
        AMAAdMobConfig.setConfigEntry(AMAAdMobConfig.TAPJOY_APP_ID, "tj", 5);
        assertEquals("tj", AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.TAPJOY_APP_ID, 0));
        assertEquals("tj", AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.TAPJOY_APP_ID, 9));
        // This key stays per partner: it reads back under 5 but is null under 0.
        AMAAdMobConfig.setConfigEntry(AMAAdMobConfig.REVMOB_APP_ID, "rm", 5);
        assertEquals("rm", AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.REVMOB_APP_ID, 5));
        assertNull(AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.REVMOB_APP_ID, 0));
        // Setting an empty string makes the entry read as null.
        AMAAdMobConfig.setConfigEntry(AMAAdMobConfig.REVMOB_APP_ID, "", 5);
        assertNull(AMAAdMobConfig.getConfigEntry(AMAAdMobConfig.REVMOB_APP_ID, 5));
    }

    @Test
    public void eachTypeMapsToItsUnitAndVideoOnWifiOnly() {
        // Fixed types map to their own placement key constants; type 4 maps to none.
        assertEquals(AMAAdMobConfig.ADMOB_BANNER_PLACEMENT_ID, AMAAdMobConfig.getKeyByType(6));
        assertEquals(AMAAdMobConfig.ADMOB_SPLASH_INTERSTITIAL_PLACEMENT_ID, AMAAdMobConfig.getKeyByType(2));
        assertEquals(AMAAdMobConfig.ADMOB_OFFERWALL_INTERSTITIAL_PLACEMENT_ID, AMAAdMobConfig.getKeyByType(8));
        assertEquals(AMAAdMobConfig.ADMOB_INTERSTITIAL_BANNER_GMG_PLACEMENT_ID, AMAAdMobConfig.getKeyByType(5));
        assertEquals(AMAAdMobConfig.ADMOB_INTERSTITIAL_GMG_PLACEMENT_ID, AMAAdMobConfig.getKeyByType(7));
        assertNull(AMAAdMobConfig.getKeyByType(4));

        // Clears any instance left by an earlier test before a new one is made on the Unity
        // activity.
        AMAAdMob.destroy();
        Activity unity = Unity.start();
        AMAAdMob.getInstance(unity);
        // Type 10 gives the video key on ethernet and the plain interstitial key on mobile, read
        // after each change.
        Unity.online(unity, ConnectivityManager.TYPE_ETHERNET);
        assertEquals(AMAAdMobConfig.ADMOB_INTERSTITIAL_VIDEO_PLACEMENT_ID, AMAAdMobConfig.getKeyByType(10));
        Unity.online(unity, ConnectivityManager.TYPE_MOBILE);
        assertEquals(AMAAdMobConfig.ADMOB_INTERSTITIAL_PLACEMENT_ID, AMAAdMobConfig.getKeyByType(10));
        // Cleared again so later tests do not see this instance.
        AMAAdMob.destroy();
    }
}
