/*
 * Tests NewMusicPlayerActivity, the full player screen, opened with the intent started by tapping
 * a song in the main list. The Choreographer is paused so animations advance only with simulated
 * time. step() lets the service, the receivers and the screen catch up before each check. The
 * tests cover the now-playing controls, the slider, the shuffle/repeat toggles and the equalizer
 * menu, the registration lifetime of the screen's PlayerReceiver, and the queue page with its song
 * menu.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentPlayerListSongs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import unnamed.PlayerManager;
import unnamed.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerScreenTest extends PlayerTestBase {

    private NewMusicPlayerActivity player;

    /**
     * Plays the row and opens the player screen; frames then run only as time passes (Robolectric
     * would otherwise run the track-long cover spin at once, and the queue with it).
     */
    private void openPlayer(int row) throws Exception {
        // playRow returns the intent the main screen started, so the player screen opens exactly
        // as the app would open it.
        android.content.Intent intent = playRow(row);
        ShadowChoreographer.setPaused(true);
        player = open(NewMusicPlayerActivity.class, intent);
        step();
    }

    /** Lets the service and the screens run a few frames (a pending layout holds the broadcasts back). */
    private void step() throws Exception {
        // Ten slices of 20 ms, 200 ms of simulated time in all, giving the paused Choreographer
        // several frames.
        for (int i = 0; i < 10; i++) {
            idleFor(20);
        }
    }

    /**
     * A tap at x, y 10, with no movement between down and up.
     */
    private void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Now-playing page, controls, seek slider, shuffle/repeat toggles and the equalizer menu. */
    @Test
    public void nowPlayingPageAndControls() throws Exception {
        openPlayer(1);
        assertEquals("Morning Light", player.getSupportActionBar().getTitle().toString());
        View cover = player.findViewById(R.id.track_image);
        // The cover spin lasts as long as the track: 6113 ms for Morning Light, 7105 ms for Samba
        // de Rua below.
        assertEquals(6113, cover.getAnimation().getDuration());

        player.findViewById(R.id.mPlay).performClick();
        step();
        assertFalse(playing());
        assertEquals(R.drawable.ic_action_play, resId(player.findViewById(R.id.mPlay).getBackground()));
        player.findViewById(R.id.mPlay).performClick();
        step();
        assertTrue(playing());

        player.findViewById(R.id.mNext).performClick();
        step();
        assertEquals("Samba de Rua", player.getSupportActionBar().getTitle().toString());
        assertEquals(7105, cover.getAnimation().getDuration());
        player.findViewById(R.id.mPrevious).performClick();
        step();
        assertEquals("Morning Light", current());

        View slider = player.findViewById(R.id.mSlider);
        // A tap at half the slider's width seeks near the middle; for the 6113 ms track that is
        // about 3056 ms, inside the 2500 to 3600 window.
        touch(slider, slider.getWidth() / 2f);
        step();
        int position = PlayerManager.getInstance().getPlayer().getCurrentPosition();
        assertTrue(String.valueOf(position), position > 2500 && position < 3600);

        ImageView shuffle = (ImageView) player.findViewById(R.id.mImageShuffle);
        shuffle.performClick();
        step();
        assertTrue(PreferenceHelper.isShuffleEnabled(app));
        // An enabled toggle is marked by a color filter on its drawable; turning it off removes
        // the filter.
        assertNotNull(shuffle.getDrawable().getColorFilter());
        shuffle.performClick();
        step();
        assertFalse(PreferenceHelper.isShuffleEnabled(app));
        assertNull(shuffle.getDrawable().getColorFilter());
        ImageView repeat = (ImageView) player.findViewById(R.id.mImageRepeat);
        repeat.performClick();
        step();
        assertTrue(PreferenceHelper.isRepeatEnabled(app));
        assertNotNull(repeat.getDrawable().getColorFilter());

        // The menu item goes straight to the activity, and the equalizer screen must be the next
        // activity started.
        player.onOptionsItemSelected(new RoboMenuItem(R.id.menu_equalizer));
        assertEquals(NewEqualizerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts registered receivers that are PlayerReceiver instances, whichever component
     * registered them.
     */
    private int playerReceivers() {
        int count = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.getBroadcastReceiver() instanceof PlayerReceiver ? 1 : 0;
        }
        return count;
    }

    /** The player screen hears the service while it exists and lets go when closed. */
    @Test
    public void closedPlayerScreenUnregistersItsReceiver() throws Exception {
        android.content.Intent intent = playRow(1);
        // The main screen may already hold receivers, so the check compares against this count
        // rather than zero.
        int before = playerReceivers();
        ShadowChoreographer.setPaused(true);
        // setup() runs create, start and resume, which must register exactly one more
        // PlayerReceiver.
        ActivityController<NewMusicPlayerActivity> screen = Robolectric.buildActivity(NewMusicPlayerActivity.class, intent).setup();
        assertEquals(before + 1, playerReceivers());
        // Destroying the screen must unregister that one and no other.
        screen.pause().stop().destroy();
        assertEquals(before, playerReceivers());
    }

    /** Queue page: a tap removes the song from the queue; the song menu plays another. */
    @Test
    public void queuePageRemovesAndPlaysFromItsMenu() throws Exception {
        openPlayer(1);
        ListView queue = (ListView) player.findViewById(R.id.queueListView);
        // Four rows, the whole queue, with Morning Light playing at index 1.
        assertEquals(4, queue.getCount());
        // Tapping row 0 removes Moon River Walk, and the playing Morning Light moves from index 1
        // to 0.
        queue.getAdapter().getView(0, null, queue).findViewById(R.id.item_container).performClick();
        step();
        assertEquals(3, PlayerManager.getInstance().getQueue().size());
        assertEquals(3, queue.getCount());
        assertEquals(app.getString(R.string.label_removed_from_queue, "Moon River Walk"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, PlayerManager.getInstance().getCurrentIndex());

        // After the removal, row 2 is untitled jam; its expand button picks the song the menu will
        // act on.
        queue.getAdapter().getView(2, null, queue).findViewById(R.id.item_expand).performClick();
        FragmentPlayerListSongs page = null;
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentPlayerListSongs) {
                page = (FragmentPlayerListSongs) fragment;
            }
        }
        // Builds a PopupMenu from track_options and passes its action_play_next item to the page
        // directly, rather than using the popup on screen.
        PopupMenu menu = new PopupMenu(player, queue);
        menu.inflate(R.menu.track_options);
        page.onMenuItemClick(menu.getMenu().findItem(R.id.action_play_next));
        step();
        // That item makes untitled jam the current song and starts it, and the screen's title
        // follows.
        assertEquals("untitled jam", current());
        assertTrue(playing());
        assertEquals("untitled jam", player.getSupportActionBar().getTitle().toString());
    }
}
