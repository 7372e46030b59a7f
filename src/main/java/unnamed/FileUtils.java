/*
 * Returns only a path under the external storage root; neither existence nor access is checked
 * here.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    // The named directory on external storage; callers create it when it is missing.
    public static File getStorageDir(Context context, String dirName) {
        return new File(Environment.getExternalStorageDirectory(), dirName);
    }
}
