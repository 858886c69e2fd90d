/* Stand-in for the Rentavik ad SDK: the activity its apps extend. */
package com.rentavik.lib.conveniencelayer;

import android.app.Activity;

public class RentavikActivity extends Activity {
}
