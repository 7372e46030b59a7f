/*
 * Robolectric tests that drive the equalizer screen and check what reaches the preferences and the
 * playing session's Equalizer. Each test opens NewEqualizerActivity through openScreen and changes
 * state with the on/off switch, the spinner or a simulated touch on a band slider. It then reopens
 * the screen or restarts playback to show that the saved state comes back. The real-selection
 * property is set before each test and cleared after, so a setSelection call reaches the screen's
 * listener only once idle lets layout run. Levels are saved as one string of five band values
 * joined by colons, and the preset index is saved as a string.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import br.aldarel.musicplayer.musicas.mp3.view.SliderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import host.HostEqualizer;

import unnamed.PlayerManager;
import unnamed.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EqualizerTest extends PlayerTestBase {

    /** A spinner tells its listener of a new selection only, on layout, as on a device. */
    @Before
    public void realSpinner() {
        // The property is set for every test and cleared in shadowSpinner, so it never carries
        // into other test classes that run in the same JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinner() {
        // Clearing the property restores Robolectric's default spinner behaviour for whatever runs
        // next.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private NewEqualizerActivity openScreen() throws Exception {
        return open(NewEqualizerActivity.class, new Intent(app, NewEqualizerActivity.class));
    }

    /**
     * The idle call is required: with real selection the listener fires only during layout, so
     * without it the levels and the saved index would still hold their old values when the test
     * asserts.
     */
    private void select(NewEqualizerActivity screen, int preset) throws Exception {
        screen.mSpinner.setSelection(preset);
        idle();
    }

    /**
     * getBandLevel takes a short, so the band index is narrowed from int; every caller here uses
     * bands 0 to 4.
     */
    private static short level(Equalizer equalizer, int band) {
        return equalizer.getBandLevel((short) band);
    }

    /** On/off switch, presets, one slider per band, custom levels saved and restored. */
    @Test
    public void switchPresetsAndSlidersSaveAndRestore() throws Exception {
        NewEqualizerActivity screen = openScreen();
        // Five bands and four spinner entries. The last entry, index 3, is the one the screen
        // switches to once a slider is moved, as the later asserts show.
        assertEquals(5, screen.bandSliders.size());
        assertEquals(4, screen.mSpinner.getCount());
        // With no saved preference the effect starts disabled, and the sliders are disabled along
        // with it.
        assertFalse(screen.equalizer.getEnabled());
        assertFalse(screen.bandSliders.get(0).isEnabled());

        screen.findViewById(R.id.enable_switch).performClick();
        assertTrue(PreferenceHelper.isEqualizerEnabled(app));
        assertTrue(screen.equalizer.getEnabled());
        assertTrue(screen.bandSliders.get(4).isEnabled());

        // Preset 1 sets band 0 to 500 and saves its index as the string "1".
        select(screen, 1);
        assertEquals("1", PreferenceHelper.getSavedPresetIndex(app));
        assertEquals(500, level(screen.equalizer, 0));

        SliderView slider = screen.bandSliders.get(0);
        long now = SystemClock.uptimeMillis();
        // The tap lands at a quarter of the slider's width and 10 px down. The check below accepts
        // any level strictly between -1000 and -500 rather than one exact value.
        float x = slider.getWidth() / 4f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
        short custom = level(screen.equalizer, 0);
        assertTrue(String.valueOf(custom), custom < -500 && custom > -1000);
        // Only band 0 changes, and the other four keep preset 1's values. For a custom level of
        // -750 the saved string would be "-750:300:-100:300:500".
        assertEquals(custom + ":300:-100:300:500", PreferenceHelper.getSavedLevels(app));
        // Moving a slider moves the spinner to index 3 and saves that index.
        assertEquals("3", PreferenceHelper.getSavedPresetIndex(app));
        assertEquals(3, screen.mSpinner.getSelectedItemPosition());
        screen.finish();

        // A fresh screen reads the custom levels, index 3 and the enabled flag back from the
        // preferences.
        screen = openScreen();
        assertEquals(3, screen.mSpinner.getSelectedItemPosition());
        assertEquals(custom, level(screen.equalizer, 0));
        assertEquals(500, level(screen.equalizer, 4));
        assertTrue(screen.equalizer.getEnabled());
    }

    /** The service applies the saved levels; the screen works on the playing equalizer and restores a preset. */
    @Test
    public void savedStateReachesThePlayingEqualizer() throws Exception {
        // These preferences are written before playRow(1) starts the session, so the service
        // applies them when it creates its equalizer.
        PreferenceHelper.setEqualizerEnabled(app, true);
        PreferenceHelper.saveLevels(app, "100:-200:300:-400:500");
        PreferenceHelper.savePresetIndex(app, "3");
        playRow(1);
        Equalizer playing = PlayerManager.getInstance().getEqualizer();
        assertTrue(playing.getEnabled());
        assertEquals(-200, level(playing, 1));
        assertEquals(500, level(playing, 4));

        NewEqualizerActivity screen = openScreen();
        // assertSame shows the screen reuses the playing session's Equalizer instead of making its
        // own, so a preset picked here changes playback directly.
        assertSame(playing, screen.equalizer);
        assertEquals(3, screen.mSpinner.getSelectedItemPosition());
        select(screen, 1);
        assertEquals(500, level(playing, 0));
        screen.finish();

        // Reopening restores preset 1 (band 1 at 300), not the custom levels saved earlier.
        screen = openScreen();
        assertEquals(1, screen.mSpinner.getSelectedItemPosition());
        assertEquals(300, level(screen.equalizer, 1));
        select(screen, 2);
        screen.finish();

        screen = openScreen();
        assertEquals(2, screen.mSpinner.getSelectedItemPosition());
        assertEquals("2", PreferenceHelper.getSavedPresetIndex(app));
        screen.finish();

        // A new playback session applies the last device preset (Jazz), not the saved custom levels.
        main.sendServiceAction(".action.STOP");
        // Idling after STOP lets the stop finish before play is pressed, so playback starts a new
        // session with a new Equalizer.
        idle();
        main.findViewById(R.id.button_play).performClick();
        idle();
        Equalizer next = PlayerManager.getInstance().getEqualizer();
        assertNotSame(playing, next);
        // The values 400 and -200 show that preset 2 was applied, not the saved string
        // "100:-200:300:-400:500".
        assertEquals(400, level(next, 0));
        assertEquals(-200, level(next, 2));
    }

    /** A device equalizer with no presets. */
    @Implements(Equalizer.class)
    public static class NoPresetsEqualizer extends HostEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The first int of the parameter buffer, read in native order from a duplicate so the
            // caller's position and byte order stay untouched, identifies the query. Only the
            // preset-count query is answered here.
            if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
                // The answer is a two-byte short of 0, so the equalizer reports no presets. Every
                // other query falls through to HostEqualizer.
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) 0));
            }
            return super.getDefaultParameter(parameter);
        }
    }

    /** Without presets the spinner hides; saved levels are restored and a slider still saves. */
    @Test
    @Config(shadows = NoPresetsEqualizer.class)
    public void withoutPresetsTheSlidersStillRestoreAndSave() throws Exception {
        PreferenceHelper.setEqualizerEnabled(app, true);
        PreferenceHelper.saveLevels(app, "100:-200:300:-400:500");
        NewEqualizerActivity screen = openScreen();
        // The spinner is made INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, screen.mSpinner.getVisibility());
        assertEquals(-200, level(screen.equalizer, 1));

        SliderView slider = screen.bandSliders.get(0);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, and the level is still saved after idle, so
        // a touch-down alone commits a level.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() / 4f, 10, 0));
        idle();
        assertEquals(level(screen.equalizer, 0) + ":-200:300:-400:500", PreferenceHelper.getSavedLevels(app));
        // Without presets the saved index becomes "0", whereas with presets a slider move saved
        // "3".
        assertEquals("0", PreferenceHelper.getSavedPresetIndex(app));
    }
}
