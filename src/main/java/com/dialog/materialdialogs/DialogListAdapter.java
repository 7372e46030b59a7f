/*
 * Turns the builder's item texts into list rows, setting each row's text, color and typeface and
 * checking its radio button or checkbox according to the dialog's list type. Row ids equal
 * positions and are reported as stable.
 */
package com.dialog.materialdialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import unnamed.ColorResolver;

class DialogListAdapter extends ArrayAdapter<CharSequence> {

	final MaterialDialog dialog;
	final int itemColor;

	public DialogListAdapter(MaterialDialog dialog, Context context, int layoutRes, int viewId, CharSequence[] titles) {
		super(context, layoutRes, viewId, titles);
		this.dialog = dialog;
		// Resolved once from the md_item_color theme attribute, falling back to
		// dialog.defaultItemColor, and then applied to every row.
		itemColor = ColorResolver.resolveColor(getContext(), DialogAttrs.md_item_color, dialog.defaultItemColor);
	}


	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView titleTextView = view.findViewById(DialogIds.title);

		// SINGLE checks the radio button when position equals builder.selectedIndex, MULTI checks
		// the box when selectedIndicesList contains position, and other list types leave the
		// control untouched.
		switch (dialog.listType) {
			case SINGLE:
				RadioButton radioButton = view.findViewById(DialogIds.control);
				radioButton.setChecked(dialog.builder.selectedIndex == position);
				break;
			case MULTI:
				CheckBox checkBox = view.findViewById(DialogIds.control);
				checkBox.setChecked(dialog.selectedIndicesList.contains(position));
				break;
		}
		// Text is read from dialog.builder.items by position, not from the adapter's own titles
		// array.
		titleTextView.setText(dialog.builder.items[position]);
		titleTextView.setTextColor(itemColor);
		dialog.setTypeface(titleTextView, dialog.builder.regularTypeface);


		// Tag the item view as "index:text"
		view.setTag(position + ":" + dialog.builder.items[position]);

		return view;
	}
}
