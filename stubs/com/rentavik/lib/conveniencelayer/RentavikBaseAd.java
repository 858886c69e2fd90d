/* Stand-in for the Rentavik ad SDK: an ad zone with its listeners. */
package com.rentavik.lib.conveniencelayer;

import android.app.Activity;

import java.util.ArrayList;
import java.util.function.Consumer;

public abstract class RentavikBaseAd {

    final Activity activity;
    final String zoneId;
    final ArrayList<IRentavikListener> listeners = new ArrayList<IRentavikListener>();

    RentavikBaseAd(Activity activity, String zoneId) {
        this.activity = activity;
        this.zoneId = zoneId;
    }

    public void addRentavikListener(IRentavikListener listener) {
        listeners.add(listener);
    }

    public void removeRentavikListener(IRentavikListener listener) {
        listeners.remove(listener);
    }

    /** Tells each listener, over a copy, so a listener may remove itself while it is told. */
    void tell(Consumer<IRentavikListener> event) {
        for (IRentavikListener l : new ArrayList<IRentavikListener>(listeners)) {
            event.accept(l);
        }
    }

    public abstract void showAd();

    public boolean hasCachedAd() {
        return false;
    }
}
