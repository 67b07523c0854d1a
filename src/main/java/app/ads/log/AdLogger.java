/*
 * Writes debug-level messages to the Android log under the given tag.
 */
package app.ads.log;

import android.util.Log;

public final class AdLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
