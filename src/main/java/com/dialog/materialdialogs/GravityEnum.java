/*
 * Alignment choices that MaterialDialog.gravityOf maps to CENTER_HORIZONTAL or END, and to START
 * for everything else.
 */
package com.dialog.materialdialogs;

public enum GravityEnum {
	START, CENTER, END
}
