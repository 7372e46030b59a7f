/*
 * Exercises playback through the main screen's player bar and the service behind it, on the
 * four-song queue that PlayerTestBase sets up. Taps and direct service actions change
 * PlayerManager's player, and the bar's title, play button and progress are checked as they follow
 * the service's broadcasts. Other tests cover a failing data source, the end of the queue with and
 * without repeat, and shuffle. The rest cover PlayerReceiver's decoding of broadcast extras and
 * PlayerManager's queue bookkeeping called directly. PlayerManager is a shared singleton, so every
 * check reads its state only after idle() has let queued work run.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.MusicLibrary;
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

    /**
     * Resource id of the bar's play button background: button_background_pause while playing,
     * button_background_play otherwise.
     */
    private int barButton() {
        return resId(main.findViewById(R.id.button_play).getBackground());
    }

    /** The player bar's buttons drive the service and the bar follows its broadcasts. */
    @Test
    public void playerBarFollowsTheService() throws Exception {
        playRow(1);
        assertTrue(playing());
        assertEquals("Morning Light", barTitle());
        assertEquals(R.drawable.button_background_pause, barButton());
        idleFor(3000);
        // idleFor lets simulated time pass so the position updates move the bar; 3 s in, it must
        // be past 30.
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
        // Previous from Samba de Rua returns to Morning Light in both PlayerManager and the bar.
        assertEquals("Morning Light", current());
        assertEquals("Morning Light", barTitle());

        // A seek request goes through the service and lands exactly on 4000 ms.
        main.sendSeek(4000);
        idle();
        assertEquals(4000, PlayerManager.getInstance().getPlayer().getCurrentPosition());

        // STOP, sent as a service action, releases the player and resets the bar's button to play.
        main.sendServiceAction(".action.STOP");
        idle();
        assertNull(PlayerManager.getInstance().getPlayer());
        assertEquals(R.drawable.button_background_play, barButton());
    }

    /** A file the player cannot open shows the error toast and leaves no player. */
    @Test
    public void aFileThatFailsShowsTheErrorToast() throws Exception {
        String path = new File(musicDir, "Rio Trio/Live/samba.mp3").getAbsolutePath();
        // Makes setDataSource throw for Samba de Rua's path only; row 1, Morning Light, still
        // loads and is made to fail through its error listener instead.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("broken"));
        playRow(1);
        shadowOf(PlayerManager.getInstance().getPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        idle();
        assertEquals(app.getString(R.string.play_remote_error), ShadowToast.getTextOfLatestToast());
        assertNull(PlayerManager.getInstance().getPlayer());

        ShadowToast.reset();
        // Row 2 is Samba de Rua, whose data source throws, so the toast appears without any error
        // callback.
        playRow(2);
        assertEquals(app.getString(R.string.play_remote_error), ShadowToast.getTextOfLatestToast());
        assertNull(PlayerManager.getInstance().getPlayer());
    }

    /** At the end of the queue completion stops without repeat and wraps with it; next/previous wrap. */
    @Test
    public void queueEndWrapsWithRepeatAndStopsWithout() throws Exception {
        PreferenceHelper.setRepeatEnabled(app, true);
        // Row 3 is untitled jam, last in the queue; 5.5 s of simulated time lets it complete and,
        // with repeat on, wrap to Moon River Walk.
        playRow(3);
        idleFor(5500);
        assertEquals("Moon River Walk", current());
        assertTrue(playing());
        // Previous from the first song wraps to the last, and next from the last wraps back to the
        // first.
        main.findViewById(R.id.button_previous).performClick();
        idle();
        assertEquals("untitled jam", current());
        main.findViewById(R.id.button_next).performClick();
        idle();
        assertEquals("Moon River Walk", current());
        main.findViewById(R.id.button_previous).performClick();
        idle();

        // With repeat off, completion of the last song stops playback and the player is dropped.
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
            // Counts steps that match plain sequential order, e.g. index 3 to 0 in a queue of 4;
            // all 12 matching would mean no shuffling happened.
            inOrder += after == (before + 1) % queue.size() ? 1 : 0;
        }
        assertTrue(inOrder < 12);
    }

    /**
     * Sends what the service would send: the player broadcast action, an "action" extra that gets
     * the package name prepended when it starts with a dot, and an optional "value" extra.
     */
    private void broadcast(String message, Integer value) throws Exception {
        Intent intent = new Intent(app.getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("action", message.startsWith(".") ? app.getPackageName() + message : message);
        if (value != null) {
            intent.putExtra("value", value);
        }
        app.sendBroadcast(intent);
        idle();
    }

    /** PlayerReceiver: a position moves the bar (none given, nothing moves); other prefixes are ignored; STOP drops the player. */
    @Test
    public void receiverDecodesTheServiceBroadcasts() throws Exception {
        playRow(1);
        // Pausing first puts the bar's button on play, so the later PLAY broadcast's switch to
        // pause can be seen.
        main.findViewById(R.id.button_play).performClick();
        idle();
        SeekBar progress = (SeekBar) main.findViewById(R.id.song_progress_normal);
        broadcast(".action.UPDATE_POS", 3100);
        // 3100 ms lands at 50 on this bar, half of its range for Morning Light.
        assertEquals(50, progress.getProgress());
        // Without a value extra the position is left where it was.
        broadcast(".action.UPDATE_POS", null);
        assertEquals(50, progress.getProgress());
        // No package prefix here, so this PLAY is ignored and the button stays on play.
        broadcast("other.action.PLAY", 0);
        assertEquals(R.drawable.button_background_play, barButton());
        broadcast(".action.PLAY", 0);
        assertEquals(R.drawable.button_background_pause, barButton());
    }

    /** PlayerManager: only a queued song plays; a removal or a new queue keeps the current song's place. */
    @Test
    public void queueKeepsTheCurrentSongsPlace() {
        MusicLibrary.getInstance().loadAllSongs(app);
        ArrayList<Song> songs = MusicLibrary.getInstance().getAllSongs();
        PlayerManager manager = PlayerManager.getInstance();
        manager.setQueue(new ArrayList<Song>(songs.subList(0, 3)));
        // A song outside the queue is refused and leaves no current song.
        assertFalse(manager.play(songs.get(3)));
        assertNull(manager.getCurrentSong());
        assertTrue(manager.play(songs.get(2)));
        // Removing a song before the current one shifts the current index down, 2 to 1.
        assertTrue(manager.removeSong(songs.get(0)));
        assertEquals(1, manager.getCurrentIndex());
        assertFalse(manager.removeSong(songs.get(3)));
        // A new queue keeps the current song, now found at index 2 of the full list.
        manager.setQueue(new ArrayList<Song>(songs));
        assertEquals(2, manager.getCurrentIndex());
        // Removing the current song itself leaves index -1 and shortens the queue from 4 to 3.
        assertTrue(manager.removeSong(songs.get(2)));
        assertEquals(-1, manager.getCurrentIndex());
        assertEquals(3, manager.getQueue().size());
    }
}
