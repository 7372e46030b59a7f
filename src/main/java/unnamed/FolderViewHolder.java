/*
 * Caches a folder row's icon, badge and container in its tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class FolderViewHolder
{
    public ImageView iconView;
    public ImageView badgeView;

    public RelativeLayout container;
}
