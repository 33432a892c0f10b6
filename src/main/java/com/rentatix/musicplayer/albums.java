package com.rentatix.musicplayer;

import android.provider.MediaStore;

/**
 * Lists MediaStore albums with their track count. Tapping an album opens its song list.
 */
public class albums extends artists {
    {
        uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        namecol = MediaStore.Audio.Albums.ALBUM;
        countcol = MediaStore.Audio.Albums.NUMBER_OF_SONGS;
        icon = R.drawable.ic_albums;
        listetip = 2;
        idextra = "albumid";
    }
}
