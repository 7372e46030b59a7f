package com.dialog.materialdialogs;

/**
 * Reports the whole selection in one call instead of one item per call.
 */
public interface MultiChoiceCallback {
	/**
	 * Fired when the selection of the dialog's multi choice list is reported
	 *
	 * @param dialog  The dialog whose selection is reported
	 * @param indices The indices of the selected items
	 * @param which   The texts of the selected items
	 */
	void onMultiItemsSelected(MaterialDialog dialog, Integer[] indices, CharSequence[] which);
}
