/*
 * Callback for a tapped album row, receiving that row's AlbumItem.
 */
package unnamed;

public interface AlbumListener {
    void onSelected(AlbumItem item);
}
