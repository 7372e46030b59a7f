/*
 * A playlist kept by id and name, whose membership is a list of song ids and whose Song objects
 * and image are filled in by code in this package through the package-private fields. songIds
 * starts as an empty list, while songs stays null until resolved, so callers of getSongs must
 * handle null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A named list of songs, stored as song ids. The songs are resolved by MusicLibrary; null until
 * then.
 */
public class Playlist
{
    private long id;
    private String name;
    ArrayList<Long> songIds = new ArrayList<Long>();
    ArrayList<Song> songs;
    Drawable image;
    private boolean createItem;

    public Playlist(long id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    void setName(String name)
    {
        this.name = name;
    }

    /**
     * Stores the given list itself rather than a copy, replacing the previous ids.
     */
    public void setSongIds(ArrayList<Long> songIds)
    {
        this.songIds = songIds;
    }

    public ArrayList<Song> getSongs()
    {
        return songs;
    }

    public Drawable getImage()
    {
        return image;
    }

    public int getColor()
    {
        // Every playlist returns the same fixed ARGB colour; the id and name play no part in it.
        return 0xFF7E57C2;
    }

    /**
     * Marks the trailing "add playlist" tile of the home row.
     */
    public void setCreateItem(boolean createItem)
    {
        this.createItem = createItem;
    }

    public boolean isCreateItem()
    {
        return createItem;
    }
}
