/* Stand-in for the Millennial Media SDK: a failed request. */
package com.millennialmedia.android;

public class MMException extends Exception {
    public MMException(String message) {
        super(message);
    }
}
