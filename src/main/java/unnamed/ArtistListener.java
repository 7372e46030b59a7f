/*
 * Callback for a tapped artist row, receiving its ArtistItem.
 */
package unnamed;

public interface ArtistListener {
    void onSelected(ArtistItem item);
}
