/*
 * Plain field container with no logic; the fields stay null until the code that inflates a row
 * fills them, after which binding reads them instead of searching the view tree.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views found once per inflated song row and kept as its tag.
 */
class TrackViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public Button menuButton;
    public ImageView imageView;

    public RelativeLayout container;
}
