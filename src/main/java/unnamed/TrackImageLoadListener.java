/*
 * Attached to one row's cover load; on failure it records on the Song that no cover exists and
 * swaps in the fallback drawable, reaching the row's ImageView through the holder it was created
 * with.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A failed cover marks the song as having none and shows its default artwork.
 */
class TrackImageLoadListener extends SimpleImageLoadingListener {

    final TrackAdapter adapter;
    final Song item;
    final TrackViewHolder holder;

    TrackImageLoadListener(TrackAdapter adapter, Song item, TrackViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // Keeps the base class handling before the fallback is set.
        super.onLoadingFailed(imageUri, view, failReason);
        // Stored on the Song rather than the row, so the flag outlives the view holder being
        // reused for another song.
        item.setHasArtwork(false);
        holder.imageView.setImageDrawable(item.getDefaultArtwork());
    }
}
