/*
 * One listener per bound row, holding its song and the adapter; the adapter's listener field is
 * read on each click, so replacing it later also affects rows already bound.
 */
package unnamed;

import android.view.View;

/**
 * Reads the adapter's listener at click time; does nothing while it is null.
 */
class TrackClickListener implements View.OnClickListener {

    final TrackAdapter adapter;
    final Song item;

    TrackClickListener(TrackAdapter adapter, Song item)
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
