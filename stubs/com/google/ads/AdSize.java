/* Stand-in for the AdMob SDK: the standard banner size. */
package com.google.ads;

/**
 * Unlike AdMob's 320x50 BANNER, this size carries no width or height.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
