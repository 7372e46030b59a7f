package unnamed;

/**
 * Receives the search view's events.
 */
public interface SearchCallback {
    void clearSearch();
    void findAudioIdByPath(String query);
    void onSearchTextChanged(String query);
    void onMusicUpdated();
}
