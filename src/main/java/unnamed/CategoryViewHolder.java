/*
 * Caches a category row's text, icon, background and clickable container views in the row's tag
 * for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryViewHolder
{
    public TextView titleView;
    public TextView countView;
    public ImageView iconView;
    public RelativeLayout backgroundView;

    public RelativeLayout container;
}
