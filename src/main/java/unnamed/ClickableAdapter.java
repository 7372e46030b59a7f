/*
 * Index i of each array belongs to tab id i + 1, so the three arrays must keep the same length and
 * order.
 */
package unnamed;

/**
 * The six library tabs, in id order 1..6: all songs, artists, albums, folders, recently played,
 * recently added. Implementors read the arrays as their own constants.
 */
public interface ClickableAdapter {
    int[] titleResIds = {R.string.label_all_music, R.string.label_artists, R.string.label_album,
            R.string.label_folder, R.string.label_recent_played, R.string.label_recent_added};
    int[] subtitleResIds = {R.string.fmt_count_songs, R.string.fmt_count_artists, R.string.fmt_count_albums,
            R.string.fmt_count_folders, R.string.fmt_count_recent_played, R.string.fmt_count_recent_added};
    int[] iconResIds = {R.drawable.ic_cat_music, R.drawable.ic_cat_artist, R.drawable.ic_cat_album,
            R.drawable.ic_cat_folder, R.drawable.ic_cat_recent_played, R.drawable.ic_cat_recent_added};
    /**
     * Same array object as iconResIds, so menu and tab icons can never differ.
     */
    int[] menuIconIds = iconResIds;

    /**
     * Does nothing unless an implementor overrides it.
     */
    default void onFinishCleanup() {}
}
