/*
 * Forwards the ArtistItem bound to a row to the adapter's listener when the row is tapped; a null
 * listener makes the tap do nothing.
 */
package unnamed;

import android.view.View;

class ArtistClickListener implements View.OnClickListener {

    final ArtistAdapter adapter;
    final ArtistItem item;

    ArtistClickListener(ArtistAdapter adapter, ArtistItem item)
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
