/*
 * Builds playlist rows with a name, an image, a singular or plural song count and a separate menu
 * button. bindView inflates and styles a row with a PlaylistViewHolder only when no recycled view
 * is passed, then binds the playlist at the position on every call. Two click paths share this
 * adapter's listener field, read at tap time: the row container leads to onSelected and the menu
 * view to onMenuClicked.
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

public class PlaylistAdapter extends BaseItemAdapter implements ClickableAdapter
{
    public static final String TAG = PlaylistAdapter.class.getSimpleName();

    private Typeface titleTypeface, subtitleTypeface;

    PlaylistListener listener;

    public PlaylistAdapter(Activity activity,
                           ArrayList<Playlist> items,
                           Typeface title, Typeface subtitle)
    {
        super(activity,items);

        titleTypeface = title;
        subtitleTypeface = subtitle;
    }

    public void setListener(PlaylistListener listener)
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
        PlaylistViewHolder viewHolder;

        if( convertView == null )
        {
            viewHolder = new PlaylistViewHolder();

            // Create inflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Create View
            convertView = inflater.inflate(R.layout.list_item_song_count, null);
            convertView.setTag(viewHolder);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title_left);
            viewHolder.titleView.setTypeface(titleTypeface);

            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle_right);
            viewHolder.subtitleView.setTypeface(subtitleTypeface);
            // The context must be a NewDBFragmentActivity for this primaryColor cast.
            viewHolder.subtitleView.setTextColor(((NewDBFragmentActivity) context).primaryColor);

            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_cover);

            // Unlike the album rows built from the same layout, this icon is not tinted; it only
            // serves as the menu trigger.
            viewHolder.menuView = (ImageView) convertView.findViewById(R.id.item_expand);

            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
        }
        else
        {
            viewHolder = (PlaylistViewHolder) convertView.getTag();
        }

        // Bind item data
        Playlist playlist = (Playlist) items.get(position);
        viewHolder.titleView.setText(playlist.getName());

        int tracks = playlist.getSongs() != null ? playlist.getSongs().size() : 0;
        String trackCount = null;
        // The song count comes from getSongs(), with null counted as 0. 0 or 1 picks x_song and 2
        // or more picks x_songs; for example, 7 songs formats x_songs with 7.
        if ( tracks <= 1 )
        {
            trackCount = String.format(context.getString(R.string.x_song),tracks);
        }
        else
        {
            trackCount = String.format(context.getString(R.string.x_songs),tracks);
        }

        // Set as the view's background drawable on every bind, replacing the previous playlist's
        // image in a recycled row.
        viewHolder.iconView.setBackgroundDrawable(playlist.getImage());
        viewHolder.subtitleView.setText(trackCount);
        viewHolder.container.setOnClickListener(new PlaylistClickListener(this, playlist));
        // Both listeners are replaced on each bind so a recycled row acts on the playlist it now
        // shows.
        viewHolder.menuView.setOnClickListener(new PlaylistMenuClickListener(this, playlist));

        return convertView;
    }
}
