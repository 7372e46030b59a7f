/*
 * Created per row with its song and adapter; the view handed to onMenuClicked is the one that
 * received the click, not the whole row, and the adapter's listener is read fresh on each click.
 */
package unnamed;

import android.view.View;

/**
 * Passes the tapped view along with the song; does nothing while the listener is null.
 */
class TrackMenuClickListener implements View.OnClickListener {

    final TrackAdapter adapter;
    final Song item;

    TrackMenuClickListener(TrackAdapter adapter, Song item)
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
