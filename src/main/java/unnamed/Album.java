/*
 * Plain holder for one home-grid tile; the count and its format are set after construction, the
 * other values are fixed by the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * A tile of the home grid: one library tab with its colour, icon and song count.
 */
public class Album
{
    private int id;
    private String title;
    private int color;
    private int iconResId;
    /**
     * Null until setCountFormat; count stays 0 until setCount.
     */
    private String countFormat;
    private long count;

    public Album(Context context, int id, String title, int color, int iconResId)
    {
        this.id = id;
        this.title = title;
        this.color = color;
        this.iconResId = iconResId;
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * A format with one %s for the count.
     */
    public void setCountFormat(String countFormat)
    {
        this.countFormat = countFormat;
    }

    public String getCountFormat()
    {
        return countFormat;
    }

    public void setCount(long count)
    {
        this.count = count;
    }

    public long getCount()
    {
        return count;
    }

    /**
     * Each call returns a new ColorDrawable, so tiles never share one drawable's state.
     */
    public Drawable getBackground()
    {
        return new ColorDrawable(color);
    }

    public int getIconResId()
    {
        return iconResId;
    }
}
