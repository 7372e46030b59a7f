/*
 * Callback for a tapped HtmlItemAdapter item, receiving its Playlist.
 */
package unnamed;

public interface HtmlItemListener {
    void onSelected(Playlist item);
}
