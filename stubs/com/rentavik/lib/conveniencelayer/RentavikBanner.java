/* Stand-in for the Rentavik ad SDK: a banner; showAd puts its placeholder in the holder it was given, with the layout params it was given. */
package com.rentavik.lib.conveniencelayer;

import android.app.Activity;
import android.view.ViewGroup;

import com.rentavik.lib.conveniencelayer.events.AdClickEvent;
import com.rentavik.lib.conveniencelayer.events.AdShowEvent;

import standin.AdPlaceholder;

public class RentavikBanner extends RentavikBaseAd {

    private final ViewGroup holder;
    private final ViewGroup.LayoutParams params;

    public RentavikBanner(Activity activity, ViewGroup holder, ViewGroup.LayoutParams params, String zoneId,
            String name, int refreshSeconds) {
        super(activity, zoneId);
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void showAd() {
        holder.removeAllViews();
        android.widget.TextView view = AdPlaceholder.view(activity, "Rentavik banner", zoneId, 0xff5d4037);
        view.setOnClickListener(v -> tell(l -> l.onClick(this, new AdClickEvent())));
        holder.addView(view, params);
        tell(l -> l.onShow(this, new AdShowEvent()));
    }
}
