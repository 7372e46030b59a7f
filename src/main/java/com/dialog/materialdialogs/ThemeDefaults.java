/*
 * One process-wide set of default dialog values kept in public fields that callers fill and read
 * directly.
 */
package com.dialog.materialdialogs;

import android.graphics.drawable.Drawable;

/**
 * Values applied to every new builder. Nothing exists until getInstance() creates it; a value of 0
 * or null is not applied.
 */
public class ThemeDefaults {

	/**
	 * Null until the first call that may create; after that every call returns this same object.
	 */
	private static ThemeDefaults instance;

	public boolean darkTheme;
	public int titleColor;
	public int contentColor;
	public int positiveColor;
	public int neutralColor;
	public int negativeColor;
	public int buttonColor;
	public int dividerColor;
	public int listItemColor;
	public int buttonsHeight;
	public int buttonsPadding;
	public int progressColor;
	public int progressStyle;
	public int progressMax;
	public Drawable icon;

	/**
	 * Returns null when no defaults exist and create is false.
	 */
	public static ThemeDefaults getInstance(boolean create) {
		// The first call with create true makes the instance; later calls return it whatever
		// create says.
		if (instance == null && create) {
			instance = new ThemeDefaults();
		}
		return instance;
	}

	public static ThemeDefaults getInstance() {
		return getInstance(true);
	}
}
