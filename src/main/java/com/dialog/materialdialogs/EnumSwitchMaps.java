package com.dialog.materialdialogs;

/**
 * Tables that map an enum constant's ordinal to a fixed case number, so switches on these enums do
 * not depend on declaration order. Constants that are not listed keep the value 0.
 */
class EnumSwitchMaps {

	static final int[] $SwitchMap$com$dialog$materialdialogs$MaterialDialog$ListType = new int[MaterialDialog.ListType.values().length];
	static final int[] $SwitchMap$com$dialog$materialdialogs$DialogAction;
	static final int[] $SwitchMap$com$dialog$materialdialogs$GravityEnum;

	static {
		// NoSuchFieldError is ignored so that a constant missing from the enum leaves its slot at
		// 0 instead of failing class initialization.
		try {
			$SwitchMap$com$dialog$materialdialogs$MaterialDialog$ListType[MaterialDialog.ListType.SINGLE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$com$dialog$materialdialogs$MaterialDialog$ListType[MaterialDialog.ListType.MULTI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$com$dialog$materialdialogs$MaterialDialog$ListType[MaterialDialog.ListType.REGULAR.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}

		$SwitchMap$com$dialog$materialdialogs$DialogAction = new int[DialogAction.values().length];
		try {
			$SwitchMap$com$dialog$materialdialogs$DialogAction[DialogAction.NEUTRAL.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$com$dialog$materialdialogs$DialogAction[DialogAction.NEGATIVE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		$SwitchMap$com$dialog$materialdialogs$GravityEnum = new int[GravityEnum.values().length];
		try {
			$SwitchMap$com$dialog$materialdialogs$GravityEnum[GravityEnum.CENTER.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$com$dialog$materialdialogs$GravityEnum[GravityEnum.END.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
