/*
 * Hands the Album bound to a category row to the adapter's listener on tap, and does nothing when
 * no listener is set.
 */
package unnamed;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    final Album item;

    CategoryClickListener(CategoryAdapter adapter, Album item)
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
