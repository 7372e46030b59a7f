/*
 * Static string checks that accept null, plus two path helpers: one lets android.net.Uri decode a
 * URI string into its path, the other cuts a path down to its last segment.
 */
package unnamed;

import android.net.Uri;

/**
 * String helpers.
 */
public class StringUtils {

    // True for null or empty.
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // True when the string is non-empty and all digits.
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, while a sign or decimal
            // point fails, so "-1" is not numeric.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // The decoded path of a URI string (file:// or content://), or null.
    public static String toFilePath(String dataString) {
        if (dataString == null) {
            return null;
        }
        // getPath can itself return null, for example for a URI with no path part.
        return Uri.parse(dataString).getPath();
    }

    // The file name after the last '/', extension kept.
    public static String getDisplayName(String path) {
        // With no '/' lastIndexOf gives -1, so the whole string comes back; "/music/a.mp3" gives
        // "a.mp3".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
