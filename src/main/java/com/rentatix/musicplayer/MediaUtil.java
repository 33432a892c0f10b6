package com.rentatix.musicplayer;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Playlist and favourite helpers over MediaStore. Favorites is an ordinary playlist stored under
 * FavoritePlaylistName and shown to the user as "Favorites".
 */
public class MediaUtil {
    public static final String FavoritePlaylistName = "musicplayer_favorites";

    /**
     * The id of the playlist with this name, or -1.
     */
    public static int idForplaylist(Context context, String name) {
        return firstId(context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + "=?", new String[]{name}, null));
    }

    /**
     * Creates the playlist when it is missing, then appends the tracks of the given paths in
     * order. An empty list only creates the playlist.
     */
    public static void writePlaylist(Context context, String name, ArrayList<String> paths) {
        ContentResolver resolver = context.getContentResolver();
        long id = idForplaylist(context, name);
        if (id == -1) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.NAME, name);
            id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
        }
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
        Cursor c = resolver.query(members, new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null);
        int order = c.getCount();
        c.close();
        for (String path : paths) {
            int audioId = audioIdForPath(resolver, path);
            if (audioId == -1) continue;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, audioId);
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, order++);
            resolver.insert(members, values);
        }
    }

    public static void deletePlaylist(Context context, String name) {
        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists.NAME + "=?", new String[]{name});
    }

    /**
     * The track's audio id when it is a member of the playlist, else -1.
     */
    public static int isTracksinPlaylist(Context context, String path, String playlistName) {
        int playlistId = idForplaylist(context, playlistName);
        if (playlistId == -1) return -1;
        return firstId(context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null));
    }

    public static void removeFromPlaylist(Context context, String playlistName, int audioId) {
        int playlistId = idForplaylist(context, playlistName);
        context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?", new String[]{Integer.toString(audioId)});
    }

    public static int isFavorite(Context context, String path) {
        return isTracksinPlaylist(context, path, FavoritePlaylistName);
    }

    public static void addFovorite(Context context, String path) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        writePlaylist(context, FavoritePlaylistName, paths);
    }

    public static void removeFromFavorite(Context context, int audioId) {
        removeFromPlaylist(context, FavoritePlaylistName, audioId);
    }

    private static int audioIdForPath(ContentResolver resolver, String path) {
        return firstId(resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null));
    }

    /**
     * The id in the first row of a one-column query, or -1 when it has no row.
     */
    private static int firstId(Cursor c) {
        int id = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return id;
    }
}
