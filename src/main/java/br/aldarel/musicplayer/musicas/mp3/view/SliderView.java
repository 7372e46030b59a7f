/*
 * View that keeps an int value clamped to min..max, draws it and turns touches into new values.
 * Setters change state and invalidate. onDraw and onTouchEvent use the same track, pulled in at
 * both ends by the thumb radius, so a drawn thumb position and a touch at that x map to the same
 * value.
 */
package br.aldarel.musicplayer.musicas.mp3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider from min to max: a track line, the part up to the value filled in the
 * slider's colour, and a round thumb. Only touches report to the listener; setValue does not.
 */
public class SliderView extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int min = 0;
    private int max = 100;
    private int value = 0;
    private int color = 0xFF009688;
    private boolean showNumberIndicator = false;
    private boolean pressed = false;
    private ProgressCallback listener;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setMin(int min)
    {
        // Changing min or max leaves value as it is; only setValue clamps.
        this.min = min;
        invalidate();
    }

    public void setMax(int max)
    {
        this.max = max;
        invalidate();
    }

    public void setValue(int value)
    {
        // With range 0..100, 150 becomes 100 and -5 becomes 0.
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setShowNumberIndicator(boolean show)
    {
        this.showNumberIndicator = show;
        invalidate();
    }

    public void setOnValueChangedListener(ProgressCallback listener)
    {
        this.listener = listener;
    }

    /**
     * Sets the slider's own colour; the view background is left as it is.
     */
    @Override
    public void setBackgroundColor(int color)
    {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    private float thumbRadius()
    {
        // At density 2.0 the thumb radius is 16 pixels, and 20 while pressed.
        return 8 * density;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Equal min and max give fraction 0, which avoids dividing by zero and puts the thumb at
        // the left end.
        float fraction = max > min ? (value - min) / (float) (max - min) : 0f;
        float x = left + (right - left) * fraction;
        // A disabled slider draws at alpha 80 of 255.
        int alpha = isEnabled() ? 255 : 80;

        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.GRAY);
        // setColor replaces the alpha with the colour's own, so the alpha is applied again after
        // each setColor.
        paint.setAlpha(alpha);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, pressed ? thumbRadius() * 1.25f : thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once the slider has the
                    // press.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                pressed = true;
                // fall through: the press itself moves the thumb
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = getPaddingLeft() + thumbRadius();
                float right = getWidth() - getPaddingRight() - thumbRadius();
                // The touch x is mapped onto the same track as in onDraw, and setValue clamps
                // positions past either end. With left 16, right 216 and x 116, fraction is 0.5,
                // so on 0..100 the value becomes 50.
                float fraction = right > left ? (event.getX() - left) / (right - left) : 0f;
                int old = value;
                setValue(min + Math.round(fraction * (max - min)));
                // pressed stays true through moves and is cleared on release, after the final
                // position has been applied.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    pressed = false;
                }
                // The listener fires only when the rounded value actually changes, so moves within
                // one step report nothing.
                if (value != old && listener != null) {
                    listener.onProgressChanged(value);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // The value stays where the last move left it; only the pressed look is undone.
                pressed = false;
                invalidate();
                return true;
        }
        return false;
    }
}
