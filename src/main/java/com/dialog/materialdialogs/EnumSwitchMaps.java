/*
 * Tables that map enum ordinals to small case numbers for switches over ListType, DialogAction and
 * GravityEnum. Every assignment ignores NoSuchFieldError, so a constant that cannot be resolved
 * leaves its slot at 0.
 */
package com.dialog.materialdialogs;

class EnumSwitchMaps {

	static final int[] LIST_TYPE_CASES = new int[MaterialDialog.ListType.values().length];
	static final int[] DIALOG_ACTION_CASES;
	static final int[] GRAVITY_CASES;

	static {
		try {
			LIST_TYPE_CASES[MaterialDialog.ListType.SINGLE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			LIST_TYPE_CASES[MaterialDialog.ListType.MULTI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			LIST_TYPE_CASES[MaterialDialog.ListType.REGULAR.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}

		// Only NEUTRAL and NEGATIVE get numbers here; every other DialogAction keeps the default
		// 0.
		DIALOG_ACTION_CASES = new int[DialogAction.values().length];
		try {
			DIALOG_ACTION_CASES[DialogAction.NEUTRAL.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			DIALOG_ACTION_CASES[DialogAction.NEGATIVE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		// CENTER maps to 1 and END to 2, while START stays 0.
		GRAVITY_CASES = new int[GravityEnum.values().length];
		try {
			GRAVITY_CASES[GravityEnum.CENTER.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			GRAVITY_CASES[GravityEnum.END.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
