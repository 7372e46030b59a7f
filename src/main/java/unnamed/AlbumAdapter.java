/*
 * Builds list rows for AlbumItem entries, each with a name, a cover, a tinted menu icon and a
 * singular or plural track count. bindView inflates a row only when no recycled view is passed. It
 * stores an AlbumViewHolder in the row's tag and reuses it on later binds, applying fixed styling
 * once at inflate time and per-item data on every bind. Row taps go through an AlbumClickListener
 * that reads this adapter's listener field when the tap happens, so setListener can be called
 * after rows exist.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.NewDBFragmentActivity;

import java.util.ArrayList;

public class AlbumAdapter extends BaseItemAdapter implements ClickableAdapter
{
    public static final String TAG = AlbumAdapter.class.getSimpleName();

    private Typeface titleTypeface, subtitleTypeface;

    /**
     * Read at tap time by AlbumClickListener; while null, row taps do nothing.
     */
    AlbumListener listener;

    public AlbumAdapter(Activity activity,
                        ArrayList<AlbumItem> items,
                        Typeface title, Typeface subtitle)
    {
        super(activity,items);

        titleTypeface = title;
        subtitleTypeface = subtitle;
    }

    public void setListener(AlbumListener listener)
    {
        this.listener = listener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent)
    {
        // Returns null; all inflation and binding for a row happens in bindView.
        return null;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent)
    {
        AlbumViewHolder viewHolder;

        // Only a new row needs view lookups and styling; a recycled row already carries its holder
        // in its tag, set just below.
        if( convertView == null )
        {
            viewHolder = new AlbumViewHolder();

            // Create inflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Create View
            convertView = inflater.inflate(R.layout.list_item_song_count, null);
            convertView.setTag(viewHolder);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title_left);
            viewHolder.titleView.setTypeface(titleTypeface);

            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle_right);
            viewHolder.subtitleView.setTypeface(subtitleTypeface);
            // The context must be a NewDBFragmentActivity, since it is cast here for primaryColor
            // and below for textColor; any other activity throws ClassCastException on the first
            // inflate.
            viewHolder.subtitleView.setTextColor(((NewDBFragmentActivity) context).primaryColor);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_cover);

            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_expand);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_menu_24);
            drawable.setColorFilter(((NewDBFragmentActivity) context).textColor, PorterDuff.Mode.SRC_ATOP);
            viewHolder.iconView.setImageDrawable(drawable);

            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
        }
        else
        {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        // Bind item data
        AlbumItem item = (AlbumItem) items.get(position);
        viewHolder.titleView.setText(item.getName());
        // The cover is set as the view's background, not its image content.
        viewHolder.imageView.setBackgroundDrawable(item.getImage());

        int tracks = item.getTracks() != null ? item.getTracks().size() : 0;
        String songCount = null;
        // Zero and one share the singular string: 0 or 1 tracks format x_song, while 2 or more
        // format x_songs, each with the count as argument. A null track list counts as 0.
        if ( tracks <= 1 )
        {
            songCount = String.format(context.getString(R.string.x_song),tracks);
        }
        else
        {
            songCount = String.format(context.getString(R.string.x_songs),tracks);
        }

        viewHolder.subtitleView.setText(songCount);
        // A new listener is set on every bind so a recycled row reports the item it now shows, not
        // the one it was inflated for.
        viewHolder.container.setOnClickListener(new AlbumClickListener(this, item));

        return convertView;
    }
}
