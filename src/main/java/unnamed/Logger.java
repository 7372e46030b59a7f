/*
 * One static switch, on by default, silences every debug call in the process once
 * setEnabled(false) runs.
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging that can be switched off for the whole process.
 */
public class Logger {
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
