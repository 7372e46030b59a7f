/*
 * Provides shared screen behaviour for an activity. On creation it applies the saved theme and
 * colours, then offers helpers for themed dialogs, toasts, a loading dialog, a search view and a
 * stack of fragments. Playback commands go to MusicService as intents whose action is the package
 * name plus a suffix. Player state comes back through one broadcast receiver per screen, which
 * onDestroy drops. Media-store helpers set a song as ringtone or notification sound, rename it or
 * delete it by id. The back key opens an exit dialog or, while playing, runs a double-press exit
 * that feeds a launch counter in shared preferences, which decides when to ask for a vote and, for
 * exit option 2, closes the screen.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment.DBFragment;
import br.aldarel.musicplayer.musicas.mp3.playerservice.MusicService;

import com.dialog.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import unnamed.ClickableAdapter;
import unnamed.MusicLibrary;
import unnamed.PlayerStateCallback;
import unnamed.SearchCallback;
import unnamed.Playlist;
import unnamed.Song;
import unnamed.PreferenceHelper;
import unnamed.PlaylistCallback;
import unnamed.PermissionUtils;
import unnamed.Logger;
import unnamed.ScreenUtils;
import unnamed.StringUtils;

public class NewDBFragmentActivity extends AppCompatActivity implements ClickableAdapter {

    /**
     * Back stack of fragments, null until initFragments runs. Until then addFragment does nothing
     * and popFragment returns false; once it exists, both lock on the list while changing it.
     */
    public ArrayList<Fragment> fragments;

    public static final String TAG = NewDBFragmentActivity.class.getSimpleName();

    /**
     * Filled in onCreate only when ScreenUtils returns exactly two values; otherwise both stay 0.
     */
    private int screenWidth;
    private int screenHeight;

    public SearchView searchView;
    private Dialog loadingDialog;

    /**
     * Loaded from assets in onCreate; typefaceNormal and typefaceDefault come from the same
     * regular font file, typefaceBold from the bold one.
     */
    public Typeface typefaceNormal;
    public Typeface typefaceDefault;
    public Typeface typefaceBold;

    /**
     * Resolved once in onCreate after setTheme, so they follow the chosen theme; resolveThemeColor
     * yields 0 for an attribute it cannot resolve.
     */
    public int textColor;
    public int accentColor;
    public int primaryColor;
    public int windowBackgroundColor;

    /**
     * Checked in onCreate to decide whether the saved theme mode and the saved primary colour are
     * applied at all.
     */
    public boolean themeEnabled = true;

    /**
     * Kept across applyActionBarColor calls so a repeated call recolours the same drawable instead
     * of creating another one.
     */
    private ColorDrawable actionBarDrawable;

    public MusicLibrary library;
    /**
     * Set only by the first registerPlayerCallback call; later calls leave it unchanged while the
     * receiver exists.
     */
    PlayerStateCallback playbackCallback;
    private PlayerReceiver playerReceiver;

    /**
     * Labels of the last chooser shown by showSongChooser, either playlist names or the fixed
     * no-playlist entries.
     */
    String[] items;

    InterstitialAd interstitialAd;
    /**
     * Preference keys set in onCreate: voteKey holds the launch counter, votedKey whether a vote
     * was recorded.
     */
    public String voteKey, votedKey;

    /**
     * State for handleDoubleBackToExit: how many presses have been counted and the time of the
     * last counted one, in milliseconds.
     */
    private int backPressCount;
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // An expanded search view takes the back press first: it is collapsed and the activity
        // stays open.
        if (searchView != null && !searchView.isIconified()) {
            collapseSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Written through setPlaying; onKeyDown uses it to choose between the exit dialog and the
     * double-press exit.
     */
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate so the views and the colours resolved
        // below use it. Mode 1 picks violet, 2 red, and any other value keeps the manifest theme.
        if (themeEnabled) {
            if (PreferenceHelper.getThemeMode(this) == 1) {
                setTheme(R.style.AppBaseTheme_Violet);
            } else if (PreferenceHelper.getThemeMode(this) == 2) {
                setTheme(R.style.AppBaseTheme_Red);
            }
        }

        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Let's create some default typefaces
        typefaceNormal = Typeface.createFromAsset(getAssets(), "fonts/DroidSerif-Regular.ttf");
        typefaceDefault = Typeface.createFromAsset(getAssets(), "fonts/DroidSerif-Regular.ttf");
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/DroidSerif-Bold.ttf");

        // Must run after the typefaces are loaded, because the dialog's message view takes
        // typefaceDefault.
        createLoadingDialog();

        // Lets retrieve our screen resolution!
        int[] screenSize = ScreenUtils.getScreenSize(this);
        if (screenSize != null && screenSize.length == 2) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }

        // Parse default colors to be used along the app
        textColor = resolveThemeColor(android.R.attr.textColor);

        // A saved accent colour of 0 counts as unset, so the theme attribute is used; the primary
        // colour below follows the same rule.
        if (PreferenceHelper.getAccentColor(this) != 0) {
            accentColor = PreferenceHelper.getAccentColor(this);
        } else {
            accentColor = resolveThemeColor(R.attr.accentColor);
        }

        if (PreferenceHelper.getPrimaryColor(this) != 0) {
            primaryColor = PreferenceHelper.getPrimaryColor(this);
        } else {
            primaryColor = resolveThemeColor(R.attr.colorPrimary);
        }

        windowBackgroundColor = resolveThemeColor(android.R.attr.windowBackground);

        //intance of music library module
        library = MusicLibrary.getInstance();

        // Apply theme color to the ActionBar
        if (themeEnabled) {
            // applyActionBarColor reads the saved primary colour directly, so it changes nothing
            // when no colour has been saved.
            applyActionBarColor();
        }
        // These keys must be set before countLaunchAndPrompt, showPrompt or showRatePrompt read
        // the preferences.
        voteKey = "voto";
        votedKey = "votado";

        NewYPYApplication globalParameters = (NewYPYApplication) getApplication();
    }


    /**
     * Looks up a theme attribute, following references, and returns its raw data. It returns 0
     * when the attribute is absent or the lookup throws, and callers read 0 as no colour.
     */
    private int resolveThemeColor(int resId) {
        int result = 0;
        try {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(resId, typedValue, true)) {
                result = typedValue.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Must be called before addFragment or popFragment can act; calling it again drops the current
     * stack.
     */
    public void initFragments() {
        fragments = new ArrayList<Fragment>();
    }

    /**
     * Clears the query without submitting it, drops focus, iconifies the view and hides the
     * keyboard. It does nothing when the search is already collapsed.
     */
    void collapseSearch() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
            PermissionUtils.hideKeyboard(this, searchView); // clean view state
        }
    }

    /**
     * Uses the saved preference, not the primaryColor field, so a primary colour taken only from
     * the theme is never applied to the action bar here.
     */
    public void applyActionBarColor() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && PreferenceHelper.getPrimaryColor(this) != 0) {
            if (actionBarDrawable == null) {
                actionBarDrawable = new ColorDrawable(PreferenceHelper.getPrimaryColor(this));
            } else {
                actionBarDrawable.setColor(PreferenceHelper.getPrimaryColor(this));
            }
            actionBar.setBackgroundDrawable(actionBarDrawable);
        }
    }

    /**
     * Builds a themed confirm dialog but does not show it. An icon of -1 means no icon, and the
     * divider takes the window background colour only when that resolved to a non-zero value. Both
     * callbacks go to ConfirmDialogCallback; the negative one may be null, as showMaterialDialog
     * passes it.
     */
    public MaterialDialog createMaterialDialog(int icon, int title, int positiveButtonTextResource, int negativeButtonTextResource, int text, PlaylistCallback positiveCallback, PlaylistCallback negativeCallback) {
        com.dialog.materialdialogs.MaterialDialogBuilder builder = new com.dialog.materialdialogs.MaterialDialogBuilder(this);
        if (windowBackgroundColor != 0) {
            builder.dividerColor(windowBackgroundColor);
        }
        builder.titleRes(title);
        if (icon != -1) {
            builder.iconRes(icon);
        }
        builder.titleColor(textColor);
        builder.contentRes(text);
        builder.contentColor(textColor);
        builder.positiveColor(accentColor);
        builder.negativeColor(textColor);
        builder.negativeTextRes(negativeButtonTextResource);
        builder.positiveTextRes(positiveButtonTextResource);
        builder.autoDismiss(true);
        builder.typeface(typefaceBold, typefaceDefault);
        builder.callback(new ConfirmDialogCallback(this, positiveCallback, negativeCallback));
        return builder.build();
    }

    /**
     * Pushes onto the top of the stack, the end popFragment removes from; a null fragment is
     * ignored.
     */
    public void addFragment(Fragment fragment) {
        if (fragment != null && fragments != null) {
            synchronized (fragments) {
                fragments.add(fragment);
            }
        }
    }

    /**
     * The menu must contain menuItemId with a SearchView action view; otherwise this throws. The
     * stored searchView is what onBackPressed and collapseSearch act on.
     */
    public void setupSearchView(Menu menu, int menuItemId, SearchCallback callback) {
        MenuItem item = menu.findItem(menuItemId);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // All three listeners get the same callback, so one SearchCallback sees query changes, the
        // opening click and the close.
        searchView.setOnQueryTextListener(new SearchQueryListener(this, callback));
        searchView.setOnSearchClickListener(new SearchClickListener(this, callback));
        searchView.setOnCloseListener(new SearchCloseListener(this, callback));
        searchView.setQueryHint(getString(R.string.search_menu_title));
        searchView.setSubmitButtonEnabled(true);
    }

    /**
     * mutate gives this drawable its own state, so the tint does not reach other users of the same
     * resource. With release true, any tint is cleared and color is ignored. A Button gets the
     * drawable as its background and an ImageView as its image; any other view, or an id not
     * found, is left as it is.
     */
    public void setViewDrawableTint(int resourceId, int color, int drawable, boolean release) {
        Resources res = getResources();
        Drawable myIcon = res.getDrawable(drawable).mutate();
        if (release) {
            myIcon.clearColorFilter();
        } else {
            myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        View view = findViewById(resourceId);
        if (view instanceof Button) {
            view.setBackgroundDrawable(myIcon);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(myIcon);
        }
    }

    /**
     * Plays the song within the library's current list; a null song is ignored.
     */
    public void playSong(Song song) {
        if (song != null) {
            library.playSong(this, song, library.getCurrentList(), true, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered by registerPlayerCallback goes with the screen.
        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }
    }

    /**
     * Registers at most one receiver per activity for the package-scoped player broadcast.
     * Repeated calls are ignored until onDestroy unregisters it and clears the field.
     */
    public void registerPlayerCallback(PlayerStateCallback callback) {
        if (playerReceiver == null) {
            playbackCallback = callback;
            playerReceiver = new PlayerReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            // The action is prefixed with the package name, the same scheme the send methods use
            // for intents to MusicService.
            intentFilter.addAction(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
            registerReceiver(playerReceiver, intentFilter);
        }
    }

    /**
     * The action argument is a suffix such as .action.ACTION_SEEK that is appended to the package
     * name; the number travels under the extra key value.
     */
    public void sendServiceValue(String action, int value) {
        Intent myService = new Intent(this, MusicService.class);
        myService.setAction(getPackageName() + action);
        myService.putExtra("value", value);
        startService(myService);
    }

    /**
     * Like sendServiceValue but puts a boolean under the same extra key, so the receiving side
     * must read it with the matching type.
     */
    public void sendServiceFlag(String action, boolean value) {
        Intent myService = new Intent(this, MusicService.class);
        myService.setAction(getPackageName() + action);
        myService.putExtra("value", value);
        startService(myService);
    }

    public void sendSeek(int seek) {
        sendServiceValue(".action.ACTION_SEEK", seek);
    }

    public void showInfoMessage() {
        showLoadingMessage(R.string.sync_info);
    }

    public void showLoadingMessage(int resid) {
        showLoadingMessage(getString(resid));
    }

    /**
     * Empty implementation of the ClickableAdapter hook; the exit paths in showPrompt and
     * countLaunchAndPrompt call it right next to finish.
     */
    @Override
    public void onFinishCleanup() {

    }

    /**
     * Changes the text in place and shows the dialog only when it is hidden, so repeated calls
     * during a load just swap the message. The dialog is created once in onCreate, and
     * dismissLoadingDialog closes it.
     */
    public void showLoadingMessage(String message) {
        if (loadingDialog != null) {
            TextView messageView = (TextView) loadingDialog.findViewById(R.id.tv_progress_message);
            messageView.setText(message);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Shows a confirm dialog with no icon and with a positive callback only.
     */
    public void showMaterialDialog(int title, int message, int positive, int negative, PlaylistCallback playlistCallback) {
        createMaterialDialog(-1, title, positive, negative, message, playlistCallback, null).show();
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // Centred on screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showToast(int resid) {
        showToast(getString(resid));
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Built once in onCreate. setCancelable false blocks the normal cancel, so key presses go to
     * BackKeyListener instead.
     */
    private void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_dialog);
        TextView message = (TextView) loadingDialog.findViewById(R.id.tv_progress_message);
        message.setTypeface(typefaceDefault);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * With playlists, the items are their names in list order, so a clicked index points at the
     * same entry in playlists. With none, the items come from a fixed string array and the click
     * goes to FirstPlaylistClickListener.
     */
    public void showSongChooser(final Song song) {
        final ArrayList<Playlist> playlists = library.getPlaylists();
        if (playlists != null && playlists.size() > 0) {
            final int playlistCount = playlists.size();
            items = new String[playlistCount];
            for (int i = 0; i < playlistCount; i++) {
                Playlist temp = playlists.get(i);
                items[i] = temp.getName();
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.select_playlist_title)
                    .setItems(items, new PlaylistSelectClickListener(this, song, playlists))
                    .setPositiveButton(R.string.cancel, new ClearPendingDialogListener(this))
                    .create().show();
        } else {
            items = getResources().getStringArray(R.array.add_playlist_with_no_playlists);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.select_playlist_title)
                    .setItems(items, new FirstPlaylistClickListener(this, song))
                    .setPositiveButton(R.string.cancel, new ClearPendingDialogCancelListener(this))
                    .create().show();
        }

    }

    public void sendServiceAction(String action) {
        Intent myService = new Intent(this, MusicService.class);
        myService.setAction(getPackageName() + action);
        startService(myService);
    }

    /**
     * With update true the field is prefilled with the playlist name, so item must be non-null
     * then. OK hands the field, flag, playlist and callback to CreatePlaylistClickListener; cancel
     * or a touch outside just close the dialog.
     */
    public void showPlaylistDialog(boolean update, Playlist item, PlaylistCallback callback) {
        final EditText edtText = new EditText(this);
        if (update) {
            edtText.setText(item.getName());
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.playlist_title));
        alert.setView(edtText);
        alert.setPositiveButton(getString(R.string.ok), new CreatePlaylistClickListener(this, edtText, update, item, callback)).setNegativeButton(getString(R.string.cancel),
                new NoOpDialogClickListener(this));
        alert.setOnKeyListener(new PlaylistDialogBackKeyListener(this));
        AlertDialog dialog = alert.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * Removes the top fragment and, if it is a DBFragment, calls its replaceFragment with this
     * activity and returns true. A fragment of any other type is still removed, but the result is
     * false.
     */
    public boolean popFragment(PlaylistCallback callback) {
        if (fragments != null && fragments.size() > 0) {
            int fragmentCount = fragments.size();
            if (fragmentCount > 0) {
                Fragment fragment_temp = null;
                synchronized (fragments) {
                    fragment_temp = fragments.remove(fragmentCount - 1);
                }
                if (fragment_temp != null) {
                    if (fragment_temp instanceof DBFragment) {
                        DBFragment temp = (DBFragment) fragment_temp;
                        temp.replaceFragment(this);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The field starts with the current title, so item must be non-null; OK passes the edited text
     * field to RenameSongDialogListener.
     */
    public void showRenameDialog(final Song item, PlaylistCallback callback) {
        final EditText edtText = new EditText(this);
        edtText.setText(item.getTitle());
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.rename_item_title));
        alert.setView(edtText);
        alert.setPositiveButton(getString(R.string.ok), new RenameSongDialogListener(this, edtText, item, callback)).setNegativeButton(getString(R.string.cancel),
                new EmptyDialogListener(this));
        alert.setOnKeyListener(new DialogBackKeyListener(this));
        AlertDialog dialog = alert.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }
    /**
     * Truncates to whole seconds and pads minutes and seconds to two digits, without folding
     * minutes into hours. For example 125500 ms gives 125 s, that is 2 and 5, shown as 02:05;
     * 3725000 ms gives 62:05.
     */
    public String formatTime(int milli) {
        String minutes = "";
        String seconds = "";

        long sec = milli / 1000;
        minutes = ((int) (sec / 60)) + "";
        seconds = ((int) (sec % 60)) + "";
        minutes = minutes.length() < 2 ? "0" + minutes : minutes;
        seconds = seconds.length() < 2 ? "0" + seconds : seconds;

        return minutes + ":" + seconds;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    // A second back press within two seconds exits, otherwise a hint is shown
    private void handleDoubleBackToExit() {
        // A press counts as the second only within 2000 ms of the counted first; then the exit
        // flow runs with option 2. A later press resets the counter and acts as a new first press.
        // Presses at 0 and 1500 ms exit; at 0 and 2500 ms the second one shows the hint again.
        if (backPressCount >= 1) {
            if (System.currentTimeMillis() - lastBackPressTime <= 2000L) {
                countLaunchAndPrompt(2);
                return;
            }
            backPressCount = 0;
        }
        lastBackPressTime = System.currentTimeMillis();
        showToast(R.string.back_to_exit);
        backPressCount++;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: when not playing, the exit dialog opens; when
        // playing, the double-press path runs. Other keys keep the default handling.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!playing) {
                    showExitDialog();
                } else {
                    handleDoubleBackToExit();
                }
                ret = true;
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Uses the app icon and passes ExitCallback and ExitNoListener as the positive and negative
     * callbacks.
     */
    public void showExitDialog() {
        MaterialDialog dialog = createMaterialDialog(R.drawable.app_icon, R.string.exit_dialog_title, R.string.exit_dialog_ok, R.string.exit_dialog_cancel, R.string.exit_dialog_message, new ExitCallback(this), new ExitNoListener(this));
        dialog.show();
    }

    /**
     * Does nothing unless the song path names an existing regular file. The MIME type is guessed
     * from the file name extension.
     */
    public void setAsRingtone(Song item) {
        File soundFile = new File(item.getPath());
        if (soundFile != null && soundFile.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, item.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(soundFile.getName()));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            String id = findAudioIdByPath(soundFile.getAbsolutePath());
            Uri newUri = null;
            // StringUtils.isEmpty covers the null that findAudioIdByPath returns when no row
            // matches or the query fails. An existing row is updated and its content uri is built
            // from the id; otherwise the uri comes from the insert.
            if (StringUtils.isEmpty(id)) {
                newUri = this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath()), values);
            } else {
                this.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Media._ID + " = ?", new String[]{id});
                newUri = Uri.parse(String.format("content://media/external/audio/media/%1$s", id));
            }
            // The chosen uri becomes the device's default ringtone, whichever branch produced it.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            showToast(R.string.set_ringtone_success);
        }
    }

    //Renames a song in the media store by its id
    boolean renameMediaTitle(long songId, String newTitle) {
        // Returns true whenever update does not throw, even if no row matched; the changed-row
        // count only reaches the debug log.
        boolean isSuccess = true;
        try {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Audio.Media.TITLE, newTitle);
            int result = this.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Media._ID + "=" + songId, null);
            Logger.debug(TAG, "==============>result=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Deletes the media-store row for the id under the external audio uri. Exceptions are printed
     * and swallowed, so the caller gets no result.
     */
    public void deleteAudioFile(long id) {
        try {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            this.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Returns the id of the requested resource or null if it cant be found
    private String findAudioIdByPath(String path) {
        // When several rows share the path, only the first one's id is returned; the cursor is
        // closed on both the found and the not-found path.
        if (path != null) {
            try {
                String[] columns = {MediaStore.Audio.Media._ID};
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = {path};
                Cursor cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(columns[0]);
                    String result = cursor.getString(columnIndex);
                    cursor.close();
                    return result;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Follows setAsRingtone step by step, but flags the row as a notification sound and sets the
     * default notification sound instead.
     */
    public void setAsNotificationSound(Song item) {
        File soundFile = new File(item.getPath());
        if (soundFile != null && soundFile.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, item.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(soundFile.getName()));
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            String id = findAudioIdByPath(soundFile.getAbsolutePath());
            Uri newUri = null;
            if (StringUtils.isEmpty(id)) {
                newUri = this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath()), values);
            } else {
                this.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Media._ID + " = ?", new String[]{id});
                newUri = Uri.parse(String.format("content://media/external/audio/media/%1$s", id));
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            showToast(R.string.set_notification_success);
        }
    }

    /**
     * Sends a file uri for the path through a chooser; whether the file exists is not checked
     * here.
     */
    public void shareFile(String path) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
    }

    /**
     * The dialog cannot be cancelled. Option 1 records the vote and closes the dialog. Option 2
     * records the vote, opens this package's store page and finishes the activity, and its cancel
     * button finishes as well. Any other option shows the dialog with no click handlers set.
     */
    public void showPrompt(final int option) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.vote_dialog_title);
        dialog.setContentView(R.layout.dialog_options);

        Button vote = (Button) dialog.findViewById(R.id.btn_vote);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);


        final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean beenVoted = mPrefs.getBoolean(votedKey, false);
        int countLaunch = mPrefs.getInt(voteKey, 0);
        switch (option) {
            case 1:
                vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
                        mPrefsEditor.putBoolean(votedKey, true);
                        // commit writes synchronously, so the voted flag is stored before the
                        // dialog closes.
                        mPrefsEditor.commit();
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case 2:
                vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
                        mPrefsEditor.putBoolean(votedKey, true);
                        // Written synchronously before the store page opens and the activity
                        // finishes, so the flag is kept even though the screen closes right after.
                        mPrefsEditor.commit();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(i);
                        //I want to close the app
                        finish();
                        onFinishCleanup();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        onFinishCleanup();
                    }
                });
                break;
        }

        dialog.show();
    }

    /**
     * The positive button exits through ExitOptionDialogListener with the given option; the
     * negative one goes to RateAppClickListener, which gets the preferences.
     */
    public void showRatePrompt(int appExitOption) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean beenVoted = mPrefs.getBoolean(votedKey, false);
        int countLaunch = mPrefs.getInt(voteKey, 0);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.star_on)
                .setTitle(String.valueOf(getResources().getString(R.string.app_name)) + " - Avalie!")
                .setMessage(R.string.vote_desc)
                .setPositiveButton(R.string.exit_app, new ExitOptionDialogListener(this, appExitOption))
                .setNegativeButton(R.string.vote_dialog_submit_vote, new RateAppClickListener(this, mPrefs))
                .setCancelable(true)
                .show();
    }

    /**
     * Asks about voting only when the stored counter is exactly 5 and no vote is recorded, and in
     * that case does not increment. Otherwise it increments and commits, then for option 2 loads
     * an interstitial and finishes. A counter of 4 becomes 5 and the screen closes; the next call
     * sees 5 and, with no vote stored, shows the question instead.
     */
    public void countLaunchAndPrompt(int appExitOption) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean beenVoted = mPrefs.getBoolean(votedKey, false);
        int countLaunch = mPrefs.getInt(voteKey, 0);

        // on the fifth count ask for a vote, unless already voted
        if (countLaunch == 5 && !beenVoted) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.do_you_want_to_vote)
                    .setPositiveButton(R.string.yes, new ApplyOptionDialogListener(this, appExitOption))
                    .setNegativeButton(R.string.no, new SelectOptionDialogListener(this, appExitOption))
                    .setCancelable(true)
                    .show();
        } else {
            SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
            // Pre-increment, so the stored value is one more than the value read above.
            mPrefsEditor.putInt(voteKey, ++countLaunch);
            mPrefsEditor.commit();
            if (appExitOption == 2) {
                // load the interstitial ad, then close
                loadInterstitialAd();

                onFinishCleanup();

                finish();

            }
        }

    }

    /**
     * Runs only when PermissionUtils.shouldShowAds allows it. Each call creates a new ad object
     * that replaces the one in interstitialAd, and the listener gets this activity.
     */
    public void loadInterstitialAd() {
        if(PermissionUtils.shouldShowAds(this)) {
            //create a new addrequest
            interstitialAd = new InterstitialAd(this.getApplicationContext());
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
            //add listeners
            interstitialAd.setAdListener(new InterstitialAdListener(NewDBFragmentActivity.this));
        }

    }

}
