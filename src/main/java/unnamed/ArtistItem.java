/*
 * MusicLibrary.loadFolders fills the name with a folder's last path segment and the details with
 * its full path.
 */
package unnamed;

/**
 * A folder of songs; the details are the folder's path.
 */
public class ArtistItem extends AlbumItem
{
    private String details;

    ArtistItem(String name, String details)
    {
        super(name);
        this.details = details;
    }

    public String getDetails()
    {
        return details;
    }
}
