/*
 * Builds category rows from Album entries, each with a title, an icon on a per-item background and
 * a count rendered through the item's own format string. bindView inflates a row and fills a
 * CategoryViewHolder only when no recycled view is passed. On every call it then binds the title,
 * colors, icon, count and a CategoryClickListener. The listener field is read when a row is
 * tapped, so a null listener simply ignores taps.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.NewDBFragmentActivity;

import java.util.ArrayList;

public class CategoryAdapter extends BaseItemAdapter {

    public static final String TAG = CategoryAdapter.class.getSimpleName();

    private Typeface typeface;

    CategoryListener listener;

    public CategoryAdapter(NewDBFragmentActivity activity, ArrayList<Album> items, Typeface typeface)
    {
        super(activity,items);

        this.typeface = typeface;
    }

    public void setListener(CategoryListener listener)
    {
        this.listener = listener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent)
    {
           return null;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent)
    {
        CategoryViewHolder viewHolder;

        if( convertView == null )
        {
            viewHolder = new CategoryViewHolder();

            // Create inflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Create View
            convertView = inflater.inflate(R.layout.list_item_category, null);
            convertView.setTag(viewHolder);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_text);
            viewHolder.titleView.setTypeface(typeface);

            viewHolder.countView = (TextView) convertView.findViewById(R.id.item_count);
            viewHolder.countView.setTypeface(typeface);

            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            viewHolder.backgroundView = (RelativeLayout) convertView.findViewById(R.id.item_background);

            // Put clickable area
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);


        }
        else
        {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        // Bind item data
        Album item = (Album) items.get(position);

        viewHolder.titleView.setText(item.getTitle());
        // Set on every bind, unlike the typefaces, so each row follows the activity's current
        // textColor; context must be a NewDBFragmentActivity for the cast.
        viewHolder.titleView.setTextColor(((NewDBFragmentActivity)context).textColor);
        // Background and icon are reset on each bind so a recycled row keeps nothing from its
        // previous category.
        viewHolder.backgroundView.setBackgroundDrawable(item.getBackground());
        viewHolder.iconView.setImageResource(item.getIconResId());

        viewHolder.container.setOnClickListener(new CategoryClickListener(this, item));

        //"n de musicas"
        String string = item.getCountFormat();
        long count = item.getCount();
        // The count goes in as a String, so the item's format must take it with %s, and a %d there
        // throws IllegalFormatConversionException. For example, the format "%s songs" with count
        // 12 gives "12 songs".
        viewHolder.countView.setText(String.format(string,String.valueOf(count)));

        return convertView;
    }
}
