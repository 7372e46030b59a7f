/*
 * Light or dark appearance choice, a plain enum without behaviour.
 */
package com.dialog.materialdialogs;

public enum Theme {
	LIGHT, DARK
}
