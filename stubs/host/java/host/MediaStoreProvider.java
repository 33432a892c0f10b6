// Stand-in for the device's MediaStore provider (authority "media"), which Robolectric lacks. It
// keeps the tracks, playlists and their members in Robolectric's SQLite and serves the URIs that
// the app calls; albums, artists and genres are derived from the tracks. Album art is the cover
// image file that the album's tracks were given, and an album without one has none.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1, FILES = 2, PLAYLISTS = 3, MEMBERS = 4, GENRES = 5, GENRE_MEMBERS = 6, ALBUMS = 7, ARTISTS = 8, ALBUM_ART = 9;
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI("media", "*/audio/media", AUDIO);
        matcher.addURI("media", "*/file", FILES);
        matcher.addURI("media", "*/audio/playlists", PLAYLISTS);
        matcher.addURI("media", "*/audio/playlists/#/members", MEMBERS);
        matcher.addURI("media", "*/audio/genres", GENRES);
        matcher.addURI("media", "*/audio/genres/#/members", GENRE_MEMBERS);
        matcher.addURI("media", "*/audio/albums", ALBUMS);
        matcher.addURI("media", "*/audio/artists", ARTISTS);
        matcher.addURI("media", "*/audio/albumart/#", ALBUM_ART);
    }

    private SQLiteDatabase db;
    // Every cursor that the database opened, as a device's provider keeps a window for each.
    private static final List<Cursor> cursors = new ArrayList<>();

    /** How many of the cursors that the provider opened are still open. */
    public static int openCursors() {
        int open = 0;
        for (Cursor c : cursors) if (!c.isClosed()) open++;
        return open;
    }

    @Override
    public boolean onCreate() {
        cursors.clear();
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase d, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
                Cursor c = new SQLiteCursor(driver, table, query);
                cursors.add(c);
                return c;
            }
        };
        db = new SQLiteOpenHelper(getContext(), null, factory, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT, artist_id INTEGER,"
                        + " album TEXT, album_id INTEGER, album_key TEXT, genre TEXT, genre_id INTEGER, duration INTEGER, album_art TEXT, media_type INTEGER DEFAULT 2)");
                d.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
                d.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY, audio_id INTEGER, playlist_id INTEGER, play_order INTEGER)");
                d.execSQL("CREATE VIEW members AS SELECT m._id AS _id, m.audio_id, m.playlist_id, m.play_order, a._data, a.title,"
                        + " a.artist, a.artist_id, a.album, a.album_id, a.album_key, a.duration FROM audio_playlists_map m JOIN audio a ON a._id = m.audio_id");
                // Albums here carry only _id, album and numsongs, fewer columns than the device's
                // albums table, which also has the artist and others.
                d.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, count(*) AS numsongs FROM audio GROUP BY album_id");
                d.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, count(*) AS number_of_tracks FROM audio GROUP BY artist_id");
                d.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio GROUP BY genre_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case AUDIO:
            case FILES:
                return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
            case PLAYLISTS:
                return db.query("playlists", projection, selection, selectionArgs, null, null, sortOrder);
            case MEMBERS:
                return db.query("members", projection, where("playlist_id", selection), args(uri, selectionArgs), null, null,
                        sortOrder == null ? "play_order" : sortOrder);
            case GENRES:
                return db.query("genres", projection, selection, selectionArgs, null, null, sortOrder);
            case GENRE_MEMBERS:
                return db.query("audio", projection, where("genre_id", selection), args(uri, selectionArgs), null, null, sortOrder);
            case ALBUMS:
                return db.query("albums", projection, selection, selectionArgs, null, null, sortOrder);
            case ARTISTS:
                return db.query("artists", projection, selection, selectionArgs, null, null, sortOrder);
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (matcher.match(uri)) {
            case AUDIO:
                // Tracks of one album, artist or genre share its id.
                values.put("album_id", idFor("album", values.getAsString("album")));
                values.put("artist_id", idFor("artist", values.getAsString("artist")));
                values.put("genre_id", idFor("genre", values.getAsString("genre")));
                // The key is just the lowercased album name, whereas the device's provider stores
                // a collation key built for sorting.
                values.put("album_key", values.getAsString("album").toLowerCase());
                return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
            case PLAYLISTS:
                return ContentUris.withAppendedId(uri, db.insert("playlists", null, values));
            case MEMBERS:
                values.put("playlist_id", uri.getPathSegments().get(3));
                return ContentUris.withAppendedId(uri, db.insert("audio_playlists_map", null, values));
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (matcher.match(uri)) {
            case PLAYLISTS:
                // A playlist's members go with it.
                db.delete("audio_playlists_map", "playlist_id IN (SELECT _id FROM playlists WHERE " + (selection == null ? "1" : selection) + ")", selectionArgs);
                return db.delete("playlists", selection, selectionArgs);
            case MEMBERS:
                return db.delete("audio_playlists_map", where("playlist_id", selection), args(uri, selectionArgs));
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only album art opens as a file here; the device's provider also opens media items
        // themselves.
        if (matcher.match(uri) != ALBUM_ART) throw new FileNotFoundException(uri.toString());
        Cursor c = db.query("audio", new String[]{"album_art"}, "album_id=? AND album_art IS NOT NULL",
                new String[]{uri.getLastPathSegment()}, null, null, null);
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (path == null) throw new FileNotFoundException("No album art for " + uri);
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws here, whereas the device's MediaStore provider accepts updates such
        // as renaming a playlist.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, whereas the device's provider returns a MIME type for the URIs
        // it serves.
        return null;
    }

    /** The id of the named album, artist or genre: that of a track that has it, else a new one. */
    private long idFor(String column, String name) {
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT " + column + "_id FROM audio WHERE " + column + "=?),"
                + " (SELECT IFNULL(MAX(" + column + "_id), 0) + 1 FROM audio))", new String[]{name});
    }

    /** The app's selection, narrowed to the playlist or genre whose id the URI holds. */
    private static String where(String idColumn, String selection) {
        return idColumn + "=?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        all[0] = uri.getPathSegments().get(3);
        if (n > 0) System.arraycopy(selectionArgs, 0, all, 1, n);
        return all;
    }
}
