package br.aldarel.musicplayer.musicas.mp3;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.PreferenceHelper;
import unnamed.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends PlayerTestBase {

    private String barTitle() {
        return ((TextView) main.findViewById(R.id.song_title)).getText().toString();
    }

    private int barButton() {
        return resId(main.findViewById(R.id.button_play).getBackground());
    }

    /** Job 11: the player bar's buttons drive the service and the bar follows its broadcasts. */
    @Test
    public void playerBarFollowsTheService() throws Exception {
        playRow(1);
        assertTrue(playing());
        assertEquals("Morning Light", barTitle());
        assertEquals(R.drawable.button_background_pause, barButton());
        idleFor(3000);
        assertTrue(((SeekBar) main.findViewById(R.id.song_progress_normal)).getProgress() > 30);

        main.findViewById(R.id.button_play).performClick();
        idle();
        assertFalse(playing());
        assertEquals(R.drawable.button_background_play, barButton());
        main.findViewById(R.id.button_play).performClick();
        idle();
        assertTrue(playing());

        main.findViewById(R.id.button_next).performClick();
        idle();
        assertEquals("Samba de Rua", barTitle());
        assertTrue(playing());
        main.findViewById(R.id.button_previous).performClick();
        idle();
        assertEquals("Morning Light", current());
        assertEquals("Morning Light", barTitle());

        main.sendSeek(4000);
        idle();
        assertEquals(4000, PlayerManager.getInstance().getPlayer().getCurrentPosition());

        main.sendServiceAction(".action.STOP");
        idle();
        assertNull(PlayerManager.getInstance().getPlayer());
        assertEquals(R.drawable.button_background_play, barButton());
    }

    /** Job 11: a file the player cannot open shows the error toast and leaves no player. */
    @Test
    public void aFileThatFailsShowsTheErrorToast() throws Exception {
        String path = new File(musicDir, "Rio Trio/Live/samba.mp3").getAbsolutePath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("broken"));
        playRow(1);
        shadowOf(PlayerManager.getInstance().getPlayer()).invokeErrorListener(1, 0);
        idle();
        assertEquals(app.getString(R.string.play_remote_error), ShadowToast.getTextOfLatestToast());
        assertNull(PlayerManager.getInstance().getPlayer());

        ShadowToast.reset();
        playRow(2);
        assertEquals(app.getString(R.string.play_remote_error), ShadowToast.getTextOfLatestToast());
        assertNull(PlayerManager.getInstance().getPlayer());
    }

    /** At the end of the queue completion stops without repeat and wraps with it; next/previous wrap. */
    @Test
    public void queueEndWrapsWithRepeatAndStopsWithout() throws Exception {
        PreferenceHelper.setRepeatEnabled(app, true);
        playRow(3);
        idleFor(5500);
        assertEquals("Moon River Walk", current());
        assertTrue(playing());
        main.findViewById(R.id.button_previous).performClick();
        idle();
        assertEquals("untitled jam", current());
        main.findViewById(R.id.button_next).performClick();
        idle();
        assertEquals("Moon River Walk", current());
        main.findViewById(R.id.button_previous).performClick();
        idle();

        PreferenceHelper.setRepeatEnabled(app, false);
        idleFor(5500);
        assertNull(PlayerManager.getInstance().getPlayer());
        assertEquals(R.drawable.button_background_play, barButton());
    }

    /** Shuffle: next never repeats the current song and does not walk the queue in order. */
    @Test
    public void shuffleNextPicksAnotherSongAtRandom() throws Exception {
        PreferenceHelper.setShuffleEnabled(app, true);
        playRow(0);
        ArrayList<Song> queue = PlayerManager.getInstance().getQueue();
        int inOrder = 0;
        for (int i = 0; i < 12; i++) {
            int before = PlayerManager.getInstance().getCurrentIndex();
            main.findViewById(R.id.button_next).performClick();
            idle();
            int after = PlayerManager.getInstance().getCurrentIndex();
            assertNotEquals(before, after);
            assertEquals(queue.get(after).getTitle(), barTitle());
            inOrder += after == (before + 1) % queue.size() ? 1 : 0;
        }
        assertTrue(inOrder < 12);
    }
}
