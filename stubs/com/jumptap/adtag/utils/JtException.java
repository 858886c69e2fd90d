/* Stand-in for the Jumptap SDK (an ad network, not rebuilt): bad settings. */
package com.jumptap.adtag.utils;

public class JtException extends Exception {
    public JtException(String message) {
        super(message);
    }
}
