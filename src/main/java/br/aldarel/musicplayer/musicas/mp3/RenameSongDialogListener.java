/*
 * Positive-button handler for a rename dialog. It reads the typed title and asks the activity to
 * rename the media entry by song id. The Song in memory and the optional callback are touched only
 * after that call succeeds.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;
import android.widget.EditText;

import unnamed.PlaylistCallback;
import unnamed.Song;
import unnamed.StringUtils;

/**
 * Renames the song's title from the dialog input.
 */
class RenameSongDialogListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final EditText              input;
    final Song                  song;
    final PlaylistCallback      callback;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String name = input.getText().toString();

        // An empty name only shows a toast. There is no rename and no callback.
        if (StringUtils.isEmpty(name)) {
            activity.showToast(R.string.toast_empty_name);
        }
        else if (!name.equalsIgnoreCase(song.getTitle())) {
            if (activity.renameMediaTitle(song.getId(), name)) {

                // Memory is updated only after renameMediaTitle reports success, so a failure
                // leaves both unchanged.
                song.setTitle(name); //Set with success
                // The callback may be null; when it is set, it runs only after a successful
                // rename.
                if (callback != null) callback.execute();

            }
        }

    }

    RenameSongDialogListener(final NewDBFragmentActivity activity, final EditText input, final Song song, final PlaylistCallback callback) {
        this.activity = activity;
        this.input = input;
        this.song = song;
        this.callback = callback;
    }
}
