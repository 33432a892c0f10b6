/*
 * Static helpers for the screens: one formats a length in milliseconds as hours, minutes and
 * seconds, and the other loads an album's cover from the MediaStore album art content URI, giving
 * null when anything goes wrong.
 */
package com.rentatix.musicplayer;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class helper {
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Formats a length in milliseconds: 185000 gives "0:03:05".
     */
    public static String convertMillisToHMmSs(long millis) {
        // Integer division drops the leftover milliseconds, so 185999 also gives 0:03:05, and
        // hours are not capped: 90000000 gives 25:00:00.
        long s = millis / 1000;
        return String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /**
     * The album's cover from MediaStore, or null when the album has none.
     */
    public static Bitmap getAlbumart(Context context, long albumId) {
        try {
            InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(albumArtUri, albumId));
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
