/*
 * Builds a dialog's entire view tree in code from one builder, then sends button and list clicks
 * back to that builder's callbacks. The constructor stacks title, content, custom view, list and
 * button bar into one vertical LinearLayout, adding each only when the builder supplies it, then
 * sets it as content and registers a layout listener. Buttons carry their DialogAction as a view
 * tag for onClick to read. List clicks change the selection in builder.selectedIndex or
 * selectedIndicesList and notify the adapter so the rows redraw.
 */
package com.dialog.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.aldarel.musicplayer.musicas.mp3.R;

/**
 * The dialog a {@link MaterialDialogBuilder} describes: an optional icon and title, content, a
 * custom view or a list, and the positive and negative buttons. The views are built in code.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Chosen once in the constructor from which builder callback is set; single-choice is checked
	 * before multi-choice, so it wins when both are set.
	 */
	public enum ListType {
		REGULAR, SINGLE, MULTI
	}

	protected final MaterialDialogBuilder builder;
	protected ListType listType;
	/**
	 * Checked rows of a MULTI list, toggled by onItemClick; null when the builder has no items.
	 */
	protected List<Integer> selectedIndicesList;
	protected int defaultItemColor;
	protected View rootView;
	private DialogListAdapter listAdapter;
	private DialogLayoutListener layoutListener;

	protected MaterialDialog(MaterialDialogBuilder builder) {
		super(builder.context);
		this.builder = builder;
		// Must come before the setContentView call further down, since the platform refuses window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Context context = builder.context;
		// Side padding in pixels, e.g. density 2.0 gives (int)(48 + 0.5) = 48.
		final int pad = dp(24);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(0, pad, 0, dp(8));
		rootView = root;

		// The icon lives inside the title row, so an icon without a title is never shown.
		if (builder.title != null) {
			LinearLayout titleFrame = new LinearLayout(context);
			titleFrame.setGravity(Gravity.CENTER_VERTICAL | gravityOf(builder.titleGravity));
			titleFrame.setPadding(pad, 0, pad, dp(16));
			if (builder.icon != null) {
				ImageView iconView = new ImageView(context);
				iconView.setImageDrawable(builder.icon);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(40), dp(40));
				params.rightMargin = dp(16);
				titleFrame.addView(iconView, params);
			}
			TextView titleView = new TextView(context);
			titleView.setText(builder.title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			// -1 means the title colour was not set.
			if (builder.titleColor != -1) {
				titleView.setTextColor(builder.titleColor);
			}
			setTypeface(titleView, builder.mediumTypeface);
			titleFrame.addView(titleView);
			root.addView(titleFrame, matchWrap());
		}

		if (builder.content != null) {
			TextView contentView = new TextView(context);
			contentView.setText(builder.content);
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			contentView.setLineSpacing(0, builder.lineSpacing);
			contentView.setGravity(gravityOf(builder.contentGravity));
			contentView.setPadding(pad, 0, pad, dp(16));
			if (builder.contentColor != -1) {
				contentView.setTextColor(builder.contentColor);
			}
			setTypeface(contentView, builder.regularTypeface);
			root.addView(contentView, matchWrap());
		}

		if (builder.customView != null) {
			View custom = builder.customView;
			// Only the ScrollView gets the side padding; an unwrapped custom view is added edge to
			// edge.
			if (builder.wrapInScrollView) {
				ScrollView scrollView = new ScrollView(context);
				scrollView.setPadding(pad, 0, pad, 0);
				scrollView.addView(custom);
				custom = scrollView;
			}
			root.addView(custom, matchWrap());
		}

		if (builder.items != null) {
			if (builder.singleChoiceCallback != null) {
				listType = ListType.SINGLE;
			} else if (builder.multiChoiceCallback != null) {
				listType = ListType.MULTI;
			} else {
				listType = ListType.REGULAR;
			}
			// Copied into an ArrayList because Arrays.asList is fixed-size and onItemClick adds
			// and removes entries; the copy also leaves builder.selectedIndices untouched.
			selectedIndicesList = builder.selectedIndices != null
					? new ArrayList<Integer>(Arrays.asList(builder.selectedIndices)) : new ArrayList<Integer>();
			// A listItemColor of 0 counts as unset and falls back to the content colour.
			defaultItemColor = builder.listItemColor != 0 ? builder.listItemColor : builder.contentColor;
			int layoutRes = listType == ListType.SINGLE ? R.layout.md_listitem_singlechoice
					: listType == ListType.MULTI ? R.layout.md_listitem_multichoice : R.layout.md_listitem;
			listAdapter = new DialogListAdapter(this, context, layoutRes, DialogIds.title, builder.items);
			ListView listView = new ListView(context);
			// A divider colour of 0 keeps the ListView's default divider; any other value gives a
			// 1-pixel line in that colour.
			if (builder.dividerColor != 0) {
				listView.setDivider(new ColorDrawable(builder.dividerColor));
				listView.setDividerHeight(1);
			}
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(this);
			root.addView(listView, matchWrap());
		}

		if (builder.positiveText != null || builder.negativeText != null) {
			LinearLayout buttonBar = new LinearLayout(context);
			buttonBar.setGravity(gravityOf(builder.buttonsGravity));
			buttonBar.setPadding(dp(8), dp(8), dp(8), 0);
			// Negative is added first, so it comes before positive in the bar; no neutral button
			// is built here.
			if (builder.negativeText != null) {
				buttonBar.addView(createButton(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE));
			}
			if (builder.positiveText != null) {
				buttonBar.addView(createButton(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE));
			}
			root.addView(buttonBar, matchWrap());
		}

		setContentView(root);
		layoutListener = new DialogLayoutListener(this);
		root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		if (builder.dismissListener != null) setOnDismissListener(builder.dismissListener);
		if (builder.cancelListener != null) setOnCancelListener(builder.cancelListener);
		if (builder.keyListener != null) setOnKeyListener(builder.keyListener);
		if (builder.showListener != null) setOnShowListener(builder.showListener);
	}

	/**
	 * Called once the root view has a width. The layout needs no further passes, so the listener
	 * is removed.
	 */
	void updateLayout() {
		rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
	}

	void setTypeface(TextView text, Typeface typeface) {
		if (typeface != null) {
			text.setTypeface(typeface);
		}
	}

	/**
	 * The DialogAction stored as the tag is all onClick has to tell which button fired; a
	 * buttonColor of 0 leaves the background unset.
	 */
	private TextView createButton(CharSequence text, int color, DialogAction action) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setAllCaps(true);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		button.setTextColor(color);
		button.setGravity(Gravity.CENTER);
		button.setMinWidth(dp(64));
		button.setMinHeight(dp(36));
		button.setPadding(dp(8), 0, dp(8), 0);
		if (builder.buttonColor != 0) {
			button.setBackgroundColor(builder.buttonColor);
		}
		setTypeface(button, builder.mediumTypeface);
		button.setTag(action);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * A button runs the callback first, then closes the dialog when auto-dismiss is on.
	 */
	@Override
	public void onClick(View v) {
		if (builder.callback != null) {
			if (v.getTag() == DialogAction.NEGATIVE) {
				builder.callback.onNegative(this);
			} else {
				builder.callback.onPositive(this);
			}
		}
		// The callback runs before dismiss, so it still sees the dialog open; without autoDismiss
		// the dialog stays up.
		if (builder.autoDismiss) {
			dismiss();
		}
	}

	/**
	 * A single-choice list without a positive button reports the choice at once.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index goes into builder.selectedIndex before the redraw; when a positive button
		// exists no callback runs here and the choice just waits there.
		if (listType == ListType.SINGLE) {
			builder.selectedIndex = position;
			listAdapter.notifyDataSetChanged();
			if (builder.positiveText == null) {
				builder.singleChoiceCallback.onItemSelected(this, view, position, builder.items[position]);
				if (builder.autoDismiss) {
					dismiss();
				}
			}
		} else if (listType == ListType.MULTI) {
			// Integer.valueOf makes this remove(Object), dropping by value; a plain int would call
			// remove(int) and drop by index. Toggle example: with [3], a click on row 3 gives [],
			// a click on row 5 gives [3, 5].
			if (!selectedIndicesList.remove(Integer.valueOf(position))) {
				selectedIndicesList.add(position);
			}
			listAdapter.notifyDataSetChanged();
		} else {
			// A regular list's callback is optional, but autoDismiss still closes the dialog.
			if (builder.listCallback != null) {
				builder.listCallback.onItemSelected(this, view, position, builder.items[position]);
			}
			if (builder.autoDismiss) {
				dismiss();
			}
		}
	}

	private static int gravityOf(GravityEnum gravity) {
		switch (gravity) {
			case CENTER:
				return Gravity.CENTER_HORIZONTAL;
			case END:
				return Gravity.END;
			default:
				return Gravity.START;
		}
	}

	private static LinearLayout.LayoutParams matchWrap() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, dp(5) is (int)(7.5 + 0.5) = 8.
	 */
	private int dp(int value) {
		return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
