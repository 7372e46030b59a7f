/*
 * Theme attribute ids copied from the app's generated R class for use within this package.
 */
package com.dialog.materialdialogs;

import br.aldarel.musicplayer.musicas.mp3.R;

/**
 * Theme attribute ids.
 */
final class DialogAttrs {
	static final int colorAccent = R.attr.colorAccent;
	static final int md_item_color = R.attr.md_item_color;
}
