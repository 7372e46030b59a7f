/*
 * Caches an artist row's child views in its tag, so rebinding a recycled row needs no lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArtistViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;

    public RelativeLayout container;
}
