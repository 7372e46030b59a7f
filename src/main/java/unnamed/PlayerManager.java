/*
 * Holds the single play queue and its current song for the whole process, reached through a lazily
 * created singleton. Songs are matched by id, not by object, so a queue rebuilt from fresh Song
 * objects still finds the current song. Every change to the queue recomputes currentIndex from
 * currentSong. The MediaPlayer and Equalizer are only held here: onPlayerStopped forgets them but
 * keeps the queue, while release empties everything.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;

import java.util.ArrayList;

/**
 * The play queue and its current song, plus the MediaPlayer and Equalizer that MusicService
 * hands over while it has them.
 */
public class PlayerManager
{
    private static PlayerManager instance;

    private ArrayList<Song> queue;
    private Song currentSong;
    /**
     * -1 means there is no current song or the queue does not hold it; currentSong can still be
     * set while this is -1.
     */
    private int currentIndex = -1;
    private MediaPlayer player;
    private Equalizer equalizer;

    public static synchronized PlayerManager getInstance()
    {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public ArrayList<Song> getQueue()
    {
        return queue;
    }

    /**
     * The current song keeps its place if the new queue holds it.
     */
    public void setQueue(ArrayList<Song> queue)
    {
        this.queue = queue;
        // If the new queue lacks the current song, the index becomes -1 but currentSong is kept,
        // so a later queue that holds it again restores the index.
        currentIndex = indexOf(currentSong);
    }

    public Song getCurrentSong()
    {
        return currentSong;
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * Makes the song current if the queue holds it. The player itself is left to the service.
     */
    public boolean play(Song song)
    {
        // With no queue yet, a copy of the library's songs becomes the queue, as the next and
        // previous buttons do; so the first song plays at launch.
        if (queue == null && MusicLibrary.getInstance().getAllSongs() != null) {
            setQueue(new ArrayList<Song>(MusicLibrary.getInstance().getAllSongs()));
        }
        int index = indexOf(song);
        if (index < 0) {
            return false;
        }
        // Takes the queue's own instance, so currentSong is the object the queue holds, which need
        // not be the argument.
        currentSong = queue.get(index);
        currentIndex = index;
        return true;
    }

    public boolean removeSong(Song song)
    {
        int index = indexOf(song);
        if (index < 0) {
            return false;
        }
        queue.remove(index);
        // Removing the current song leaves currentIndex at -1 while currentSong stays set;
        // removing an earlier song shifts it down, e.g. current at 3, remove index 1, new index 2.
        currentIndex = indexOf(currentSong);
        return true;
    }

    public MediaPlayer getPlayer()
    {
        return player;
    }

    public void setPlayer(MediaPlayer player)
    {
        this.player = player;
    }

    public Equalizer getEqualizer()
    {
        return equalizer;
    }

    public void setEqualizer(Equalizer equalizer)
    {
        this.equalizer = equalizer;
    }

    public void onPlayerStopped()
    {
        player = null;
        equalizer = null;
    }

    public void release()
    {
        queue = null;
        currentSong = null;
        currentIndex = -1;
        player = null;
        equalizer = null;
    }

    private int indexOf(Song song)
    {
        if (song == null || queue == null) {
            return -1;
        }
        for (int i = 0; i < queue.size(); i++) {
            // Compares ids only and returns the first match, so with queue ids [5, 9, 5] and a
            // song of id 5 the result is 0.
            if (queue.get(i).getId() == song.getId()) {
                return i;
            }
        }
        return -1;
    }
}
