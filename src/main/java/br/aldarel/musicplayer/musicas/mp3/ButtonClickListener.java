package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import unnamed.SearchListener;

/**
 * Forwards clicks to onClearClick. With a null listener the click does nothing.
 */
class ButtonClickListener implements View.OnClickListener {
    final NewDBFragmentActivity activity;
    final SearchListener        listener;

    @Override
    public void onClick(View v) {

        if (listener != null) listener.onClearClick();
    }

    ButtonClickListener(final NewDBFragmentActivity activity, final SearchListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
