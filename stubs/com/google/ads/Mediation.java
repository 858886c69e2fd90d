/*
 * Stand-in for the AdMob service's mediation (not rebuilt, but done for real over the custom events): the table
 * mediation.properties maps each ad unit id to the custom-event classes tried in order; each is made by name and
 * asked with its label (the class's simple name) and the request's extra for that label. A failure moves on to
 * the next one; none left -> NO_FILL.
 */
package com.google.ads;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.customevent.CustomEventExtras;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import standin.AdPlaceholder;

public abstract class Mediation {

    /** Ad unit id -> comma-separated custom-event class names; a test may replace entries. */
    public static final Properties TABLE = new Properties();

    static {
        try (InputStream in = Mediation.class.getResourceAsStream("mediation.properties")) {
            TABLE.load(in);
        } catch (IOException e) {
            Log.e("AdMob", "no mediation table", e);
        }
    }

    final Activity activity;
    final String adUnitId;
    final Ad ad;
    AdListener listener;
    Object event;
    private CustomEventExtras extras;
    private String[] classes = new String[0];
    private int next;
    private boolean destroyed;

    Mediation(Activity activity, String adUnitId, Ad ad) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.ad = ad;
    }

    abstract void request(Object event, String label, Object extra);

    abstract void destroyEvent(Object event);

    void load(AdRequest request) {
        extras = request.extras;
        classes = TABLE.getProperty(adUnitId, "").split(",");
        next = 0;
        AdPlaceholder.post(this::next);
    }

    /** The current custom event failed: the next one is asked. */
    void next() {
        event = null;
        while (!destroyed && next < classes.length) {
            String name = classes[next++].trim();
            if (name.isEmpty()) {
                continue;
            }
            try {
                Class<?> type = Class.forName(name);
                event = type.getDeclaredConstructor().newInstance();
                Log.i("AdMob", adUnitId + " mediated to " + type.getSimpleName());
                request(event, type.getSimpleName(), extras.getExtra(type.getSimpleName()));
                return;
            } catch (ReflectiveOperationException e) {
                Log.e("AdMob", "custom event " + name, e);
            }
        }
        if (!destroyed && listener != null) {
            listener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.NO_FILL);
        }
    }

    void destroy() {
        destroyed = true;
        if (event != null) {
            Object current = event;
            event = null;
            destroyEvent(current);
        }
    }
}
