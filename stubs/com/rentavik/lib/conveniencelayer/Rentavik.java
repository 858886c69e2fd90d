/* Stand-in for the Rentavik ad SDK: its start and its currency manager. */
package com.rentavik.lib.conveniencelayer;

import android.app.Activity;

import com.rentavik.lib.currency.CurrencyManager;

public class Rentavik {

    private static final CurrencyManager CURRENCY = new CurrencyManager();

    public static void init(Activity activity, String id) {
    }

    public static CurrencyManager getCurrencyManager() {
        return CURRENCY;
    }
}
