/* Stand-in for the SmartMad SDK: why a request failed. */
package cn.smartmad.ads.android;

public enum SMRequestEventCode {
    NO_AD
}
