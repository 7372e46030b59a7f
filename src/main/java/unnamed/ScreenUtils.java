/*
 * Reads the default display's metrics into a fresh DisplayMetrics and returns its pixel width and
 * height as a two-element array, width first.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen helpers.
 */
public class ScreenUtils {

    // {width, height} in pixels.
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
