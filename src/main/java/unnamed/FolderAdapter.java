/*
 * Builds folder rows that show only an icon drawable and a badge marking selected entries.
 * bindView inflates a row and its FolderViewHolder when no recycled view is passed, and otherwise
 * reuses the holder from the tag. On every call it rebinds the icon, the badge and a
 * FolderClickListener for the item at the position.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.aldarel.musicplayer.musicas.mp3.NewDBFragmentActivity;

import java.util.ArrayList;

public class FolderAdapter extends BaseItemAdapter
{
    public static final String TAG = FolderAdapter.class.getSimpleName();

    FolderListener listener;

    public FolderAdapter(NewDBFragmentActivity activity,
                              ArrayList<FolderItem> files)
    {
        super(activity,files);
    }

    public void setListener(FolderListener listener)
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
        FolderViewHolder viewHolder;

        if( convertView == null )
        {
            viewHolder = new FolderViewHolder();

            // Create inflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Create View
            convertView = inflater.inflate(R.layout.list_item_folder, null);
            convertView.setTag(viewHolder);

            // Setup View
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_swatch);
            viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.item_badge);

            // Put clickable area
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
        }
        else
        {
            viewHolder = (FolderViewHolder) convertView.getTag();
        }

        // Bind item data
        FolderItem folder = (FolderItem) items.get(position);

        viewHolder.iconView.setImageDrawable(folder.getIcon());

        // GONE rather than INVISIBLE, so an unselected row reserves no space for the badge;
        // setting it both ways on every bind keeps a recycled row from showing a stale badge.
        viewHolder.badgeView.setVisibility(folder.isSelected() ? View.VISIBLE : View.GONE);

        // A new listener on each bind makes taps report the folder now shown in a reused row.
        viewHolder.container.setOnClickListener(new FolderClickListener(this, folder));

        return convertView;
    }
}
