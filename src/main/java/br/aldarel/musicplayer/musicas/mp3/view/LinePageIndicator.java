/*
 * View that listens to a ViewPager and draws one line per adapter page, redrawing when a page is
 * selected. setViewPager registers the listener and stores the start page. onPageSelected updates
 * currentPage, and onDraw reads the page count from the adapter on every draw, so changes in page
 * count show up on the next redraw.
 */
package br.aldarel.musicplayer.musicas.mp3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One short line per page of the pager, centred; the current page's line is in the selected colour.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0xFF888888;
    private ViewPager viewPager;
    private int currentPage;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // The lines are 3dp thick, which is 9 pixels at density 3.0.
        paint.setStrokeWidth(3 * density);
    }

    public void setSelectedColor(int color)
    {
        this.selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color)
    {
        this.unselectedColor = color;
        invalidate();
    }

    public void setViewPager(ViewPager pager, int initialPosition)
    {
        this.viewPager = pager;
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(initialPosition);
        // Assigned directly so the right line is highlighted even if no selection event is
        // reported for the initial item.
        this.currentPage = initialPosition;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Height asks for 12dp plus vertical padding, limited by resolveSize to what the parent
        // allows; width takes what the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (12 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float line = 16 * density;
        float gap = 4 * density;
        // Centres the row, whose length is count lines plus count minus 1 gaps. At density 1 with
        // 3 pages, width 100 and no padding, the row is 48 + 8 = 56, so x starts at 22.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * line - (count - 1) * gap) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? selectedColor : unselectedColor);
            canvas.drawLine(x, y, x + line, y, paint);
            x += line + gap;
        }
    }

    /**
     * Scroll offsets are ignored; the highlight jumps only when a page is selected.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        currentPage = position;
        invalidate();
    }

    public void onPageScrollStateChanged(int state)
    {
    }
}
