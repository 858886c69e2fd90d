/*
 * Stand-in for the Rentavik ad SDK: a full-screen ad (interstitial or offer wall); it caches after construction
 * when asked to, or when hasCachedAd() finds no cache.
 */
package com.rentavik.lib.conveniencelayer;

import android.app.Activity;

import com.rentavik.lib.conveniencelayer.events.AdCacheEvent;
import com.rentavik.lib.conveniencelayer.events.AdClickEvent;
import com.rentavik.lib.conveniencelayer.events.AdDismissFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdHideEvent;
import com.rentavik.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdShowEvent;

import standin.AdPlaceholder;

public class RentavikInterstitial extends RentavikBaseAd {

    private boolean cached;
    private boolean caching;

    public RentavikInterstitial(Activity activity, String zoneId, String name, boolean autoCache) {
        super(activity, zoneId);
        if (autoCache) {
            cache();
        }
    }

    private void cache() {
        caching = true;
        AdPlaceholder.post(() -> {
            caching = false;
            cached = true;
            tell(l -> l.onCache(this, new AdCacheEvent()));
        });
    }

    @Override
    public boolean hasCachedAd() {
        if (!cached && !caching) {
            cache();
        }
        return cached;
    }

    @Override
    public void showAd() {
        cached = false;
        AdPlaceholder.show(activity, "Rentavik", zoneId, 0xff5d4037, () -> tell(l -> l.onClick(this, new AdClickEvent())), () -> {
            tell(l -> l.onDismissFullscreen(this, new AdDismissFullscreenEvent()));
            tell(l -> l.onHide(this, new AdHideEvent()));
        });
        tell(l -> l.onShow(this, new AdShowEvent()));
        tell(l -> l.onPresentFullscreen(this, new AdPresentFullscreenEvent()));
    }
}
