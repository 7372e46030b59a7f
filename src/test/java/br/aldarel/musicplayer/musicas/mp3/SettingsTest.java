/*
 * Exercises the settings screen under Robolectric by clicking through its colour and theme-mode
 * dialogs. Each result is read back from PreferenceHelper, from the activity's primaryColor and
 * accentColor fields, from the action bar background and from the preview images. Every click is
 * followed by idle() before anything is read. settings() builds a fresh activity each time, so
 * calling it again after a change shows what the next visit loads from the saved preferences.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import unnamed.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /**
     * VIOLET and PINK are the colours a fresh settings screen is expected to show; RED and AMBER
     * are the pair it shows once theme mode 2 is saved.
     */
    private static final int VIOLET = 0xFF673AB7, RED = 0xFFD32F2F, PINK = 0xFFFF4081, AMBER = 0xFFFFC107;

    private NewSettingActivity settings() throws Exception {
        return open(NewSettingActivity.class, new Intent(app, NewSettingActivity.class));
    }

    /** Picks the swatch at the index in the colour dialog the button opens. */
    private void pickColor(NewSettingActivity settings, int button, int index) throws Exception {
        settings.findViewById(button).performClick();
        idle();
        // The click opened the latest dialog, so the grid is looked up there rather than in the
        // activity.
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mColorGrid);
        // The swatch row is built straight from the adapter with a null convertView, so the pick
        // does not depend on the grid having laid out its children; the click goes to the row's
        // item_container view.
        View row = grid.getAdapter().getView(index, null, grid);
        row.findViewById(R.id.item_container).performClick();
        idle();
    }

    private int actionBarColor(NewSettingActivity settings) throws Exception {
        View bar = settings.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        // Reads the container's private mBackground field by reflection; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException and the test fails.
        Field background = bar.getClass().getDeclaredField("mBackground");
        background.setAccessible(true);
        Object drawable = background.get(bar);
        // Any other drawable counts as 0, so a colour assertion fails with a value instead of a
        // ClassCastException.
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
    }

    /** The colour the preview's filter paints, 0 when none. */
    private int preview(NewSettingActivity settings, int id) {
        // The preview must hold a ShapeDrawable with a PorterDuffColorFilter on its paint, or
        // these casts throw.
        ShapeDrawable shape = (ShapeDrawable) ((ImageView) settings.findViewById(id)).getDrawable();
        PorterDuffColorFilter filter = (PorterDuffColorFilter) shape.getPaint().getColorFilter();
        return filter == null ? 0 : filter.getColor();
    }

    /** Primary and accent colours are saved, previewed, recolour the action bar and come back on the next visit. */
    @Test
    public void colorsAreSavedPreviewedAndApplied() throws Exception {
        NewSettingActivity settings = settings();
        assertEquals(VIOLET, settings.primaryColor);
        assertEquals(PINK, settings.accentColor);
        assertEquals(VIOLET, actionBarColor(settings));

        // Swatch 2 of the primary grid is expected to be 0xFF3949AB, and that one pick must reach
        // the preference, the field, the action bar and the primary preview.
        pickColor(settings, R.id.mPrimaryColorButton, 2);
        assertEquals(0xFF3949AB, PreferenceHelper.getPrimaryColor(app));
        assertEquals(0xFF3949AB, settings.primaryColor);
        assertEquals(0xFF3949AB, actionBarColor(settings));
        assertEquals(0xFF3949AB, preview(settings, R.id.mPrimaryPreview));
        // A primary pick leaves the accent preview without a filter.
        assertEquals(0, preview(settings, R.id.mAccentPreview));

        pickColor(settings, R.id.mAccentColorButton, 3);
        assertEquals(0xFF40C4FF, PreferenceHelper.getAccentColor(app));
        // The accent pick (swatch 3, 0xFF40C4FF) must not disturb the saved primary colour.
        assertEquals(0xFF3949AB, PreferenceHelper.getPrimaryColor(app));
        assertEquals(0xFF40C4FF, preview(settings, R.id.mAccentPreview));

        NewSettingActivity again = settings();
        assertEquals(0xFF3949AB, again.primaryColor);
        assertEquals(0xFF40C4FF, again.accentColor);
        assertEquals(0xFF3949AB, actionBarColor(again));
    }

    /** The theme mode list reports a choice at once, saves it and reopens the main screen in that theme. */
    @Test
    public void themeModeIsChosenAndApplied() throws Exception {
        NewSettingActivity settings = settings();
        settings.findViewById(R.id.mThemeModeButton).performClick();
        idle();
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 of the two entries is expected to save theme mode 2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, PreferenceHelper.getThemeMode(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // getBooleanExtra defaults to true here, so this passes only if the intent carries "type"
        // set to false.
        assertFalse(next.getBooleanExtra("type", true));

        NewSettingActivity red = settings();
        assertEquals(RED, red.primaryColor);
        assertEquals(AMBER, red.accentColor);
        assertEquals(R.style.AppBaseTheme_Red, red.getThemeResId());

        PreferenceHelper.setThemeMode(app, 1);
        NewSettingActivity violet = settings();
        assertEquals(R.style.AppBaseTheme_Violet, violet.getThemeResId());
        assertEquals(VIOLET, violet.primaryColor);
    }
}
