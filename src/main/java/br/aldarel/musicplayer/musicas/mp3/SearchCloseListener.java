package br.aldarel.musicplayer.musicas.mp3;

import android.support.v7.widget.SearchView;

import unnamed.SearchListener;

/**
 * Notifies an optional listener when the SearchView closes.
 */
class SearchCloseListener implements SearchView.OnCloseListener {
  final NewDBFragmentActivity activity;
  final SearchListener listener;

  @Override
  public boolean onClose() {

    if (listener != null) listener.onSearchClose();

    // Returning false lets SearchView still run its default close handling.
    return false;

  }

  SearchCloseListener(final NewDBFragmentActivity activity, final SearchListener listener) {
    this.activity = activity;
    this.listener = listener;
  }
}
