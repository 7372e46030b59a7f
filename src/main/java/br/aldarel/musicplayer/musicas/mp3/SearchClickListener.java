/*
 * Click handler for a search control. Each click asks the SearchCallback given at construction, if
 * there is one, to clear its search.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import unnamed.SearchCallback;

/**
 * Forwards clicks to clearSearch. With a null listener the click does nothing.
 */
class SearchClickListener implements View.OnClickListener {
    final NewDBFragmentActivity activity;
    final SearchCallback        listener;

    @Override
    public void onClick(View v) {

        if (listener != null) listener.clearSearch();
    }

    SearchClickListener(final NewDBFragmentActivity activity, final SearchCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
