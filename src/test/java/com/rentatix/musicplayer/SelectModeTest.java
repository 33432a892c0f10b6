/*
 * Checks select mode in song lists. A long press checks one row without playing it, and the
 * check-all item toggles every row. The "Add to" and "Remove" items write playlist membership
 * through the content resolver, and members reads it back to compare.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectModeTest extends AppTest {
    /**
     * Reads each adapter item's check box as a clistitem, in list order, so index 1 is the second
     * row.
     */
    static List<Boolean> checked(songlist songs) {
        List<Boolean> c = new ArrayList<>();
        for (int i = 0; i < list(songs).getAdapter().getCount(); i++) {
            c.add(((clistitem) list(songs).getAdapter().getItem(i)).getChckBoxChecked());
        }
        return c;
    }

    /** Picks a row of the "Add to" dialog. */
    static void addTo(songlist songs, int row) {
        Host.clickMenu(songs, R.id.action__playlist_add);
        ListView targets = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listViewplaylist);
        // The row is passed as both position and id, as a tap on that row would pass them.
        targets.performItemClick(null, row, row);
        Host.idle();
    }

    static List<String> members(Activity a, String playlist) {
        // Resolves the playlist by name to its id and lists member titles in the order the
        // provider returns them.
        Cursor c = a.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", MediaUtil.idForplaylist(a, playlist)),
                new String[]{MediaStore.Audio.Media.TITLE}, null, null, null);
        List<String> titles = new ArrayList<>();
        while (c.moveToNext()) titles.add(c.getString(0));
        return titles;
    }

    @Test
    public void checkAllAndUncheck() throws Exception {
        songlist songs = openCell(SONGS);
        longClickRow(songs, 1);
        // The long press only selects: nothing plays and the player screen does not open.
        assertNull(service());
        assertNull(shadowOf(songs).peekNextStartedActivity());
        Menu menu = Host.menu(songs);
        assertTrue(menu.findItem(R.id.action__playlist_add).isVisible());
        assertFalse(menu.findItem(R.id.action__remove_fromplaylist).isVisible());
        assertEquals(Arrays.asList(false, true, false, false, false, false), checked(songs));
        // With one row checked, the item checks every row; pressed again at 187, it clears them
        // all.
        Host.clickMenu(songs, R.id.action_menucheck_uncheck);
        assertEquals(Arrays.asList(true, true, true, true, true, true), checked(songs));
        // Leaving and coming back keeps select mode, its boxes and its checks.
        Host.away();
        assertEquals(Arrays.asList(true, true, true, true, true, true), checked(songs));
        assertEquals(View.VISIBLE, list(songs).getChildAt(0).findViewById(R.id.chckSec).getVisibility());
        Host.clickMenu(songs, R.id.action_menucheck_uncheck);
        assertEquals(Arrays.asList(false, false, false, false, false, false), checked(songs));
        // This Back ends select mode, which hides the add item.
        Host.back();
        assertFalse(menu.findItem(R.id.action__playlist_add).isVisible());
    }

    @Test
    public void addToNewExistingAndFavoritesThenRemove() throws Exception {
        mediadizin folders = openCell(FOLDERS);
        clickRow(folders, 1);
        songlist jazz = Host.follow();
        Host.clickMenu(jazz, R.id.action_openList);
        // Checks both tracks of the Jazz folder, so the new playlist gets Blue Hour and Slow Rain.
        Host.clickMenu(jazz, R.id.action_menucheck_uncheck);
        // Row 0 creates a new playlist and asks for a name, filled in with the folder's name.
        addTo(jazz, 0);
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Jazz", ((EditText) shadowOf(name).getView()).getText().toString());
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(Arrays.asList("Blue Hour", "Slow Rain"), members(jazz, "Jazz"));

        // Favorites takes a track once; an existing playlist appends it.
        for (int target : new int[]{1, 1, 2}) {
            // Each round selects only row 0, Blue Hour.
            longClickRow(jazz, 0);
            addTo(jazz, target);
        }
        assertEquals(Arrays.asList("Blue Hour"), members(jazz, MediaUtil.FavoritePlaylistName));
        assertEquals(Arrays.asList("Blue Hour", "Slow Rain", "Blue Hour"), members(jazz, "Jazz"));

        Host.back();
        Host.back();
        playlistlist playlists = openCell(PLAYLISTS);
        // Row 1 of the playlists is Jazz, whose members are checked after the removal.
        clickRow(playlists, 1);
        songlist playlist = Host.follow();
        longClickRow(playlist, 0);
        // Inside a playlist the remove item shows, unlike in the song list checked earlier.
        assertTrue(Host.menu(playlist).findItem(R.id.action__remove_fromplaylist).isVisible());
        Host.clickMenu(playlist, R.id.action__remove_fromplaylist);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Removing the selected Blue Hour drops both of its entries: [Blue Hour, Slow Rain, Blue
        // Hour] becomes [Slow Rain].
        assertEquals(Arrays.asList("Slow Rain"), members(jazz, "Jazz"));
        assertEquals(Arrays.asList("Slow Rain"), ListsTest.titles(playlist));
    }
}
