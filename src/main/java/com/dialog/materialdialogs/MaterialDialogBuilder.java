package com.dialog.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A {@link MaterialDialog} builder, which allows you to easily modify the content
 * and behaviour of the dialog.
 * <p/>
 * <p/>
 * To use this, first create a new builder class {@code MaterialDialogBuilder(Context)}, then call the public methods to apply
 * certain settings. When finished call {@link #build()} to get the dialog, or {@link #show()} to
 * get and display the dialog.
 * <p/>
 * There is a list of *Res() methods so you can set content without having to get strings yourself,
 * there is also a {@link #theme(Theme)} method to set the theme.</p>
 */
public class MaterialDialogBuilder {

	protected final Context context;
	protected boolean wrapInScrollView;
	protected DialogCallback callback;
	protected CharSequence title;
	protected Typeface mediumTypeface;
	protected Typeface regularTypeface;
	protected CharSequence content;
	/**
	 * -1 marks the title and content colours as unset. applyGlobalDefaults replaces them only with
	 * non-zero values.
	 */
	protected int titleColor = -1;
	protected int contentColor = -1;
	protected int widgetColor;
	protected int positiveColor;
	protected int neutralColor;
	protected int negativeColor;
	protected CharSequence positiveText;
	protected CharSequence negativeText;
	protected CharSequence neutralText;
	protected GravityEnum titleGravity = GravityEnum.START;
	protected GravityEnum contentGravity = GravityEnum.START;
	protected GravityEnum buttonsGravity = GravityEnum.END;
	protected CharSequence[] items;
	protected boolean indeterminateProgress = false;
	protected boolean indeterminateProgressShown = false;
	protected boolean titleColorSet;
	protected boolean contentColorSet;
	protected boolean buttonColorSet;
	protected boolean autoDismissOn;
	protected Theme theme = Theme.LIGHT;
	protected ItemSelectionCallback listCallback;
	protected MultiChoiceCallback multiChoiceCallback;
	protected ItemSelectionCallback singleChoiceCallback;
	protected ItemSelectionCallback listLongCallback;
	protected Drawable icon;
	protected boolean customTypefaceSet;
	protected boolean hasCancelButton = true;
	protected DialogInterface.OnCancelListener cancelListener;
	protected DialogInterface.OnKeyListener keyListener;
	protected DialogInterface.OnDismissListener dismissListener;
	protected float lineSpacing = 1.3f;
	protected boolean cancelable;
	/**
	 * -1 matches no list position, so no single-choice item starts checked.
	 */
	protected int selectedIndex = -1;
	protected int maxHeight = -2;
	/**
	 * A null value means no items are preselected in a multi-choice list.
	 */
	protected Integer[] selectedIndices = null;
	protected int paddingTop = 0;
	protected int widgetLayout = -1;
	protected boolean autoDismiss = true;
	protected View customView;
	protected int buttonColor;
	protected int dividerColor;
	protected int listItemColor;
	protected boolean showMinMax;
	protected int progressStyle;
	protected int progressMax;
	protected int progressColor;
	protected int buttonsHeight;
	protected int buttonsPadding;
	protected DialogInterface.OnShowListener showListener;
	protected boolean checkboxEnabled;
	protected ListAdapter adapter;

	/**
	 * Resolves the accent colour from the context theme. API 21 and later use the framework
	 * colorAccent, and earlier versions use the library's own attribute. md_material_blue_600 is
	 * the fallback when the attribute is missing or cannot be read. The widget colour and all
	 * three button colours start out equal.
	 */
	public MaterialDialogBuilder(Context context) {
		this.context = context;
		final int fallbackColor = context.getResources().getColor(DialogColors.md_material_blue_600);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
			try {
				widgetColor = ta.getColor(0, fallbackColor);
				positiveColor = widgetColor;
				negativeColor = widgetColor;
				neutralColor = widgetColor;
			} catch (Exception ignored) {
				widgetColor = fallbackColor;
				positiveColor = fallbackColor;
				negativeColor = fallbackColor;
				neutralColor = fallbackColor;
			} finally {
				// Recycling in finally returns the TypedArray even when getColor throws.
				ta.recycle();
			}
		} else {
			final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{DialogAttrs.colorAccent});
			try {
				widgetColor = ta.getColor(0, fallbackColor);
				positiveColor = widgetColor;
				negativeColor = widgetColor;
				neutralColor = widgetColor;
			} catch (Exception ignored) {
				widgetColor = fallbackColor;
				positiveColor = fallbackColor;
				negativeColor = fallbackColor;
				neutralColor = fallbackColor;
			} finally {
				// Recycling in finally returns the TypedArray even when getColor throws.
				ta.recycle();
			}
		}
		// Global defaults are applied last, so they override the accent-derived colours.
		applyGlobalDefaults();
	}

	/**
	 * Copies only the non-zero and non-null values from ThemeDefaults, because 0 means "not
	 * configured". A global colour of exactly 0 therefore cannot be applied here. The theme is
	 * always overwritten once defaults exist.
	 */
	private void applyGlobalDefaults() {
		// When getInstance(false) returns null, the builder keeps its own values.
		if (ThemeDefaults.getInstance(false) == null) {
			return;
		}
		ThemeDefaults md = ThemeDefaults.getInstance();
		theme(md.darkTheme ? Theme.DARK : Theme.LIGHT);
		if (md.titleColor != 0) titleColor = md.titleColor;
		if (md.contentColor != 0) contentColor = md.contentColor;
		if (md.positiveColor != 0) positiveColor = md.positiveColor;
		if (md.neutralColor != 0) neutralColor = md.neutralColor;
		if (md.negativeColor != 0) negativeColor = md.negativeColor;
		if (md.buttonColor != 0) buttonColor = md.buttonColor;
		if (md.icon != null) icon = md.icon;
		if (md.dividerColor != 0) dividerColor = md.dividerColor;
		if (md.listItemColor != 0) listItemColor = md.listItemColor;
		if (md.buttonsHeight != 0) buttonsHeight = md.buttonsHeight;
		if (md.buttonsPadding != 0) buttonsPadding = md.buttonsPadding;
		if (md.progressColor != 0) progressColor = md.progressColor;
		if (md.progressStyle != 0) progressStyle = md.progressStyle;
		if (md.progressMax != 0) progressMax = md.progressMax;
	}

	/**
	 * Creates the dialog instance with the styles supplied to the builder,
	 * but does not show the dialog.
	 *
	 * @return The newly created dialog instance.
	 */
	public MaterialDialog build() {
		// The dialog is built as given when it has non-blank content, no title, list items, a
		// custom view or an adapter. Content made only of whitespace counts as empty.
		if (content != null && content.toString().trim().length() > 0
				|| title == null || items != null && items.length != 0 ||
				customView != null || adapter != null) {
			return new MaterialDialog(this);
		}

		// Only a title was given: show it as the content instead
		content = title;
		// This changes the builder itself, so a later build or show finds the title moved into
		// content and no title left.
		title = null;
		return new MaterialDialog(this);
	}

	/**
	 * Set the title of the dialog from a string resource.
	 *
	 * @param titleRes String resource of the title.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder titleRes(int titleRes) {
		// getString throws Resources.NotFoundException for an unknown id.
		return title(context.getString(titleRes));
	}

	/**
	 * Set the single choice callback of the dialog's list.
	 * The index passed to this method is used as the initial choice.
	 *
	 * @param selectedIndex Index of the item to have selected.
	 * @param callback The result callback.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder setSingleChoiceItems(int selectedIndex, ItemSelectionCallback callback) {
		// Switches the list to single-choice mode by clearing the plain and multi-choice
		// callbacks. Whichever mode is set last wins.
		this.selectedIndex = selectedIndex;
		this.listCallback = null;
		this.singleChoiceCallback = callback;
		this.multiChoiceCallback = null;
		return this;
	}

	/**
	 * @param dismisslistener Dismiss Listener for the dialog
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder dismissListener(DialogInterface.OnDismissListener dismisslistener) {
		this.dismissListener = dismisslistener;
		return this;
	}

	/**
	 * Set the medium and regular typeface to be used in the dialog.
	 *
	 * @param medium  Medium typeface to be used in the dialog.
	 * @param regular Regular typeface to be used in the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder typeface(Typeface medium, Typeface regular) {
		this.mediumTypeface = medium;
		this.regularTypeface = regular;
		// Marks the typefaces as supplied by the caller, even when either one is null.
		customTypefaceSet = true;
		return this;
	}

	/**
	 * Set the icon of the dialog.
	 *
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder icon(Drawable drawable) {
		this.icon = drawable;
		return this;
	}

	/**
	 * Set a custom view to be shown in the dialog.
	 *
	 * @param view The custom view.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder customView(View view, boolean wrapInScrollView) {
		this.customView = view;
		this.wrapInScrollView = wrapInScrollView;
		return this;
	}

	/**
	 * Set the dialog to be either dark or light theme.
	 *
	 * @param theme The theme.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder theme(Theme theme) {
		this.theme = theme;
		return this;
	}

	/**
	 * Set the callback of the dialog.
	 *
	 * @param callback The callback of the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder callback(DialogCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Set the title of the dialog.
	 *
	 * @param title The title of the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder title(CharSequence title) {
		this.title = title;
		return this;
	}

	/**
	 * Set the auto dismiss option.
	 *
	 * @param autoDismiss The boolean value to enable or disable the option.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder autoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content.
	 *
	 * @param items List of items to be shown in the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder items(CharSequence[] items) {
		this.items = items;
		return this;
	}

	/**
	 * Set the multi choice callback of the dialog's list.
	 * The indices passed to this method are used as the initial choices.
	 *
	 * @param selectedIndices Integer array of the indices to have selected.
	 * @param callback        The result callback.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder multiChoiceItems(Integer[] selectedIndices, MultiChoiceCallback callback) {
		// Switches the list to multi-choice mode by clearing the plain and single-choice
		// callbacks. Whichever mode is set last wins.
		this.selectedIndices = selectedIndices;
		this.listCallback = null;
		this.singleChoiceCallback = null;
		this.multiChoiceCallback = callback;
		return this;
	}

	/**
	 * Builds and shows in one call, with the same title-to-content rule as build.
	 */
	public MaterialDialog show() {
		MaterialDialog dialog = build();
		dialog.show();
		return dialog;
	}

	/**
	 * Set the title color of the dialog.
	 *
	 * @param color Color value of the title.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder titleColor(int color) {
		this.titleColor = color;
		// The flag records an explicit call, even when the colour equals the -1 default.
		titleColorSet = true;
		return this;
	}

	/**
	 * Set the content text of the dialog.
	 *
	 * @param content The content to be set as the main text of the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder content(CharSequence content) {
		this.content = content;
		return this;
	}

	/**
	 * Set the icon of the dialog from a drawable resource.
	 *
	 * @param iconRes Resource id of a drawable to set.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder iconRes(int iconRes) {
		return icon(context.getResources().getDrawable(iconRes));
	}

	/**
	 * Set the text of the positive button of the dialog.
	 *
	 * @param positiveText Text to be displayed in the positive button of the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder positiveText(CharSequence positiveText) {
		this.positiveText = positiveText;
		return this;
	}

	/**
	 * Set the text of the negative button of the dialog.
	 *
	 * @param negativeText Text to be displayed in the negative button of the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder negativeText(CharSequence negativeText) {
		this.negativeText = negativeText;
		return this;
	}

	/**
	 * Set the color of the content text of the dialog.
	 *
	 * @param color Color value of the content.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder contentColor(int color) {
		this.contentColor = color;
		contentColorSet = true;
		return this;
	}

	/**
	 * Set the content text of the dialog from a string resource.
	 *
	 * @param contentRes The content to be set as the main text of the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder contentRes(int contentRes) {
		// getString throws Resources.NotFoundException for an unknown id.
		return content(context.getString(contentRes));
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content, from an array resource.
	 *
	 * @param items Array resource of the items to be shown in the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder itemsRes(int items) {
		return items(context.getResources().getTextArray(items));
	}

	/**
	 * Set the text of the positive button of the dialog from a string resource.
	 *
	 * @param positiveRes Text resource to be displayed in the positive button of the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder positiveTextRes(int positiveRes) {
		return positiveText(context.getString(positiveRes));
	}

	/**
	 * Set the text of the negative button of the dialog from a string resource.
	 *
	 * @param negativeRes Text resource to be displayed in the negative button of the dialog.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder negativeTextRes(int negativeRes) {
		return negativeText(context.getString(negativeRes));
	}

	/**
	 * Set the color of the positive button text in the dialog.
	 *
	 * @param color Color value of the text.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder positiveColor(int color) {
		this.positiveColor = color;
		return this;
	}

	/**
	 * Set the color of the negative button text in the dialog.
	 *
	 * @param color Color value of the text.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder negativeColor(int color) {
		this.negativeColor = color;
		return this;
	}

	/**
	 * Set the divider color in the dialog.
	 *
	 * @param color Color value of divider.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder dividerColor(int color) {
		this.dividerColor = color;
		return this;
	}

	/**
	 * Set the buttons color in the dialog.
	 *
	 * @param color Color value of buttons.
	 * @return The Builder instance so you can chain calls to it.
	 */
	public MaterialDialogBuilder buttonColor(int color) {
		this.buttonColor = color;
		// The flag records an explicit call, separate from whatever colour the global defaults
		// set.
		buttonColorSet = true;
		return this;
	}
}
