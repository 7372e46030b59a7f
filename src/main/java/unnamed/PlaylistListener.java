/*
 * A row tap gives the Playlist; a menu tap also gives the tapped view.
 */
package unnamed;

import android.view.View;

public interface PlaylistListener
{
    void onSelected(Playlist item);
    void onMenuClicked(View view, Playlist item);
}
