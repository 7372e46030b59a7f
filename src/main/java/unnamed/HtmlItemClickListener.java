/*
 * Forwards the Playlist bound to an HtmlItemAdapter item to the adapter's listener on tap, and
 * ignores the tap when none is set.
 */
package unnamed;

import android.view.View;

class HtmlItemClickListener implements View.OnClickListener {

    final HtmlItemAdapter adapter;
    final Playlist item;

    HtmlItemClickListener(HtmlItemAdapter adapter, Playlist item)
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
