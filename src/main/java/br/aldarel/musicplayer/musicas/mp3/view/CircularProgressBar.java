/*
 * ProgressBar subclass that adds only the two-argument constructor used when inflating from layout
 * XML. It changes no drawing.
 */
package br.aldarel.musicplayer.musicas.mp3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate spinning ring: the default ProgressBar style already draws it.
 */
public class CircularProgressBar extends ProgressBar
{
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
