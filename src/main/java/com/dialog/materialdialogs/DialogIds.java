/*
 * View ids from the app's R class; MaterialDialog hands the title id to its list adapter.
 */
package com.dialog.materialdialogs;

import br.aldarel.musicplayer.musicas.mp3.R;

/**
 * View ids inside the list-row layouts.
 */
final class DialogIds {
	static final int title = R.id.title;
	static final int control = R.id.control;
}
