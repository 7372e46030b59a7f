/*
 * Bridges search view text events to an optional search callback: each text change is passed on as
 * typed, while a submit first collapses the activity's search and then reports the query.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.support.v7.widget.SearchView;

import unnamed.SearchCallback;

class SearchQueryListener implements SearchView.OnQueryTextListener {
  final NewDBFragmentActivity activity;
  final SearchCallback        listener;

  @Override
  public boolean onQueryTextChange(final String query) {

    if (listener != null) listener.onSearchTextChanged(query);

    // Returning true marks the event as handled, so the search view takes no default action.
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(final String query) {

    activity.collapseSearch();

    if (listener != null) listener.onSearchSubmitted(query);

    return true;

  }

  SearchQueryListener(final NewDBFragmentActivity activity, final SearchCallback listener) {
    this.activity = activity;
    this.listener = listener;
  }
}
