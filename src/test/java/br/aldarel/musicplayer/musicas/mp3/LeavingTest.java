/*
 * Tests how the main screen handles the back key. With nothing playing, back shows an exit dialog.
 * While playing, a first press only shows a toast and a second press within two seconds leaves. A
 * rate prompt appears when the "voto" counter in the default shared preferences reaches 5, and the
 * interstitial follows the launch count. The back helper sends a KEYCODE_BACK down event, and
 * press and find locate dialog controls by their visible string. "votado" records that the rate
 * prompt led to voting, and the 2100 ms sleeps step outside the two-second window.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.PreferenceHelper;
import unnamed.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeavingTest extends AppTestBase {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void back(NewMainActivity main) throws Exception {
        // onKeyDown must return true, which proves the activity consumed each press instead of
        // passing it on.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
    }

    private static View find(View view, CharSequence text) {
        // The match is on the exact whole text of any TextView, which includes buttons because
        // Button extends TextView.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Presses the button of the latest dialog that shows this string. */
    private Dialog press(int label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first view in the dialog's decor whose text equals the label gets the click, and
        // idle then runs whatever the click posts.
        find(dialog.getWindow().getDecorView(), app.getString(label)).performClick();
        idle();
        return dialog;
    }

    /** Back with nothing playing asks to exit; No stays, Yes leaves. */
    @Test
    public void backWithNothingPlayingAsksToExit() throws Exception {
        NewMainActivity main = startApp();
        // All songs are queued and the first is played. The play button click afterwards leaves
        // the player not playing, which is the condition for the exit dialog.
        PlayerManager.getInstance().setQueue(new ArrayList<Song>(main.library.getAllSongs()));
        main.playTrack(main.library.getAllSongs().get(0), true, false);
        idle();
        main.findViewById(R.id.button_play).performClick();
        idle();
        back(main);
        // No closes the dialog and the activity stays open.
        assertFalse(press(R.string.exit_dialog_cancel).isShowing());
        assertFalse(main.isFinishing());
        back(main);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.exit_dialog_message)));
        press(R.string.exit_dialog_ok);
        assertTrue(main.isFinishing());
        // Leaving through the exit dialog does not touch the "voto" counter.
        assertEquals(0, prefs().getInt("voto", 0));
    }

    /** While playing, back twice within two seconds leaves (counting "voto" and going through the ads stand-in); a slower second press only warns again. */
    @Test
    public void backTwiceWithinTwoSecondsWhilePlayingLeaves() throws Exception {
        // startApp begins playback, so the first back press only shows the toast.
        NewMainActivity main = startApp();
        back(main);
        assertEquals(app.getString(R.string.back_to_exit), ShadowToast.getTextOfLatestToast());
        // 2100 ms is more than the two-second window, so the next press counts as a first press
        // again. The toast reset makes the next assertion see a newly shown toast.
        Thread.sleep(2100);
        ShadowToast.reset();
        back(main);
        assertEquals(app.getString(R.string.back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        // Leaving raises "voto" from 0 to 1.
        assertEquals(1, prefs().getInt("voto", 0));
        assertEquals(1, PreferenceHelper.getLaunchCount(app));
        assertNotNull(main.interstitialAd);
        // Leaving this way starts no other activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** On the fifth count the rate prompt replaces the exit; Yes offers rating (stored as voted, opens the store) or leaving. */
    @Test
    public void ratePromptOnTheFifthCount() throws Exception {
        // With "voto" already at 5, the second press shows the rate prompt instead of leaving, and
        // the counter is not raised.
        prefs().edit().putInt("voto", 5).commit();
        NewMainActivity main = startApp();
        back(main);
        back(main);
        assertFalse(main.isFinishing());
        assertEquals(5, prefs().getInt("voto", 0));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.do_you_want_to_vote)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // After Yes, the latest dialog is the rating one. Its negative button rates, which stores
        // "votado" and starts an ACTION_VIEW intent for the app's store page. Its positive button
        // leaves.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs().getBoolean("votado", false));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // Rating alone does not finish the activity.
        assertFalse(main.isFinishing());
        rate.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        // Leaving through the rate dialog still leaves the counter at 5.
        assertEquals(5, prefs().getInt("voto", 0));
    }

    /** The rate prompt's No leads to the vote/cancel dialog whose cancel leaves; the count stays at 5 until voted, then moves on. */
    @Test
    public void ratePromptNoAndTheCountAfterVoting() throws Exception {
        prefs().edit().putInt("voto", 5).commit();
        NewMainActivity main = startApp();
        back(main);
        back(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        // No on the rate prompt opens a further dialog, which must be showing.
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        // Its cancel button finishes the activity without voting, so "votado" stays false and
        // "voto" stays 5.
        options.findViewById(R.id.btn_cancel).performClick();
        assertTrue(main.isFinishing());
        assertEquals(5, prefs().getInt("voto", 0));
        assertFalse(prefs().getBoolean("votado", false));

        // Once "votado" is true the count moves past 5: two presses take it to 6. The sleep keeps
        // the first of those presses from pairing with the earlier ones.
        prefs().edit().putBoolean("votado", true).commit();
        Thread.sleep(2100);
        back(main);
        back(main);
        assertEquals(6, prefs().getInt("voto", 0));
    }

    /** The interstitial loads from the fourth plain launch on, counted under its own key; the return from settings doesn't count. */
    @Test
    public void interstitialFollowsTheLaunchCount() throws Exception {
        NewMainActivity main = startApp();
        assertNull(main.interstitialAd);
        assertEquals(1, PreferenceHelper.getLaunchCount(app));
        // The extra "type" set to false marks the return from settings, which leaves the launch
        // count at 1.
        Intent fromSettings = new Intent(app, NewMainActivity.class).putExtra("type", false);
        open(NewMainActivity.class, fromSettings);
        assertEquals(1, PreferenceHelper.getLaunchCount(app));

        // With the count at 3, a plain launch loads the interstitial. The count stays at 3 and
        // "voto" stays 0, so the two counters are kept apart.
        PreferenceHelper.setLaunchCount(app, 3);
        NewMainActivity fourth = open(NewMainActivity.class, new Intent(app, NewMainActivity.class));
        assertNotNull(fourth.interstitialAd);
        assertEquals(3, PreferenceHelper.getLaunchCount(app));
        assertEquals(0, prefs().getInt("voto", 0));
        assertFalse(fourth.isFinishing());
    }
}
