/*
 * Holds the steps every playback test shares on top of AppTestBase: start the main screen once,
 * play a row of the all-songs list, and read PlayerManager's state.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.widget.ListView;

import unnamed.PlayerManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the playback tests: the main screen, and a song played from the all-songs list
 * (queue: Moon River Walk, Morning Light, Samba de Rua, untitled jam).
 */
public abstract class PlayerTestBase extends AppTestBase {

    /**
     * Null until the first playRow, which starts the app; later calls reuse the same screen.
     */
    protected NewMainActivity main;

    /** Taps the row of all songs and lets the service start it; returns the player screen's intent. */
    protected Intent playRow(int position) throws Exception {
        if (main == null) {
            main = startApp();
            // Menu item 1 is the all-songs list.
            main.openMenuItem(1);
            idle();
        }
        ListView list = (ListView) main.findViewById(R.id.music_list);
        list.getAdapter().getView(position, null, list).findViewById(R.id.item_container).performClick();
        idle();
        // Taken from Robolectric's record of started activities, so each call consumes that
        // intent.
        return shadowOf(app).getNextStartedActivity();
    }

    protected String current() {
        // Only for use while a song is current; a null current song would throw here.
        return PlayerManager.getInstance().getCurrentSong().getTitle();
    }

    protected boolean playing() {
        // The player is null after a stop or a failed file, and that counts as not playing.
        return PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying();
    }

    protected static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
