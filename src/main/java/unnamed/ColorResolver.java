/*
 * Looks up a single theme attribute as a colour through a TypedArray built for just that one
 * attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads colours from the current theme.
 */
public class ColorResolver {

    // The theme attribute's colour, or the fallback when the theme does not set it.
    public static int resolveColor(Context context, int attr, int fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            // In finally so the TypedArray is recycled even when getColor throws.
            a.recycle();
        }
    }
}
