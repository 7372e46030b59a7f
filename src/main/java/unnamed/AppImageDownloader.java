/*
 * Adds nothing to Universal Image Loader's BaseImageDownloader beyond passing the context to its
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Image downloader for the covers; content:// album art is read through the ContentResolver.
 */
public class AppImageDownloader extends BaseImageDownloader {

    public AppImageDownloader(Context context) {
        super(context);
    }
}
