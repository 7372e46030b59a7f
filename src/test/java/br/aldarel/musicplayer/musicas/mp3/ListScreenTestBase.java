/*
 * Helpers for tests that drive the list screens of NewMainActivity: opening a drawer entry,
 * building and tapping a row, passing a popup menu item straight to its fragment, and answering
 * the dialogs that follow. Subclasses must assign main, usually from startApp, before calling any
 * helper. Each step ends with idle, so posted work has run before the test asserts.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.widget.EditText;
import android.widget.ListView;

import com.dialog.materialdialogs.DialogAction;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * Shared steps of the list-screen tests: rows, popup menus and the dialogs they open.
 */
public abstract class ListScreenTestBase extends AppTestBase {

    /**
     * Null until a subclass assigns it; every helper below dereferences it.
     */
    protected NewMainActivity main;

    /** Opens a drawer entry (1 all songs ... 7 playlists, 8 favorites) and returns its fragment. */
    protected Fragment openTab(int id, String tag) throws Exception {
        main.openMenuItem(id);
        idle();
        // findFragmentByTag returns null when no fragment has the tag, so callers get null rather
        // than an exception.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected ListView list(Fragment fragment, int id) {
        return (ListView) fragment.getView().findViewById(id);
    }

    /** Builds the row at the position as the list would and taps the view with the id in it. */
    protected void tapRow(ListView list, int position, int id) throws Exception {
        // The row is built fresh with no convertView, so the click reaches the listeners the
        // adapter sets on it, not a view that is on screen.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        idle();
    }

    /** Picks the menu item as the popup the fragment opened would hand it to its listener. */
    protected void pick(Fragment fragment, int menu, int item) throws Exception {
        // The PopupMenu is never shown; it only inflates real MenuItems from the menu resource.
        // The fragment must implement OnMenuItemClickListener, or the cast throws.
        PopupMenu popup = new PopupMenu(main, fragment.getView());
        popup.inflate(menu);
        ((PopupMenu.OnMenuItemClickListener) fragment).onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Types into the latest input dialog and presses the button. */
    protected void answer(String text, int button) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Passing null text presses the button without typing anything.
        if (text != null) {
            ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        }
        // The button argument is one of the DialogInterface BUTTON_ constants.
        dialog.getButton(button).performClick();
        idle();
    }

    protected void answer(String text) throws Exception {
        answer(text, DialogInterface.BUTTON_POSITIVE);
    }

    /** Presses a button of the latest material dialog. */
    protected void press(DialogAction action) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Buttons of a material dialog are found by a view tag equal to the DialogAction.
        dialog.getWindow().getDecorView().findViewWithTag(action).performClick();
        idle();
    }
}
