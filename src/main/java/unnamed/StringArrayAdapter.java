/*
 * Shows an array of strings in rows inflated from list_item_string, applying one typeface to every
 * row. getView reuses a recycled row's StringViewHolder from its tag, or inflates a new row and
 * attaches a new holder. It then sets the text and typeface for the string at the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StringArrayAdapter extends ArrayAdapter<String>
{
    private Context context;
    private String[] items;
    private Typeface typeface;

    public StringArrayAdapter(Context context, int resource, String[] objects, Typeface typeface)
    {
        // ArrayAdapter still uses resource for its own drop-down rows, which this getView and its
        // typeface do not reach.
        super(context, resource, objects);
        this.context = context;
        this.items = objects;
        this.typeface = typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        StringViewHolder viewHolder;
        View view = convertView;
        if (view == null)
        {
            viewHolder = new StringViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_string, null);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (StringViewHolder) view.getTag();
        }

        // Looked up on every call, recycled rows included, so the holder always points at the
        // current row's text view.
        viewHolder.titleView = (TextView) view.findViewById(R.id.item_text);

        String item = items[position];
        viewHolder.titleView.setText(item);
        viewHolder.titleView.setTypeface(typeface);

        return view;

    }

}
