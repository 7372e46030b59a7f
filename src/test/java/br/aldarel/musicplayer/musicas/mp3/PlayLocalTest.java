/*
 * Drives NewPlayLocalActivity, which plays a file handed over by an ACTION_VIEW intent with its
 * own MediaPlayer in the field mp. The first test starts the app's own playback and opens a file.
 * It then checks that the app's player is dropped, and exercises the play/pause icon, the time
 * labels and a seek made by touching the SliderView. The second checks that the screen closes on a
 * non-audio MIME type and on an unreadable file.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import br.aldarel.musicplayer.musicas.mp3.view.SliderView;

import unnamed.PlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayLocalTest extends AppTestBase {

    /**
     * Builds an ACTION_VIEW intent carrying a file URI and the given MIME type; the screen decides
     * from that type whether to play at all.
     */
    private NewPlayLocalActivity openFile(File file, String type) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(file), type);
        return open(NewPlayLocalActivity.class, view);
    }

    /**
     * Reads which drawable resource the play button's background was built from, so play/pause
     * state can be compared by resource id.
     */
    private int icon(NewPlayLocalActivity local) {
        return shadowOf(local.findViewById(R.id.mPlay).getBackground()).getCreatedFromResId();
    }

    /** An audio file opened from outside stops the app's own playback, plays, pauses, resumes and seeks. */
    @Test
    public void playsPausesAndSeeksAnOpenedFile() throws Exception {
        NewMainActivity main = startApp();
        // Menu item 1 shows the all-songs list; tapping row 0 starts the app's own player, which
        // the opened file must replace.
        main.openMenuItem(1);
        idle();
        ListView songs = (ListView) main.findViewById(R.id.music_list);
        songs.getAdapter().getView(0, null, songs).findViewById(R.id.item_container).performClick();
        idle();
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());

        NewPlayLocalActivity local = openFile(new File(musicDir, "Ana Lima/Night Songs/moon.mp3"), "audio/mpeg");
        assertNull(PlayerManager.getInstance().getPlayer());
        assertFalse(local.isFinishing());
        assertTrue(local.mp.isPlaying());
        assertEquals(R.drawable.ic_action_pause, icon(local));
        assertEquals("moon.mp3", ((TextView) local.findViewById(R.id.mFileName)).getText().toString());
        int duration = local.mp.getDuration();
        assertTrue(duration > 7000 && duration < 9000);
        // Total time shows whole seconds, e.g. a duration of 8200 ms gives "00:08".
        assertEquals(String.format("00:%02d", duration / 1000), ((TextView) local.findViewById(R.id.mTotalTime)).getText().toString());

        idleFor(2100);
        assertEquals("00:02", ((TextView) local.findViewById(R.id.mCurrentTime)).getText().toString());

        local.findViewById(R.id.mPlay).performClick();
        assertFalse(local.mp.isPlaying());
        assertEquals(R.drawable.ic_action_play, icon(local));
        int paused = local.mp.getCurrentPosition();
        idleFor(1000);
        // While paused the position must not advance, even with 1 s of simulated time passing.
        assertEquals(paused, local.mp.getCurrentPosition());
        local.findViewById(R.id.mPlay).performClick();
        assertTrue(local.mp.isPlaying());
        assertEquals(R.drawable.ic_action_pause, icon(local));

        SliderView slider = (SliderView) local.findViewById(R.id.mSlider);
        // The slider must be laid out, otherwise a touch at 3/4 of its width would land at x 0.
        assertTrue(slider.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        float x = slider.getWidth() * 3 / 4f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
        int position = local.mp.getCurrentPosition();
        // A tap at 3/4 of the width should seek near 75%; for an 8000 ms file the accepted window
        // is 4000 to 7200 ms.
        assertTrue("seeked to " + position, position > duration / 2 && position < duration * 9 / 10);
    }

    /** A type other than audio closes the screen; an audio file the player can't read shows a toast and closes it too. */
    @Test
    public void closesOnOtherTypesAndUnreadableFiles() throws Exception {
        NewPlayLocalActivity picture = openFile(new File(musicDir, "Ana Lima/Night Songs/moon.mp3"), "image/png");
        assertTrue(picture.isFinishing());
        // A non-audio type finishes the screen before any MediaPlayer is created.
        assertNull(picture.mp);

        // An empty file with an .mp3 name and an audio type still fails to load, which must both
        // show the toast and close the screen.
        File unknown = tmp.newFile("unknown.mp3");
        NewPlayLocalActivity broken = openFile(unknown, "audio/mpeg");
        assertTrue(broken.isFinishing());
        assertEquals(app.getString(R.string.cannot_play_this_file), ShadowToast.getTextOfLatestToast());
    }
}
