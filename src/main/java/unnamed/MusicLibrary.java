/*
 * Singleton cache of the device's music: one media-store query yields Song objects that the load
 * methods regroup into the lists the screens show. Each load fills one field, and most reuse
 * allSongs when it is loaded, otherwise querying again; songsById keeps a song's object the same
 * across queries either way. Playlists, favorites and the recently-played id order persist as text
 * and are re-resolved against current songs on every load. Mutators change the in-memory lists in
 * place and write storage straight after, and deleteSong walks every list so none keeps a removed
 * song.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import br.aldarel.musicplayer.musicas.mp3.playerservice.MusicService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The songs of the media store and the lists built from them. Each getter returns null until its
 * load has run. Playlists and favorites are files in the storage dir; recently played is kept in
 * the app's own preferences.
 */
public class MusicLibrary
{
    /**
     * Both JSON files live in the external storage directory named by the root_dir string.
     */
    private static final String PLAYLISTS_FILE = "playlists.json";
    private static final String FAVORITES_FILE = "favorites.json";
    /**
     * Recently played ids are one comma-separated string under this key in a private preferences
     * file.
     */
    private static final String RECENT_PREFS = "recently_played";
    private static final String RECENT_KEY = "ids";

    private static MusicLibrary instance;

    // One Song object per id, shared by every list, so a rename shows everywhere
    private HashMap<Long, Song> songsById = new HashMap<Long, Song>();

    /**
     * Null until loadAllSongs; songs() and getCurrentList use it once it is loaded.
     */
    private ArrayList<Song> allSongs;
    /**
     * Newest first; filled by both loadAllSongs and loadRecentlyAdded.
     */
    private ArrayList<Song> recentlyAdded;
    /**
     * Null until loadRecentlyPlayed; until then addRecentlyPlayed updates only the stored ids.
     */
    private ArrayList<Song> recentlyPlayed;
    private ArrayList<AlbumItem> artists;
    private ArrayList<AlbumItem> albums;
    private ArrayList<ArtistItem> folders;
    private ArrayList<Playlist> playlists;
    private Playlist favorites;
    private ArrayList<Album> menuItems;
    /**
     * Defaults to 0; getCurrentList falls back to all songs when no loaded playlist has this id.
     */
    private long activePlaylistId;

    /**
     * Synchronized so two threads making the first call still share one instance.
     */
    public static synchronized MusicLibrary getInstance()
    {
        if (instance == null) {
            instance = new MusicLibrary();
        }
        return instance;
    }

    public void loadAllSongs(Context context)
    {
        // recentlyAdded is sorted from this same list, so both hold the same Song objects.
        allSongs = querySongs(context);
        recentlyAdded = byDateAdded(allSongs);
    }

    public ArrayList<Song> getAllSongs()
    {
        return allSongs;
    }

    /**
     * Songs whose title starts with the text, ignoring case.
     */
    public ArrayList<Song> getMusicsStartingWith(String text)
    {
        ArrayList<Song> result = new ArrayList<Song>();
        // An unloaded library gives an empty list; text must be non-null. Both sides are lowered
        // with the default locale, so "be" matches "Beat It", and empty text matches every song
        // with a title.
        if (allSongs != null) {
            String prefix = text.toLowerCase();
            for (Song song : allSongs) {
                if (song.getTitle() != null && song.getTitle().toLowerCase().startsWith(prefix)) {
                    result.add(song);
                }
            }
        }
        return result;
    }

    public void loadArtists(Context context)
    {
        artists = groupByName(songs(context), true);
    }

    public ArrayList<AlbumItem> getArtists()
    {
        return artists;
    }

    public void loadAlbums(Context context)
    {
        albums = groupByName(songs(context), false);
        for (AlbumItem album : albums) {
            // One art stream is opened per album, on the calling thread.
            album.image = cover(context, album.tracks);
        }
    }

