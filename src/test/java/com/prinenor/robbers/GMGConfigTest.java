/*
 * Checks that activeGMG, called with a started Unity activity and the bundled assets, sends
 * readGMGConfig(Yes) to Unity as the first logged message.
 */
package com.prinenor.robbers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GMGConfigTest {

    @Test
    public void activeGMGTellsUnityTheConfigIsActive() {
        Activity unity = Unity.start();
        KylotonnAndroidADActivity.activeGMG(unity);
        assertEquals("[Options]Sprite (+de).readGMGConfig(Yes)", Unity.messages().get(0));
    }
}
