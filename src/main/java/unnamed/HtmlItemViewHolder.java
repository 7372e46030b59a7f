/*
 * RecyclerView holder that looks up an item's title, icon, container and background views once, in
 * its constructor, so HtmlItemAdapter can style and rebind them without further lookups.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HtmlItemViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public ImageView iconView;
    public RelativeLayout container;
    public RelativeLayout backgroundView;

    public HtmlItemViewHolder(View view)
    {
        super(view);

        // Each lookup yields null if the inflated view lacks that id.
        titleView = (TextView) view.findViewById(R.id.item_text);
        iconView = (ImageView) view.findViewById(R.id.item_icon);
        container = (RelativeLayout) view.findViewById(R.id.item_container);
        backgroundView = (RelativeLayout) view.findViewById(R.id.item_background);
    }
}
