/*
 * A name plus the songs MusicLibrary groups under it; tracks and image are package-visible so
 * MusicLibrary fills them directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A named group of songs: an artist or an album.
 */
public class AlbumItem
{
    private String name;
    ArrayList<Song> tracks = new ArrayList<Song>();
    Drawable image;

    AlbumItem(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public ArrayList<Song> getTracks()
    {
        return tracks;
    }

    public Drawable getImage()
    {
        return image;
    }
}
