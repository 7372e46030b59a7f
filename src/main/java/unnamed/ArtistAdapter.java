/*
 * Builds list rows for ArtistItem entries: a name, a tinted menu icon and a subtitle joining the
 * track count with the artist's details. bindView inflates and styles a row only when no recycled
 * view is passed, keeping an ArtistViewHolder in the row's tag for reuse. It then rebinds the text
 * and the click handler for the item at the position. Row taps go through ArtistClickListener,
 * which reads this adapter's listener field at tap time.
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

public class ArtistAdapter extends BaseItemAdapter implements ClickableAdapter
{
    public static final String TAG = ArtistAdapter.class.getSimpleName();

    private Typeface titleTypeface, subtitleTypeface;

    ArtistListener listener;

    public ArtistAdapter(Activity activity,
                        ArrayList<ArtistItem> items,
                        Typeface title, Typeface subtitle)
    {
        super(activity,items);

        titleTypeface = title;
        subtitleTypeface = subtitle;
    }

    public void setListener(ArtistListener listener)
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
        ArtistViewHolder viewHolder;

        if( convertView == null )
        {
            viewHolder = new ArtistViewHolder();

            // Create inflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Create View
            convertView = inflater.inflate(R.layout.list_item_artist, null);
            convertView.setTag(viewHolder);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.titleView.setTypeface(titleTypeface);

            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle_right);
            viewHolder.subtitleView.setTypeface(subtitleTypeface);
            // Casting context requires it to be a NewDBFragmentActivity; the same cast supplies
            // textColor for the icon tint below.
            viewHolder.subtitleView.setTextColor(((NewDBFragmentActivity) context).primaryColor);

            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_menu);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_menu_24);
            // SRC_ATOP paints textColor over the icon's opaque pixels, keeping its shape while
            // recoloring it.
            drawable.setColorFilter(((NewDBFragmentActivity) context).textColor, PorterDuff.Mode.SRC_ATOP);
            viewHolder.iconView.setImageDrawable(drawable);

            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
        }
        else
        {
            viewHolder = (ArtistViewHolder) convertView.getTag();
        }

        // Bind item data
        ArtistItem item = (ArtistItem) items.get(position);
        viewHolder.titleView.setText(item.getName());

        int tracks = item.getTracks() != null ? item.getTracks().size() : 0;
        String songCount = null;
        // 0 or 1 tracks use the singular x_song string and 2 or more use x_songs; a null track
        // list counts as 0.
        if ( tracks <= 1 )
        {
            songCount = String.format(context.getString(R.string.x_song),tracks);
        }
        else
        {
            songCount = String.format(context.getString(R.string.x_songs),tracks);
        }
        // For 4 tracks the subtitle becomes the formatted x_songs text, then " - ", then
        // getDetails(); a null details value appends the text null.
        songCount += " - " + item.getDetails();

        viewHolder.subtitleView.setText(songCount);
        // Replaced on every bind so a recycled row reports its current item.
        viewHolder.container.setOnClickListener(new ArtistClickListener(this, item));

        return convertView;
    }
}
