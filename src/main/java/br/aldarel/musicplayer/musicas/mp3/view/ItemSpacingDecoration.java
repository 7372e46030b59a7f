/*
 * RecyclerView decoration that sizes its gap once, at construction, and then adds it as an offset
 * at each item's right or bottom edge.
 */
package br.aldarel.musicplayer.musicas.mp3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap after every item but the last, along the list's axis. The gap is
 * the size of the theme's list divider, or 4dp when the theme has none.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int orientation;
    private final int space;

    public ItemSpacingDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        Drawable divider = a.getDrawable(0);
        a.recycle();
        // A horizontal list uses the divider's width, a vertical one its height. A drawable with
        // no intrinsic size reports -1, which falls back to the 4dp default; at density 2.0 that
        // is 8 pixels.
        int size = divider == null ? 0
                : (orientation == RecyclerView.HORIZONTAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight());
        this.space = size > 0 ? size : (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // getItemCount minus 1 is the last adapter position, which gets no offset.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(0, 0, space, 0);
            } else {
                outRect.set(0, 0, 0, space);
            }
        }
    }
}
