/*
 * Builds song rows with a title, an artist subtitle, artwork and a menu button. bindView inflates
 * and styles a row with a TrackViewHolder only when no recycled view is passed. On every call it
 * then fills the text for the song at the position, starts or skips artwork loading, and attaches
 * fresh row and menu click listeners. Artwork comes through the shared Universal Image Loader
 * instance, using the display options given at construction.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.NewDBFragmentActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TrackAdapter extends BaseItemAdapter implements ClickableAdapter
{
    public static final String TAG = TrackAdapter.class.getSimpleName();

    private Typeface titleTypeface, subtitleTypeface;
    private DisplayImageOptions imageOptions;

    SongItemListener listener;

    public TrackAdapter(Activity activity,
                        ArrayList<Song> items,
                        Typeface title, Typeface subtitle,
                        DisplayImageOptions imageOptions)
    {
        super(activity,items);

        titleTypeface = title;
        subtitleTypeface = subtitle;

        this.imageOptions = imageOptions;
    }

    public void setListener(SongItemListener listener)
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
        TrackViewHolder viewHolder;

        if( convertView == null )
        {
            viewHolder = new TrackViewHolder();

            // Create inflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Create View
            convertView = inflater.inflate(R.layout.list_item_song, null);
            convertView.setTag(viewHolder);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.subtitleView  = (TextView) convertView.findViewById(R.id.item_subtitle);

            viewHolder.menuButton = (Button) convertView.findViewById(R.id.item_expand);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_image);

            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);

            viewHolder.titleView.setTypeface(titleTypeface);
            viewHolder.subtitleView.setTypeface(subtitleTypeface);

            // Typefaces and subtitle color are applied once per inflated row; the cast requires
            // the context to be a NewDBFragmentActivity.
            viewHolder.subtitleView.setTextColor(((NewDBFragmentActivity) context).primaryColor);
        }
        else
        {
            viewHolder = (TrackViewHolder) convertView.getTag();
        }

        // Bind item data
        Song item = (Song) items.get(position);

        // Html.fromHtml renders markup and entities in the title, so a title containing &amp;
        // shows as &.
        viewHolder.titleView.setText(Html.fromHtml(item.getTitle()));

        // There are three cases, with emptiness judged by StringUtils.isEmpty. An empty artist
        // shows the unknown string, and an artist with an empty album is parsed with
        // Html.fromHtml. An artist with a non-empty album is shown as plain text, so any markup in
        // it appears literally.
        if( !StringUtils.isEmpty(item.getArtist()) )
        {
            if( StringUtils.isEmpty(item.getAlbum()) )
            {
                viewHolder.subtitleView.setText(Html.fromHtml(item.getArtist()));
            }

            else
            {
                viewHolder.subtitleView.setText(item.getArtist());
            }
        }

        else
        {
            viewHolder.subtitleView.setText(R.string.unknown);
        }

        Uri imageUri = item.getUri();

        // Loading runs only when the song has a Uri and is not flagged hasNoArtwork. displayImage
        // loads asynchronously and gets a TrackImageLoadListener holding this adapter, the song
        // and the holder.
        if ( imageUri != null && !item.hasNoArtwork() )
        {
            String imageUrl = imageUri.toString();
            // Get ImageLoader instance
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imageUrl, viewHolder.imageView, imageOptions, new TrackImageLoadListener(this, item, viewHolder));
        }
        else
        {
            // Without a Uri, or for a song flagged hasNoArtwork, the song's default artwork is set
            // directly.
            viewHolder.imageView.setImageDrawable(item.getDefaultArtwork());
        }

        viewHolder.container.setOnClickListener(new TrackClickListener(this, item));
        // Row and menu listeners are recreated on every bind so a recycled row acts on its current
        // song.
        viewHolder.menuButton.setOnClickListener(new TrackMenuClickListener(this, item));

        return convertView;
    }

}
