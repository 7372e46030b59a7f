// Host stand-in (not part of the app): the device's media provider (authority "media") over SQLite.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the device's media provider (authority "media"): the MediaStore.Audio.Media table
 * kept in an in-memory SQLite database. Rows come from the audio files of a folder (scan) or from a
 * caller's insert; queries, updates and deletes run with the caller's projection, selection,
 * arguments and order. Album art is the artwork embedded in a song of the album.
 */
public class MediaProvider extends ContentProvider {

    static final String TABLE = "audio";
    static final String VOLUME = "volume_name";
    static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "ogg", "oga", "flac", "wav", "m4a", "aac", "amr", "opus", "wma");

    private static final int MEDIA = 1;
    private static final int MEDIA_ID = 2;
    private static final int ALBUM_ART = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    // jaudiotagger logs every file it reads; a strong reference keeps the level set.
    private static final Logger TAG_LOGGER = Logger.getLogger("org.jaudiotagger");

    static {
        // Only audio media rows and album art match here; the device's provider also serves
        // images, video, files, genres and playlists, which are refused here.
        MATCHER.addURI("media", "*/audio/media", MEDIA);
        MATCHER.addURI("media", "*/audio/media/#", MEDIA_ID);
        MATCHER.addURI("media", "*/audio/albumart/#", ALBUM_ART);
        TAG_LOGGER.setLevel(Level.OFF);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + MediaStore.Audio.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + VOLUME + " TEXT, "
                + MediaStore.Audio.Media.DATA + " TEXT, "
                + MediaStore.Audio.Media.DISPLAY_NAME + " TEXT, "
                + MediaStore.Audio.Media.TITLE + " TEXT, "
                + MediaStore.Audio.Media.ARTIST + " TEXT, "
                + MediaStore.Audio.Media.ARTIST_ID + " INTEGER, "
                + MediaStore.Audio.Media.ALBUM + " TEXT, "
                + MediaStore.Audio.Media.ALBUM_ID + " INTEGER, "
                + MediaStore.Audio.Media.DURATION + " INTEGER, "
                + MediaStore.Audio.Media.SIZE + " INTEGER, "
                + MediaStore.Audio.Media.MIME_TYPE + " TEXT, "
                + MediaStore.Audio.Media.DATE_ADDED + " INTEGER, "
                + MediaStore.Audio.Media.DATE_MODIFIED + " INTEGER, "
                + MediaStore.Audio.Media.IS_MUSIC + " INTEGER DEFAULT 0, "
                + MediaStore.Audio.Media.IS_RINGTONE + " INTEGER DEFAULT 0, "
                + MediaStore.Audio.Media.IS_NOTIFICATION + " INTEGER DEFAULT 0, "
                + MediaStore.Audio.Media.IS_ALARM + " INTEGER DEFAULT 0, "
                + MediaStore.Audio.Media.IS_PODCAST + " INTEGER DEFAULT 0)");
        return true;
    }

    /**
     * Adds a row for each audio file under the folder (sub-folders included), in path order, and
     * returns how many were added.
     */
    public int scan(File folder) {
        List<File> files = new ArrayList<>();
        collect(folder, files);
        files.sort(null);
        for (File file : files) {
            ContentValues values = describe(file, folder);
            values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        return files.size();
    }

    private static void collect(File folder, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (AUDIO_EXTENSIONS.contains(extension(child.getName()))) {
                out.add(child.getAbsoluteFile());
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The columns a media scan gives a file: title, artist and album from its tags, else from its
     * name and the folders above it (artist/album/file under the scanned folder), duration in ms.
     */
    static ContentValues describe(File file, File root) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String title = dot > 0 ? name.substring(0, dot) : name;
        String artist = MediaStore.UNKNOWN_STRING;
        String album = MediaStore.UNKNOWN_STRING;
        File parent = file.getParentFile();
        if (root != null && parent != null && !parent.equals(root.getAbsoluteFile())) {
            album = parent.getName();
            File grandParent = parent.getParentFile();
            if (grandParent != null && !grandParent.equals(root.getAbsoluteFile())) {
                artist = grandParent.getName();
            }
        }
        long duration = 0;
        try {
            AudioFile audio = AudioFileIO.read(file);
            duration = Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
            Tag tag = audio.getTag();
            if (tag != null) {
                title = pick(tag.getFirst(FieldKey.TITLE), title);
                artist = pick(tag.getFirst(FieldKey.ARTIST), artist);
                album = pick(tag.getFirst(FieldKey.ALBUM), album);
            }
        } catch (Exception e) {
            // unreadable tags: names and folders stay, duration stays 0
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType(name));
        // DATE_ADDED takes the file's modification time here, while the device's provider records
        // when the item was added.
        values.put(MediaStore.Audio.Media.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.Audio.Media.DATE_MODIFIED, file.lastModified() / 1000);
        return values;
    }

    private static String pick(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    static String mimeType(String name) {
        switch (extension(name)) {
            case "mp3":
                return "audio/mpeg";
            case "ogg":
            case "oga":
            case "opus":
                return "audio/ogg";
            case "flac":
                return "audio/flac";
            case "wav":
                return "audio/x-wav";
            case "m4a":
            case "aac":
                return "audio/mp4";
            case "amr":
                return "audio/amr";
            default:
                return "audio/*";
        }
    }

    /**
     * Tells Robolectric's MediaPlayer the file's duration, under each data source the app may
     * pass: the path, its file:// URI and the row's content:// URI.
     */
    private void registerMedia(String path, long duration, Uri itemUri) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) duration, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getContext(), Uri.fromFile(new File(path))), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getContext(), itemUri), info);
    }

    private static String volume(Uri uri) {
        return MediaStore.VOLUME_INTERNAL.equals(uri.getPathSegments().get(0)) ? MediaStore.VOLUME_INTERNAL : MediaStore.VOLUME_EXTERNAL;
    }

    // The caller's selection limited to the URI's volume (and row, for an item URI).
    private static String where(Uri uri, String selection) {
        String where = VOLUME + " = ?";
        if (MATCHER.match(uri) == MEDIA_ID) {
            where += " AND " + MediaStore.Audio.Media._ID + " = ?";
        }
        return selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        args.add(volume(uri));
        if (MATCHER.match(uri) == MEDIA_ID) {
            args.add(uri.getLastPathSegment());
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    private static void check(Uri uri) {
        int match = MATCHER.match(uri);
        if (match != MEDIA && match != MEDIA_ID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        Cursor cursor = db.query(TABLE, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == MEDIA) {
            return "vnd.android.cursor.dir/audio";
        }
        if (match == MEDIA_ID) {
            try (Cursor cursor = query(uri, new String[]{MediaStore.Audio.Media.MIME_TYPE}, null, null, null)) {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        return null;
    }

    /**
     * A new row; columns the caller leaves out are filled from the file its DATA names, the way a
     * device scans an inserted file.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != MEDIA) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues row = new ContentValues();
        String path = values.getAsString(MediaStore.Audio.Media.DATA);
        if (path != null && new File(path).isFile()) {
            row.putAll(describe(new File(path), null));
        }
        row.putAll(values);
        row.put(VOLUME, volume(uri));
        if (!row.containsKey(MediaStore.Audio.Media.DATE_ADDED)) {
            row.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        row.put(MediaStore.Audio.Media.ALBUM_ID, keyOf(MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, row));
        row.put(MediaStore.Audio.Media.ARTIST_ID, keyOf(MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID, row));
        long id = db.insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        Uri itemUri = ContentUris.withAppendedId(uri, id);
        if (path != null) {
            registerMedia(path, row.getAsLong(MediaStore.Audio.Media.DURATION) == null ? 0 : row.getAsLong(MediaStore.Audio.Media.DURATION), itemUri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return itemUri;
    }

    // The id shared by every row with the same name in the column (album or artist); a new name gets the next id.
    private long keyOf(String nameColumn, String idColumn, ContentValues row) {
        String name = row.getAsString(nameColumn);
        if (name == null) {
            name = MediaStore.UNKNOWN_STRING;
            row.put(nameColumn, name);
        }
        try (Cursor cursor = db.query(TABLE, new String[]{idColumn}, nameColumn + " = ?", new String[]{name}, null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        try (Cursor cursor = db.rawQuery("SELECT IFNULL(MAX(" + idColumn + "), 0) + 1 FROM " + TABLE, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        int count = db.update(TABLE, values, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        // Removes rows only and leaves their files on disk, whereas the device's provider deletes
        // a media row's file along with it.
        int count = db.delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * A song row opens its file; album art opens the first artwork embedded in a song of the album,
     * and fails when none has any.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) == MEDIA_ID) {
            try (Cursor cursor = query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
                }
            }
        } else if (MATCHER.match(uri) == ALBUM_ART) {
            try (Cursor cursor = db.query(TABLE, new String[]{MediaStore.Audio.Media.DATA},
                    MediaStore.Audio.Media.ALBUM_ID + " = ?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
                while (cursor.moveToNext()) {
                    try {
                        Tag tag = AudioFileIO.read(new File(cursor.getString(0))).getTag();
                        Artwork artwork = tag == null ? null : tag.getFirstArtwork();
                        if (artwork != null) {
                            File image = File.createTempFile("albumart", null);
                            image.deleteOnExit();
                            Files.write(image.toPath(), artwork.getBinaryData());
                            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
                        }
                    } catch (Exception e) {
                        // unreadable file: try the album's next song
                    }
                }
            }
        }
        throw new FileNotFoundException("No file for " + uri);
    }
}
