/*
 * Four search-view events; submit and text change pass the current query string.
 */
package unnamed;

/**
 * Receives the search view's events.
 */
public interface SearchCallback {
    void clearSearch();
    void onSearchSubmitted(String query);
    void onSearchTextChanged(String query);
    void onSearchClosed();
}
