/*
 * A value object for one audio track, built only by code in this package since the constructor is
 * package-private. The id is the identity the player queue compares, while the title can be
 * changed in place. Artwork is assumed present until a cover load fails, after which rows show
 * defaultArtwork instead.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * One audio row of the media store. Duration is in milliseconds; the uri is the album artwork.
 */
public class Song
{
    private long id;
    private String title;
    private String artist;
    private String album;
    private String path;
    private long duration;
    /**
     * Package-private with no getter, so only code in this package reads it.
     */
    long dateAdded;
    private Uri uri;
    /**
     * Starts true; TrackImageLoadListener sets it false when a cover fails to load.
     */
    private boolean hasArtwork = true;
    private Drawable defaultArtwork;

    Song(long id, String title, String artist, String album, String path, long duration, long dateAdded, Uri uri, Drawable defaultArtwork)
    {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.uri = uri;
        this.defaultArtwork = defaultArtwork;
    }

    public long getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getArtist()
    {
        return artist;
    }

    public String getAlbum()
    {
        return album;
    }

    public String getPath()
    {
        return path;
    }

    public long getDuration()
    {
        return duration;
    }

    public Uri getUri()
    {
        return uri;
    }

    public boolean hasNoArtwork()
    {
        return !hasArtwork;
    }

    public void setHasArtwork(boolean hasArtwork)
    {
        this.hasArtwork = hasArtwork;
    }

    public Drawable getDefaultArtwork()
    {
        return defaultArtwork;
    }

    /**
     * Library songs are local files.
     */
    public boolean isRemote()
    {
        return false;
    }
}
