/* Stand-in for the Jumptap SDK: makes settings. */
package com.jumptap.adtag;

public class JtAdWidgetSettingsFactory {
    public static JtAdWidgetSettings createWidgetSettings() {
        return new JtAdWidgetSettings();
    }
}