    /**
     * Groups the songs by artist or by album name, in name order.
     */
    private static ArrayList<AlbumItem> groupByName(ArrayList<Song> songs, boolean byArtist)
    {
        // Case-insensitive keys, so "Queen" and "queen" share one group named by the spelling seen
        // first; a null name throws NullPointerException from the comparator. Example: albums "b",
        // "A", "b" give [A with 1 track, b with 2].
        TreeMap<String, AlbumItem> groups = new TreeMap<String, AlbumItem>(String.CASE_INSENSITIVE_ORDER);
        for (Song song : songs) {
            String name = byArtist ? song.getArtist() : song.getAlbum();
            AlbumItem item = groups.get(name);
            if (item == null) {
                item = new AlbumItem(name);
                groups.put(name, item);
            }
            item.tracks.add(song);
        }
        return new ArrayList<AlbumItem>(groups.values());
    }

    public ArrayList<AlbumItem> getAlbums()
    {
        return albums;
    }

    public void loadFolders(Context context)
    {
        // Keyed by the full parent path in plain case-sensitive String order, so two folders with
        // the same last segment stay separate.
        TreeMap<String, ArtistItem> groups = new TreeMap<String, ArtistItem>();
        for (Song song : songs(context)) {
            // A path without a separator has no parent and lands in a group keyed and named "/";
            // "/sdcard/Music/a.mp3" lands under key "/sdcard/Music", named "Music".
            File dir = new File(song.getPath()).getParentFile();
            String path = dir != null ? dir.getPath() : "/";
            ArtistItem item = groups.get(path);
            if (item == null) {
                item = new ArtistItem(dir != null ? dir.getName() : path, path);
                groups.put(path, item);
            }
            item.tracks.add(song);
        }
        folders = new ArrayList<ArtistItem>(groups.values());
    }

    public ArrayList<ArtistItem> getFolders()
    {
        return folders;
    }

    /**
     * Genres are not listed anywhere.
     */
    public void loadGenres(Context context)
    {
    }

    public void loadRecentlyAdded(Context context)
    {
        recentlyAdded = byDateAdded(songs(context));
    }

    public ArrayList<Song> getRecentlyAdded()
    {
        return recentlyAdded;
    }

    public void loadRecentlyPlayed(Context context)
    {
        // Ids keep their stored order, most recent first, and ids with no current song are
        // dropped.
        recentlyPlayed = resolve(context, readRecentIds(context));
    }

    public ArrayList<Song> getRecentlyPlayed()
    {
        return recentlyPlayed;
    }

    /**
     * Moves the song to the top of the history and saves it. The list is changed in place, so a
     * screen showing it follows after a refresh.
     */
    public void addRecentlyPlayed(Context context, Song song)
    {
        ArrayList<Long> ids = readRecentIds(context);
        // The long id boxes to Long, so remove(Object) drops it by value; e.g. stored [7, 3, 9]
        // and playing 3 gives [3, 7, 9].
        ids.remove(song.getId());
        ids.add(0, song.getId());
        saveRecentIds(context, ids);

        if (recentlyPlayed != null) {
            // Mirrors the same move on the loaded list so it matches storage without a reload.
            removeById(recentlyPlayed, song.getId());
            recentlyPlayed.add(0, song);
        }
    }

