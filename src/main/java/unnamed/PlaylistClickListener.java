/*
 * When a playlist row's container is tapped, passes the bound Playlist to the adapter's listener
 * through onSelected, unless that listener is null.
 */
package unnamed;

import android.view.View;

class PlaylistClickListener implements View.OnClickListener {

    final PlaylistAdapter adapter;
    final Playlist item;

    PlaylistClickListener(PlaylistAdapter adapter, Playlist item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        if( adapter.listener != null )
        {
            adapter.listener.onSelected(item);
        }
    }
}
