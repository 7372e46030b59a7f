/*
 * Colour resource ids from the app's R class, visible only within this package.
 */
package com.dialog.materialdialogs;

import br.aldarel.musicplayer.musicas.mp3.R;

/**
 * Colour resource ids.
 */
final class DialogColors {
	static final int md_material_blue_600 = R.color.md_material_blue_600;
}
