/*
 * Callback for a tapped category row, receiving its Album.
 */
package unnamed;

public interface CategoryListener {
    void onSelected(Album item);
}
