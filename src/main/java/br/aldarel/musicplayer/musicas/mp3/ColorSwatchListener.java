/*
 * Handles a tap on a color swatch in the settings list. Only the tapped item is left marked as
 * selected and the adapter redraws. The item's color is then stored as the accent or the primary
 * color, depending on colorType, and the matching preview is tinted with it.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.graphics.PorterDuff;

import java.util.ArrayList;

import unnamed.FolderAdapter;
import unnamed.FolderItem;
import unnamed.FolderListener;
import unnamed.PreferenceHelper;

class ColorSwatchListener implements FolderListener
{
    final NewSettingActivity activity;
    final FolderAdapter adapter;
    /**
     * A value other than 1 or 2 only updates the selection marks.
     */
    final int colorType;

    ColorSwatchListener(NewSettingActivity activity, FolderAdapter adapter, int colorType) {
        this.activity = activity;
        this.adapter = adapter;
        this.colorType = colorType;
    }

    public void onSelected(FolderItem item)
    {
        // The cast requires getItems to return an ArrayList, or it throws ClassCastException.
        ArrayList<FolderItem> items = (ArrayList<FolderItem>) adapter.getItems();

        // Clearing every item first keeps exactly one swatch marked.
        for(FolderItem folderItem : items) {
            folderItem.setSelected(false);
        }

        item.setSelected(true);
        adapter.notifyDataSetChanged();

        // 2 picks the accent color, 1 the primary color.
        if(colorType == 2) {
            activity.accentColor = item.getColor();
            PreferenceHelper.setAccentColor(activity, activity.accentColor);
            activity.accentPreview.setColorFilter(activity.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else if(colorType == 1) {
            activity.primaryColor = item.getColor();
            PreferenceHelper.setPrimaryColor(activity, activity.primaryColor);
            activity.primaryPreview.setColorFilter(activity.primaryColor, PorterDuff.Mode.SRC_ATOP);
            // Only a primary color change also recolors the action bar.
            activity.applyActionBarColor();
        }
    }
}
