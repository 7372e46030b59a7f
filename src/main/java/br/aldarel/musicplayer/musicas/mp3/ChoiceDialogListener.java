/*
 * Handles a pick in the theme dialog: item 0 stores theme mode 1 and item 1 stores mode 2, then
 * the dialog closes and navigateToMain(true) runs.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import com.dialog.materialdialogs.MaterialDialog;

import unnamed.PreferenceHelper;

class ChoiceDialogListener implements com.dialog.materialdialogs.ItemSelectionCallback
{
    final NewSettingActivity activity;

    ChoiceDialogListener(NewSettingActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(MaterialDialog dialog, View view, int which, CharSequence text)
    {
        // Any other index stores nothing but still dismisses the dialog and navigates.
        if(which == 0) {
            PreferenceHelper.setThemeMode(activity, 1);
        } else if(which == 1) {
            PreferenceHelper.setThemeMode(activity, 2);
        }

        dialog.dismiss();
        activity.navigateToMain(true);
    }
}
