/* Stand-in for the Rentavik ad SDK: a listener that ignores every event. */
package com.rentavik.lib.conveniencelayer;

import com.rentavik.lib.conveniencelayer.events.AdCacheEvent;
import com.rentavik.lib.conveniencelayer.events.AdClickEvent;
import com.rentavik.lib.conveniencelayer.events.AdDismissFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdFailEvent;
import com.rentavik.lib.conveniencelayer.events.AdHideEvent;
import com.rentavik.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdShowEvent;

public class RentavikListenerAdapter implements IRentavikListener {
    @Override
    public void onCache(RentavikBaseAd ad, AdCacheEvent event) {
    }

    @Override
    public void onDismissFullscreen(RentavikBaseAd ad, AdDismissFullscreenEvent event) {
    }

    @Override
    public void onFail(RentavikBaseAd ad, AdFailEvent event) {
    }

    @Override
    public void onPresentFullscreen(RentavikBaseAd ad, AdPresentFullscreenEvent event) {
    }

    @Override
    public void onClick(RentavikBaseAd ad, AdClickEvent event) {
    }

    @Override
    public void onHide(RentavikBaseAd ad, AdHideEvent event) {
    }

    @Override
    public void onShow(RentavikBaseAd ad, AdShowEvent event) {
    }
}
