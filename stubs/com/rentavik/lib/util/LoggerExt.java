/* Stand-in for the Rentavik ad SDK: its logger, formatting {0}-style arguments into one log line. */
package com.rentavik.lib.util;

import android.util.Log;

import java.text.MessageFormat;

public class LoggerExt {

    private static final LoggerExt INSTANCE = new LoggerExt();

    public static LoggerExt getInstance() {
        return INSTANCE;
    }

    public void logDebug(String tag, String pattern, Object... args) {
        Log.d(tag, MessageFormat.format(pattern, args));
    }
}
