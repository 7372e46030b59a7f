/*
 * Builds one drawer row in the constructor and returns that same LinearLayout from getView, so the
 * row can sit in only one parent at a time. Text and selection colours are read once from the
 * hosting NewDBFragmentActivity, and setSelected switches background and title colour between
 * them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.NewDBFragmentActivity;

/**
 * One row of the navigation drawer: an icon and a title, built in code.
 */
public class DrawerItem
{
    private int id;
    private String title;
    private boolean active;

    /**
     * Whether a click sets the row's title on the action bar. The row itself always shows.
     */
    private boolean showTitle = true;

    private LinearLayout view;
    private TextView titleView;
    private int textColor;
    private int selectedColor;

    public DrawerItem(Context context, int id, String title, int iconResId)
    {
        this.id = id;
        this.title = title;

        // The context must be a NewDBFragmentActivity; any other context fails this cast with
        // ClassCastException.
        textColor = ((NewDBFragmentActivity) context).textColor;
        selectedColor = ((NewDBFragmentActivity) context).primaryColor;

        float density = context.getResources().getDisplayMetrics().density;
        // Truncated, not rounded: at density 1.5 this is 24 px, giving 12 px top and bottom
        // padding.
        int padding = (int) (16 * density);

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setMinimumHeight((int) (48 * density));

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(iconResId);
        view.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        // No unit given, so 14 is read as sp.
        titleView.setTextSize(14);
        // Twice the padding separates the title from the 24 dp icon.
        titleView.setPadding(2 * padding, 0, 0, 0);
        view.addView(titleView);
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setShowTitle(boolean showTitle)
    {
        this.showTitle = showTitle;
    }

    public boolean isShowTitle()
    {
        return showTitle;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setSelected(boolean selected)
    {
        view.setSelected(selected);
        // Selected rows get a translucent black background and the primary colour for their text;
        // unselected ones return to transparent and the base text colour.
        view.setBackgroundColor(selected ? 0x1F000000 : Color.TRANSPARENT);
        titleView.setTextColor(selected ? selectedColor : textColor);
    }

    public View getView()
    {
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
        view.setOnClickListener(listener);
    }
}
