package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import unnamed.SearchCallback;

/**
 * Forwards clicks to onClearClick. With a null listener the click does nothing.
 */
class ButtonClickListener implements View.OnClickListener {
    final NewDBFragmentActivity activity;
    final SearchCallback        listener;

    @Override
    public void onClick(View v) {

        if (listener != null) listener.clearSearch();
    }

    ButtonClickListener(final NewDBFragmentActivity activity, final SearchCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
