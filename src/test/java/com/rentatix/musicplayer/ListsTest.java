/*
 * Robolectric tests of the list screens reached from the main grid, run against
 * Host.SAMPLE_TRACKS: each test opens a cell, reads titles and subtitles from the adapter's
 * clistitem rows and follows taps into the song list. They check sort order, subtitle formats,
 * removing a playlist through the options menu and a confirm dialog, the Favorites cell turning
 * on, that no MediaStore cursor stays open, and that each list screen shows an ad view.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.ads.AdView;

import host.Host;
import host.MediaStoreProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ListsTest extends AppTest {
    /**
     * Reads rows from the adapter rather than from child views, so rows scrolled off screen count
     * too.
     */
    static List<String> titles(Activity a) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            t.add(((clistitem) list(a).getAdapter().getItem(i)).getBaslik());
        }
        return t;
    }

    static String subtitle(Activity a, int position) {
        return ((clistitem) list(a).getAdapter().getItem(position)).getAltbaslik();
    }

    @Test
    public void allTracksListsEveryTrack() throws Exception {
        songlist songs = openCell(SONGS);
        assertEquals(Arrays.asList("Stone Road", "Iron Sky", "Last Mile", "Blue Hour", "Slow Rain", "Morning"), titles(songs));
        // The subtitle is the artist, the album in parentheses and the length, joined by two
        // spaces; Stone Road lasts 185000 ms, which shows as 0:03:05.
        assertEquals("The Pebbles  (Gravel)  0:03:05", subtitle(songs, 0));
    }

    @Test
    public void albumListsItsTracks() throws Exception {
        albums albums = openCell(ALBUMS);
        // Albums come sorted by name because artists queries with the name column as its sort
        // order.
        assertEquals(Arrays.asList("Gravel", "Night Notes", "Open Roads"), titles(albums));
        assertEquals("2 tracks", subtitle(albums, 1));
        clickRow(albums, 1);
        // Position 1 is Night Notes, and the song list is opened with its id under albumid and
        // listetip 2.
        assertEquals(Arrays.asList("Blue Hour", "Slow Rain"), titles(Host.follow()));
    }

    @Test
    public void artistListsItsTracks() throws Exception {
        artists artists = openCell(ARTISTS);
        assertEquals(Arrays.asList("Mira Sol", "Northline", "The Pebbles"), titles(artists));
        clickRow(artists, 1);
        assertEquals(Arrays.asList("Last Mile", "Morning"), titles(Host.follow()));
    }

    @Test
    public void folderListsItsTracksAndSuggestsItsName() throws Exception {
        mediadizin folders = openCell(FOLDERS);
        // Folders keep this order rather than an alphabetical one.
        assertEquals(Arrays.asList("Rock", "Jazz", "Download"), titles(folders));
        clickRow(folders, 1);
        songlist songs = Host.follow();
        assertEquals(Arrays.asList("Blue Hour", "Slow Rain"), titles(songs));
        // The song list takes the folder name as the suggested name for a new playlist.
        assertEquals("Jazz", songs.onerilenplaylistname);
    }

    @Test
    public void genreListsCountDurationAndTracks() throws Exception {
        genres genres = openCell(GENRES);
        assertEquals(Arrays.asList("Rock", "Jazz", "Pop"), titles(genres));
        // A genre row shows its track count and a length; 0:10:37 is 637 seconds in the same
        // format as the song list.
        assertEquals("3 track / 0:10:37", subtitle(genres, 0));
        clickRow(genres, 2);
        assertEquals(Arrays.asList("Morning"), titles(Host.follow()));
    }

    @Test
    public void playlistsOpenAndRemove() throws Exception {
        // Builds a second playlist through MediaUtil before the screen opens, so the list holds
        // Favorites, made at launch, and Road Trip.
        MediaUtil.writePlaylist(main, "Road Trip", new ArrayList<>(Arrays.asList("/sdcard/Download/morning.mp3")));
        playlistlist playlists = openCell(PLAYLISTS);
        assertEquals(Arrays.asList("Favorites", "Road Trip"), titles(playlists));
        // The single member is Morning, which lasts 198000 ms and shows as 0:03:18.
        assertEquals("1 tracks / 0:03:18", subtitle(playlists, 1));
        clickRow(playlists, 1);
        songlist songs = Host.follow();
        assertEquals("Road Trip", songs.getTitle());
        assertEquals(Arrays.asList("Morning"), titles(songs));
        Host.back();

        // Nothing checked: no dialog.
        Host.clickMenu(playlists, R.id.action_openList);
        // After action_openList the adapter holds Road Trip alone, without the Favorites row.
        assertEquals(Arrays.asList("Road Trip"), titles(playlists));
        Host.clickMenu(playlists, R.id.action__remove_playlist);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clicking row 0, now Road Trip, checks it, so the remove action has a target and asks for
        // confirmation.
        list(playlists).getChildAt(0).performClick();
        Host.clickMenu(playlists, R.id.action__remove_playlist);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Confirming deletes the playlist from MediaStore, so idForplaylist finds no row and gives
        // -1.
        assertEquals(-1, MediaUtil.idForplaylist(main, "Road Trip"));
        assertEquals(Arrays.asList("Favorites"), titles(playlists));
    }

    @Test
    public void favoritesCellOpensFavoritesOnceItHoldsATrack() throws Exception {
        MediaUtil.addFovorite(main, "/sdcard/Music/Jazz/slow_rain.mp3");
        openCell(SONGS);
        Host.back();
        // Leaving another screen makes the main screen count Favorites again, which turns its cell
        // on now that it holds a track.
        assertTrue(((mainview) main.findViewById(R.id.selectlisttip)).getFavporiteBtnGorunsunmu());
        songlist favorites = openCell(FAVORITES);
        assertEquals("Favorites", favorites.getTitle());
        assertEquals(Arrays.asList("Slow Rain"), titles(favorites));
    }

    @Test
    public void screensCloseTheirCursors() throws Exception {
        playlistlist playlists = openCell(PLAYLISTS);
        // Selection mode and back rebuild the list twice.
        longClickRow(playlists, 0);
        Host.back();
        Host.back();
        openCell(FOLDERS);
        Host.back();
        openCell(GENRES);
        Host.back();
        // The main screen has counted Favorites on each return.
        assertEquals(0, MediaStoreProvider.openCursors());
    }

    @Test
    public void listScreensShowAnAdSlot() throws Exception {
        for (int cell : new int[]{SONGS, ALBUMS, ARTISTS, FOLDERS, GENRES, PLAYLISTS}) {
            Activity screen = openCell(cell);
            // The song list uses its own ad view id; the other list screens share adView.
            View ad = screen.findViewById(cell == SONGS ? R.id.adViewSongPage : R.id.adView);
            assertTrue(ad instanceof AdView && ad.isShown());
            Host.back();
        }
    }
}
