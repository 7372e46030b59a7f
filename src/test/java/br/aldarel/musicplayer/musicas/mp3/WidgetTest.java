/*
 * Checks the two home-screen widgets against the player. Both providers render the current song as
 * "artist - title" and show play, shuffle and repeat icons that follow the player state, whichever
 * widget is tapped. One widget of each provider is created from R.layout.widget through
 * Robolectric's ShadowAppWidgetManager, and the helpers read and click the views it renders.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.appwidget.AppWidgetManager;
import android.widget.ImageView;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.widget.IconWidgetProvider;
import br.aldarel.musicplayer.musicas.mp3.widget.MusicWidgetProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTest extends PlayerTestBase {

    /**
     * Set at the start of the test; the helpers read it, so it must be set before any of them is
     * called.
     */
    private ShadowAppWidgetManager widgets;

    private String title(int widget) {
        return ((TextView) widgets.getViewFor(widget).findViewById(R.id.trackTitle)).getText().toString();
    }

    private int icon(int widget, int id) {
        return resId(((ImageView) widgets.getViewFor(widget).findViewById(id)).getDrawable());
    }

    /** Taps a widget button: its broadcast reaches MusicIntentReceiver, which starts the service. */
    private void tap(int widget, int id) throws Exception {
        widgets.getViewFor(widget).findViewById(id).performClick();
        idle();
        // A second idle() gives work queued during the first one its turn before the views are
        // read.
        idle();
    }

    /** Both widgets show the current song and state; their buttons reach the service. */
    @Test
    public void widgetsShowTheSongAndDriveTheService() throws Exception {
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        int music = widgets.createWidgets(MusicWidgetProvider.class, R.layout.widget, 1)[0];
        int small = widgets.createWidgets(IconWidgetProvider.class, R.layout.widget, 1)[0];
        // Before anything plays, the title is empty.
        assertEquals("", title(music));

        playRow(1);
        assertEquals("Ana Lima - Morning Light", title(music));
        assertEquals("Ana Lima - Morning Light", title(small));
        // The pause icon is expected while a song plays.
        assertEquals(R.drawable.ic_media_pause, icon(music, R.id.playButton));

        // A tap on the small widget must also redraw the music widget, so from here on the state
        // is checked across the two widgets.
        tap(small, R.id.playButton);
        assertFalse(playing());
        assertEquals(R.drawable.ic_media_play, icon(music, R.id.playButton));
        tap(music, R.id.nextButton);
        assertTrue(playing());
        assertEquals("Rio Trio - Samba de Rua", title(music));
        tap(music, R.id.prevButton);
        assertEquals("Ana Lima - Morning Light", title(small));

        tap(music, R.id.shuffleButton);
        assertTrue(PreferenceHelper.isShuffleEnabled(app));
        assertEquals(R.drawable.ic_media_shuffle_on, icon(small, R.id.shuffleButton));
        tap(small, R.id.repeatButton);
        assertTrue(PreferenceHelper.isRepeatEnabled(app));
        assertEquals(R.drawable.ic_media_repeat_on, icon(music, R.id.repeatButton));
    }
}
