/*
 * Sends debug messages to android.util.Log.d, under a fixed tag when none is given.
 */
package app.ads;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("jk", message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
