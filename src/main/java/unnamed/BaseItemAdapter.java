/*
 * Shared adapter base: getView hands every row to bindView, and count, item and id all come from
 * the held list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the list adapters: holds the context and the items; subclasses build and bind the rows.
 */
public abstract class BaseItemAdapter extends BaseAdapter
{
    protected Context context;
    /**
     * Shared with the caller, not copied; changes made through either reference show after
     * notifyDataSetChanged.
     */
    protected ArrayList items;

    public BaseItemAdapter(Activity activity, ArrayList<?> items)
    {
        this.context = activity;
        this.items = items;
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return bindView(position, convertView, parent);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty rather than throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change whenever items shift.
        return position;
    }

    public ArrayList getItems()
    {
        return items;
    }

    public void setItems(ArrayList items, boolean unused)
    {
        this.items = items;
        notifyDataSetChanged();
    }
}
