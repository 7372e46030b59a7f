/*
 * Callback for a tapped folder row, receiving its FolderItem.
 */
package unnamed;

public interface FolderListener {
    void onSelected(FolderItem item);
}
