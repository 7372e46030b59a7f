/*
 * Button-click hooks: MaterialDialog calls onNegative for the negative button and onPositive for
 * every other button.
 */
package com.dialog.materialdialogs;

/**
 * Receives the dialog's button clicks. Both handlers do nothing unless overridden.
 */
public abstract class DialogCallback {

	public void onPositive(MaterialDialog dialog) {
	}

	public void onNegative(MaterialDialog dialog) {
	}
}
