/*
 * Forwards a search view's close event to an optional search callback and returns false, so the
 * search view still performs its own default close handling.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.support.v7.widget.SearchView;

import unnamed.SearchCallback;

class SearchCloseListener implements SearchView.OnCloseListener {
  final NewDBFragmentActivity activity;
  final SearchCallback listener;

  @Override
  public boolean onClose() {

    if (listener != null) listener.onSearchClosed();

    return false;

  }

  SearchCloseListener(final NewDBFragmentActivity activity, final SearchCallback listener) {
    this.activity = activity;
    this.listener = listener;
  }
}
