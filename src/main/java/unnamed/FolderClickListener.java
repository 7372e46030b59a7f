/*
 * On tap, passes the FolderItem bound to the row to the adapter's listener, which is read at that
 * moment and may be null.
 */
package unnamed;

import android.view.View;

class FolderClickListener implements View.OnClickListener {

    final FolderAdapter adapter;
    final FolderItem item;

    FolderClickListener(FolderAdapter adapter, FolderItem item)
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
