package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;
import android.widget.EditText;

import unnamed.PlaylistCallback;
import unnamed.Song;
import unnamed.StringUtils;

/**
 * Renames the song's title from the dialog input.
 */
class RenamePlaylistDialogListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final EditText              input;
    final Song                  container;
    final PlaylistCallback      callback;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String name = input.getText().toString();

        // An empty name only shows a toast. There is no rename and no callback.
        if (StringUtils.isEmpty(name)) {
            activity.showToast(2131165267);
        }
        else if (!name.equalsIgnoreCase(container.getTitle())) {
            if (activity.renameMediaTitle(container.getId(), name)) {

                // Memory is updated only after renameMediaTitle reports success, so a failure
                // leaves both unchanged.
                container.setTitle(name); //Set with success
                if (callback != null) callback.execute();

            }
        }

    }

    RenamePlaylistDialogListener(final NewDBFragmentActivity activity, final EditText input, final Song container, final PlaylistCallback callback) {
        this.activity = activity;
        this.input = input;
        this.container = container;
        this.callback = callback;
    }
}
