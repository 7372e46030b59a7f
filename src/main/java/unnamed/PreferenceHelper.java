/*
 * Typed getters and setters over the default SharedPreferences, each pair sharing one private key
 * constant, so a value read back is the one last written under that key. Every write goes through
 * a put helper that opens an editor, sets one value and applies it, so each setter is its own
 * commit. Missing values come back as fixed defaults: 0 for ints, false for booleans and null for
 * strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's saved settings, all in the default SharedPreferences. Colours are 0 when not set.
 */
public class PreferenceHelper {
    private static final String KEY_THEME_MODE = "theme_mode";
    private static final String KEY_ACCENT_COLOR = "accent_color";
    private static final String KEY_PRIMARY_COLOR = "primary_color";
    private static final String KEY_SHUFFLE = "shuffle";
    private static final String KEY_REPEAT = "repeat";
    private static final String KEY_EQUALIZER_ENABLED = "equalizer_enabled";
    private static final String KEY_EQUALIZER_PRESET = "equalizer_preset";
    private static final String KEY_EQUALIZER_LEVELS = "equalizer_levels";
    // The launch count for ads; the rate prompt counts under "voto".
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_THEME_ENABLED = "theme_enabled";
    private static final String KEY_SERVICE_RUNNING = "service_running";
    private static final String KEY_KEEP_SCREEN_ON = "keep_screen_on";
    private static final String KEY_SPLASH_SHOWN = "splash_shown";

    /**
     * Looked up on every call rather than cached, so no Context is held by this class.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void putInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value, but a failed disk write is not reported to
        // the caller.
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getThemeMode(Context context) {
        // 0 until a mode has been set; the meaning of each mode number lies with the callers.
        return prefs(context).getInt(KEY_THEME_MODE, 0);
    }

    public static void setThemeMode(Context context, int mode) {
        putInt(context, KEY_THEME_MODE, mode);
    }

    public static int getAccentColor(Context context) {
        return prefs(context).getInt(KEY_ACCENT_COLOR, 0);
    }

    public static void setAccentColor(Context context, int color) {
        putInt(context, KEY_ACCENT_COLOR, color);
    }

    public static int getPrimaryColor(Context context) {
        return prefs(context).getInt(KEY_PRIMARY_COLOR, 0);
    }

    public static void setPrimaryColor(Context context, int color) {
        putInt(context, KEY_PRIMARY_COLOR, color);
    }

    public static boolean isShuffleEnabled(Context context) {
        // false both when shuffle was turned off and when it was never set, so the two cases can't
        // be told apart.
        return prefs(context).getBoolean(KEY_SHUFFLE, false);
    }

    public static void setShuffleEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_SHUFFLE, enabled);
    }

    public static boolean isRepeatEnabled(Context context) {
        return prefs(context).getBoolean(KEY_REPEAT, false);
    }

    public static void setRepeatEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_REPEAT, enabled);
    }

    // Equalizer on/off: isEqualizerEnabled reads what setEqualizerEnabled writes.
    public static boolean isEqualizerEnabled(Context context) {
        return prefs(context).getBoolean(KEY_EQUALIZER_ENABLED, false);
    }

    public static void setEqualizerEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_EQUALIZER_ENABLED, enabled);
    }

    // Preset index: getSavedPresetIndex reads what savePresetIndex writes.
    public static String getSavedPresetIndex(Context context) {
        // Stored as a string rather than an int; null means no preset has been saved yet.
        return prefs(context).getString(KEY_EQUALIZER_PRESET, null);
    }

    public static void savePresetIndex(Context context, String index) {
        putString(context, KEY_EQUALIZER_PRESET, index);
    }

    public static String getSavedLevels(Context context) {
        // Returned exactly as saveLevels stored it, with no parsing here; null means nothing was
        // saved.
        return prefs(context).getString(KEY_EQUALIZER_LEVELS, null);
    }

    public static void saveLevels(Context context, String levels) {
        putString(context, KEY_EQUALIZER_LEVELS, levels);
    }

    public static int getLaunchCount(Context context) {
        return prefs(context).getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(Context context, int count) {
        // Overwrites the stored count with the value given; no increment happens in this class.
        putInt(context, KEY_LAUNCH_COUNT, count);
    }

    public static void setThemeEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_THEME_ENABLED, enabled);
    }

    public static void setServiceRunning(Context context, boolean running) {
        putBoolean(context, KEY_SERVICE_RUNNING, running);
    }

    public static void setKeepScreenOn(Context context, boolean keepOn) {
        putBoolean(context, KEY_KEEP_SCREEN_ON, keepOn);
    }

    public static void setSplashShown(Context context, boolean shown) {
        putBoolean(context, KEY_SPLASH_SHOWN, shown);
    }
}