    public void loadPlaylists(Context context)
    {
        ArrayList<Playlist> list = new ArrayList<Playlist>();
        // A missing file gives an empty list; a read or parse failure stops reading but keeps the
        // playlists parsed before it, since the list is assigned afterwards either way.
        try {
            String text = readFile(context, PLAYLISTS_FILE);
            if (text != null) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    list.add(fromJson(context, array.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playlists = list;
    }

    public ArrayList<Playlist> getPlaylists()
    {
        return playlists;
    }

    public Playlist getPlaylistById(long id)
    {
        // Linear scan; null when playlists are not loaded or the id is absent.
        if (playlists != null) {
            for (Playlist playlist : playlists) {
                if (playlist.getId() == id) {
                    return playlist;
                }
            }
        }
        return null;
    }

    /**
     * The new playlist goes last.
     */
    public void createPlaylist(Context context, Playlist playlist)
    {
        if (playlists == null) {
            playlists = new ArrayList<Playlist>();
        }
        // songIds must be set before this call; songs and cover are rebuilt from those ids,
        // dropping any with no current song.
        playlist.songs = resolve(context, playlist.songIds);
        playlist.image = cover(context, playlist.songs);
        playlists.add(playlist);
        savePlaylists(context);
    }

    public void renamePlaylist(Context context, Playlist playlist, String name)
    {
        playlist.setName(name);
        // Rewrites the whole playlists file for one name change.
        savePlaylists(context);
    }

    /**
     * Deletes the playlist from the list and from storage.
     */
    public void deletePlaylist(Context context, Playlist playlist)
    {
        if (playlists != null) {
            playlists.remove(playlist);
        }
        savePlaylists(context);
    }

    public void addSongToPlaylist(Context context, Song song, Playlist playlist, boolean save, PlaylistCallback callback)
    {
        // A song already present changes nothing and saves nothing, yet the callback still runs.
        // The cover follows the first song, so appending changes it only when the list was empty.
        if (!playlist.songIds.contains(song.getId())) {
            playlist.songIds.add(song.getId());
            if (playlist.songs == null) {
                playlist.songs = new ArrayList<Song>();
            }
            playlist.songs.add(song);
            playlist.image = cover(context, playlist.songs);
            // save picks the favorites file or the playlists file by identity.
            save(context, playlist);
        }

        if (callback != null) {
            callback.execute();
        }
    }

    public void removeFromPlaylist(Context context, Song song, Playlist playlist, PlaylistCallback callback)
    {
        // Saves even when the song was not in the list; removing the last song leaves the cover
        // null.
        playlist.songIds.remove(song.getId());
        if (playlist.songs != null) {
            removeById(playlist.songs, song.getId());
        }
        playlist.image = cover(context, playlist.songs);
        save(context, playlist);

        if (callback != null) {
            callback.execute();
        }
    }

    public void loadFavorites(Context context)
    {
        Playlist playlist = null;
        try {
            String text = readFile(context, FAVORITES_FILE);
            if (text != null) {
                playlist = fromJson(context, new JSONObject(text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unreadable file yields an empty in-memory playlist with id -1, first
        // written on its next save.
        if (playlist == null) {
            playlist = new Playlist(-1, "favorites");
            playlist.songs = new ArrayList<Song>();
        }
        favorites = playlist;
    }

    public Playlist getFavoritePlaylist()
    {
        return favorites;
    }

    /**
     * Drops the song from every list and saves the stored ones. The file and its media store row
     * are the caller's.
     */
    public void deleteSong(Context context, Song song)
    {
        long id = song.getId();
        songsById.remove(id);
        removeById(allSongs, id);
        removeById(recentlyAdded, id);
        removeById(recentlyPlayed, id);
        // removeFromGroups also drops any artist, album or folder left empty.
        removeFromGroups(artists, id);
        removeFromGroups(albums, id);
        removeFromGroups(folders, id);

        ArrayList<Long> ids = readRecentIds(context);
        if (ids.remove(id)) {
            saveRecentIds(context, ids);
        }

        // The playlists file is rewritten whenever playlists are loaded, even if none held the
        // song; favorites are written only when they did.
        if (playlists != null) {
            for (Playlist playlist : playlists) {
                if (playlist.songIds.remove(id)) {
                    removeById(playlist.songs, id);
                    playlist.image = cover(context, playlist.songs);
                }
            }
            savePlaylists(context);
        }
        if (favorites != null && favorites.songIds.remove(id)) {
            removeById(favorites.songs, id);
            favorites.image = cover(context, favorites.songs);
            save(context, favorites);
        }
    }

    /**
     * Queues a copy of the list and starts the song. A song the list lacks is played within all
     * songs.
     */
    public void playSong(Context context, Song song, ArrayList<Song> list, boolean addToRecent, PlaylistCallback callback)
    {
        // Falls back to all songs when the list is null or lacks the song; the queue gets a copy,
        // so later edits to the source list leave it unchanged.
        if (list == null || indexOf(list, song.getId()) < 0) {
            list = allSongs;
        }
        PlayerManager.getInstance().setQueue(list != null ? new ArrayList<Song>(list) : null);

        // History and the service start only when play returns true; the callback runs either way.
        if (PlayerManager.getInstance().play(song)) {
            if (addToRecent) {
                addRecentlyPlayed(context, song);
            }
            Intent intent = new Intent(context, MusicService.class);
            // The service action is the app's package name plus ".action.PLAY".
            intent.setAction(context.getPackageName() + ".action.PLAY");
            context.startService(intent);
        }

        if (callback != null) {
            callback.execute();
        }
    }

    public void setMenuItems(ArrayList<Album> menuItems)
    {
        this.menuItems = menuItems;
    }

    public ArrayList<Album> getMenuItems()
    {
        return menuItems;
    }

    public void setActivePlaylist(long id)
    {
        activePlaylistId = id;
    }

    /**
     * The active playlist's songs, else all songs.
     */
    public ArrayList<Song> getCurrentList()
    {
        Playlist playlist = getPlaylistById(activePlaylistId);
        // A playlist whose songs are still null also falls back to all songs.
        if (playlist != null && playlist.songs != null) {
            return playlist.songs;
        }
        return allSongs;
    }

    public void release()
    {
        // Clears every cache and the song map; getters return null until the next loads, while the
        // singleton itself stays.
        songsById.clear();
        allSongs = null;
        recentlyAdded = null;
        recentlyPlayed = null;
        artists = null;
        albums = null;
        folders = null;
        playlists = null;
        favorites = null;
        menuItems = null;
        activePlaylistId = 0;
    }

    private ArrayList<Song> songs(Context context)
    {
        // When allSongs is not loaded this queries again on every call, though songsById still
        // hands back the same Song objects.
        return allSongs != null ? allSongs : querySongs(context);
    }

    private ArrayList<Song> querySongs(Context context)
    {
        ArrayList<Song> songs = new ArrayList<Song>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED
        };
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return songs;
        }
        // One default artwork drawable is shared by every Song created in this query.
        Drawable artwork = context.getResources().getDrawable(R.drawable.default_artwork);
        try {
            while (cursor.moveToNext()) {
                // Column indices follow the projection order: 0 id, 1 title, 2 artist, 3 album, 4
                // album id, 5 path, 6 duration, 7 date added.
                long id = cursor.getLong(0);
                Song song = songsById.get(id);
                // A cached Song is reused as is, so its fields keep the values of the query that
                // created it.
                if (song == null) {
                    // Album art is addressed by the row's ALBUM_ID under the media store's
                    // albumart path.
                    Uri uri = Uri.parse("content://media/external/audio/albumart/" + cursor.getLong(4));
                    song = new Song(id, cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(5), cursor.getLong(6), cursor.getLong(7), uri, artwork);
                    songsById.put(id, song);
                }
                songs.add(song);
            }
        } finally {
            // Closed in finally so a failing row still releases the cursor.
            cursor.close();
        }
        return songs;
    }

    // The album cover of the first song, else that song's default artwork; none without songs
    private static Drawable cover(Context context, ArrayList<Song> songs)
    {
        if (songs == null || songs.isEmpty()) {
            return null;
        }
        Song song = songs.get(0);
        try {
            InputStream in = context.getContentResolver().openInputStream(song.getUri());
            try {
                return Drawable.createFromStream(in, null);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // openInputStream reports missing art as FileNotFoundException, an IOException, which
            // selects the default artwork.
            return song.getDefaultArtwork();
        }
    }

    private ArrayList<Song> byDateAdded(ArrayList<Song> songs)
    {
        // Sorts a copy so the source order stays put; the reversed compare puts newest first, e.g.
        // dates 100 and 200 give 200 first. The sort is stable, so equal dates keep the title
        // order of the query.
        ArrayList<Song> sorted = new ArrayList<Song>(songs);
        Collections.sort(sorted, new Comparator<Song>() {
            @Override
            public int compare(Song a, Song b)
            {
                return Long.compare(b.dateAdded, a.dateAdded);
            }
        });
        return sorted;
    }

    // The songs of the ids, in their order; ids no longer in the media store are skipped
    private ArrayList<Song> resolve(Context context, ArrayList<Long> ids)
    {
        ArrayList<Song> all = songs(context);
        ArrayList<Song> result = new ArrayList<Song>();
        // Each lookup scans all songs, so cost grows with ids times songs. Example: ids [5, 2]
        // with song 5 gone give [song 2].
        for (Long id : ids) {
            int index = indexOf(all, id);
            if (index >= 0) {
                result.add(all.get(index));
            }
        }
        return result;
    }

    private static int indexOf(ArrayList<Song> songs, long id)
    {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private static void removeById(ArrayList<Song> songs, long id)
    {
        if (songs != null) {
            int index = indexOf(songs, id);
            if (index >= 0) {
                songs.remove(index);
            }
        }
    }

    private static void removeFromGroups(ArrayList<? extends AlbumItem> groups, long id)
    {
        if (groups != null) {
            // Walks backwards so removing group i does not shift groups still to be visited.
            for (int i = groups.size() - 1; i >= 0; i--) {
                removeById(groups.get(i).tracks, id);
                if (groups.get(i).tracks.isEmpty()) {
                    groups.remove(i);
                }
            }
        }
    }

    private ArrayList<Long> readRecentIds(Context context)
    {
        ArrayList<Long> ids = new ArrayList<Long>();
        String text = context.getSharedPreferences(RECENT_PREFS, Context.MODE_PRIVATE).getString(RECENT_KEY, "");
        // An empty string splits into one empty entry, which the length check skips; any other
        // non-number makes parseLong throw.
        for (String id : text.split(",")) {
            if (id.length() > 0) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    private void saveRecentIds(Context context, ArrayList<Long> ids)
    {
        StringBuilder text = new StringBuilder();
        for (Long id : ids) {
            // Joins without a trailing comma, e.g. [3, 7] becomes "3,7"; apply writes to disk in
            // the background.
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(id);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(RECENT_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(RECENT_KEY, text.toString());
        editor.apply();
    }

    private Playlist fromJson(Context context, JSONObject json) throws Exception
    {
        // Expects an object with "id", "name" and a "songs" array of ids; a missing key or bad
        // value throws, which the load methods catch.
        Playlist playlist = new Playlist(json.getLong("id"), json.getString("name"));
        JSONArray array = json.getJSONArray("songs");
        ArrayList<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getLong(i));
        }
        playlist.setSongIds(ids);
        playlist.songs = resolve(context, ids);
        playlist.image = cover(context, playlist.songs);
        return playlist;
    }

    private static JSONObject toJson(Playlist playlist) throws Exception
    {
        JSONObject json = new JSONObject();
        json.put("id", playlist.getId());
        json.put("name", playlist.getName());
        JSONArray array = new JSONArray();
        // Writes songIds, not the resolved songs, so ids with no current song stay in the file.
        for (Long id : playlist.songIds) {
            array.put(id.longValue());
        }
        json.put("songs", array);
        return json;
    }

    private void save(Context context, Playlist playlist)
    {
        // Identity, not equality, decides which file gets written.
        if (playlist == favorites) {
            try {
                writeFile(context, FAVORITES_FILE, toJson(playlist).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            savePlaylists(context);
        }
    }

    private void savePlaylists(Context context)
    {
        try {
            JSONArray array = new JSONArray();
            if (playlists != null) {
                for (Playlist playlist : playlists) {
                    array.put(toJson(playlist));
                }
            }
            // The whole file is rewritten each time; a failure is only printed.
            writeFile(context, PLAYLISTS_FILE, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readFile(Context context, String name) throws Exception
    {
        File file = new File(FileUtils.getStorageDir(context, context.getString(R.string.root_dir)), name);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = new FileInputStream(file);
        try {
            // Sized to the file length; if the stream ends early only the bytes read are decoded
            // as UTF-8.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void writeFile(Context context, String name, String text) throws Exception
    {
        File dir = FileUtils.getStorageDir(context, context.getString(R.string.root_dir));
        // The directory is created on first write; FileOutputStream then truncates any existing
        // file before writing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
