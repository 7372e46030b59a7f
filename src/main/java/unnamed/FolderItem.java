/*
 * The swatch drawable is built lazily on the first getIcon and cached, so setSize must come before
 * that call; a later size change shows only after release clears the cache.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A round colour swatch of the settings screen.
 */
public class FolderItem
{
    private int color;
    private int size;
    private boolean selected;
    private ShapeDrawable icon;

    public FolderItem(int color)
    {
        this.color = color;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public int getColor()
    {
        return color;
    }

    public Drawable getIcon()
    {
        // With size never set the oval is 0 by 0 and draws nothing.
        if (icon == null) {
            icon = new ShapeDrawable(new OvalShape());
            icon.setIntrinsicHeight(size);
            icon.setIntrinsicWidth(size);
            icon.setBounds(new Rect(0, 0, size, size));
            icon.getPaint().setColor(color);
        }
        return icon;
    }

    public void release()
    {
        // Drops the cached drawable; the next getIcon builds a new one from the current size and
        // colour.
        icon = null;
    }
}
