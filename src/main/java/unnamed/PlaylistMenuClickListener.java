/*
 * When a row's menu view is tapped, hands that view and the bound Playlist to the adapter's
 * listener through onMenuClicked; nothing happens while the listener is null.
 */
package unnamed;

import android.view.View;

class PlaylistMenuClickListener implements View.OnClickListener {

    final PlaylistAdapter adapter;
    final Playlist item;

    PlaylistMenuClickListener(PlaylistAdapter adapter, Playlist item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        if( adapter.listener != null )
        {
            adapter.listener.onMenuClicked(view, item);
        }
    }
}
