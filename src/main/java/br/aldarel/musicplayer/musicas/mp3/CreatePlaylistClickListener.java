/*
 * Confirm handler for a name dialog that either creates a new empty playlist or renames an
 * existing one, depending on the rename flag fixed at construction. It reads the typed text from
 * the input field, rejects an empty name with a toast, calls the activity's library, then runs the
 * optional callback.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

import unnamed.PlaylistCallback;
import unnamed.Playlist;
import unnamed.StringUtils;

class CreatePlaylistClickListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final EditText            input;
    final boolean             rename;
    final Playlist            playlist;
    final PlaylistCallback    callback;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        //Retrieve input
        final String s = input.getText().toString();

        // An empty name returns early, so neither the library nor the callback is reached.
        if (StringUtils.isEmpty(s)) {
            activity.showToast(R.string.toast_empty_name);
            return;
        }

        if (!rename) {
            // The new playlist is built from the current time in milliseconds and the typed name,
            // and gets an empty song id list before it is created.
            Playlist playlist = new Playlist(System.currentTimeMillis(), s);
            playlist.setSongIds(new ArrayList<Long>());

            activity.library.createPlaylist(activity, playlist);
        }
        else {
            // Renaming acts on the playlist given at construction, not on the local one from the
            // other branch.
            activity.library.renamePlaylist(activity, this.playlist, s);
        }

        if (callback != null) callback.execute();

    }

    CreatePlaylistClickListener(final NewDBFragmentActivity activity, final EditText input, final boolean rename, final Playlist playlist, final PlaylistCallback callback) {
        this.activity = activity;
        this.input = input;
        this.rename = rename;
        this.playlist = playlist;
        this.callback = callback;
    }
}
