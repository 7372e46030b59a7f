/*
 * On a row tap, passes the AlbumItem captured at bind time to the adapter's current listener, and
 * does nothing while that listener is null.
 */
package unnamed;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

    final AlbumAdapter adapter;
    final AlbumItem item;

    AlbumClickListener(AlbumAdapter adapter, AlbumItem item)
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
