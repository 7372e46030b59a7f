/*
 * Forwards global layout passes to MaterialDialog.updateLayout, skipping any pass where the
 * dialog's root view still measures zero width.
 */
package com.dialog.materialdialogs;

import android.view.ViewTreeObserver;

class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MaterialDialog dialog;

	DialogLayoutListener(MaterialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onGlobalLayout() {
		if (dialog.rootView.getMeasuredWidth() > 0) {
			dialog.updateLayout();
		}
	}
}
