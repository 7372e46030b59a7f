/*
 * Implemented by the owner of a song list; TrackAdapter's per-row click listeners call it through
 * the adapter's listener field.
 */
package unnamed;

import android.view.View;

/**
 * onSelected handles a row tap, and onMenuClicked handles a tap on its menu button.
 */
public interface SongItemListener
{
    void onSelected(Song song);
    void onMenuClicked(View view, Song song);
}
