/*
 * View that holds one boolean and draws it as a short rounded track with a round knob.
 * performClick is the only place the state flips, and it is also where the SwitchCallback is told.
 */
package br.aldarel.musicplayer.musicas.mp3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: when on, the track is in the switch's colour and the knob sits right; when off,
 * both are grey and the knob sits left. A tap flips it and tells the listener; setChecked does not.
 */
public class SwitchView extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    private int color = 0xFF009688;
    private boolean checked = false;
    private SwitchCallback listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Making the view clickable routes taps through performClick.
        setClickable(true);
    }

    public void setOncheckListener(SwitchCallback listener)
    {
        this.listener = listener;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
        invalidate();
    }

    /**
     * Sets the switch's own colour; the view background is left as it is.
     */
    @Override
    public void setBackgroundColor(int color)
    {
        this.color = color;
        invalidate();
    }

    @Override
    public boolean performClick()
    {
        checked = !checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
        // The listener runs before super.performClick, so any OnClickListener already sees the
        // flipped state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The default size is 52dp by 32dp, limited by resolveSize to what the parent allows.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The knob radius is half the inner height, capped at 10dp. At density 2.0 with the
        // default 64-pixel height and no padding, that is min(32, 20) = 20 pixels.
        float radius = Math.min(h / 2f, 10 * density);
        float cy = getPaddingTop() + h / 2f;
        // The knob centre sits one radius in from the left or right inner edge, so the knob
        // touches that side.
        float cx = checked ? getPaddingLeft() + w - radius : getPaddingLeft() + radius;
        int alpha = isEnabled() ? 255 : 80;

        // The track is inset by half a radius at each end and is one radius tall, so the knob
        // overhangs it.
        track.set(getPaddingLeft() + radius / 2f, cy - radius / 2f,
                getPaddingLeft() + w - radius / 2f, cy + radius / 2f);
        paint.setColor(checked ? color : Color.GRAY);
        // The track is drawn at half the knob's alpha: 127 when enabled, 40 when disabled.
        paint.setAlpha(alpha / 2);
        canvas.drawRoundRect(track, radius / 2f, radius / 2f, paint);
        paint.setColor(checked ? color : Color.LTGRAY);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
