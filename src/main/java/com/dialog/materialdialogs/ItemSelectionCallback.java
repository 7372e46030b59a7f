package com.dialog.materialdialogs;

import android.view.View;

/**
 * Used by the builder for plain, single-choice and long-press list callbacks alike.
 */
public interface ItemSelectionCallback {
	/**
	 * Fired when an item in the dialog's list is selected
	 *
	 * @param dialog The dialog which had an item selected
	 * @param view   The view of the selected item
	 * @param index  The index of the item that was selected
	 * @param text   The text of the item that was selected
	 */
	void onItemSelected(MaterialDialog dialog, View view, int index, CharSequence text);
}
