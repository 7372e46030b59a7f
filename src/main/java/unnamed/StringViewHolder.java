/*
 * Holds a string row's text view, stored in the row's tag.
 */
package unnamed;

import android.widget.TextView;

class StringViewHolder
{
    public TextView titleView;
}
