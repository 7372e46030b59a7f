/*
 * Three button identities; MaterialDialog tags each button view with one so onClick can tell them
 * apart.
 */
package com.dialog.materialdialogs;

/**
 * Identifies the button that was pressed.
 */
public enum DialogAction {
	POSITIVE, NEUTRAL, NEGATIVE
}
