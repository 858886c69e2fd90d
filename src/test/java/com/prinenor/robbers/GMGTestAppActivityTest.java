/*
 * Starts GMGTestAppActivity twice to check its first-launch behaviour. The first start shows the
 * More games button and opens GMGActivity by itself; a later start opens it only when the button
 * is clicked.
 */
package com.prinenor.robbers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.amamobile.robbers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GMGTestAppActivityTest {

    @Test
    public void showsItsButtonAndOpensThePromoOnFirstLaunchAndOnClick() {
        // Clearing the static getMoreGamesIntent makes the next start behave as a first launch.
        // Because the field is static, the value set by the first activity carries over to the
        // second, which therefore starts nothing until the click.
        GMGTestAppActivity.getMoreGamesIntent = null;
        GMGTestAppActivity first = Robolectric.buildActivity(GMGTestAppActivity.class).setup().get();
        Button button = first.findViewById(R.id.gmg_btn_01);
        assertEquals("More games", button.getText().toString());
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(GMGActivity.class.getName(), started.getComponent().getClassName());

        GMGTestAppActivity again = Robolectric.buildActivity(GMGTestAppActivity.class).setup().get();
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        ((Button) again.findViewById(R.id.gmg_btn_01)).performClick();
        assertEquals(GMGActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
