/* Stand-in for the Jumptap SDK: a banner's settings. */
package com.jumptap.adtag;

public class JtAdWidgetSettings {

    String publisherId;
    String spotId;
    String applicationId;

    JtAdWidgetSettings() {
    }

    public void setPublisherId(String id) {
        publisherId = id;
    }

    public void setSpotId(String id) {
        spotId = id;
    }

    public void setApplicationId(String id) {
        applicationId = id;
    }

    public void setRefreshPeriod(int seconds) {
    }
}
