/*
 * Drives the player screen and its service through taps, menu items and simulated time, and checks
 * the playback rules against the six titles of ALL. Those rules are wrapping next and previous, a
 * shuffle that reaches every title, repeat, favorites kept in step across the player menu, the
 * main grid and the favorites list, the player's menu links, and how long a paused service stays
 * in the foreground.
 */
package com.rentatix.musicplayer;

import android.content.DialogInterface;
import android.view.MenuItem;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTest {
    /**
     * The titles in the order the tests index them: play(5) starts on Morning, the last, so NEXT
     * wraps to Stone Road at index 0 and PREVIOUS wraps back.
     */
    static final List<String> ALL = Arrays.asList("Stone Road", "Iron Sky", "Last Mile", "Blue Hour", "Slow Rain", "Morning");

    @Test
    public void nextAndPreviousWrapAround() throws Exception {
        playcontroler player = play(5);
        tapCell(player, R.id.playcontrolview1, NEXT);
        assertEquals("Stone Road", service().getTitle());
        tapCell(player, R.id.playcontrolview1, PREVIOUS);
        assertEquals("Morning", service().getTitle());
    }

    @Test
    public void shuffleVisitsEveryTrackOnceAndTurnsOff() throws Exception {
        playcontroler player = play(0);
        playcontrolview view = player.findViewById(R.id.playcontrolview1);
        tapCell(player, R.id.playcontrolview1, SHUFFLE);
        assertTrue(service().isShuffleOn() && view.isShuffleOn());
        Set<String> heard = new HashSet<>();
        // Six taps with a set of six distinct titles at the end means no title came twice, so each
        // track was heard once.
        for (int i = 0; i < ALL.size(); i++) {
            tapCell(player, R.id.playcontrolview1, NEXT);
            heard.add(service().getTitle());
        }
        assertEquals(new HashSet<>(ALL), heard);
        tapCell(player, R.id.playcontrolview1, SHUFFLE);
        assertFalse(service().isShuffleOn() || view.isShuffleOn());
        // One NEXT first gives a known row; with shuffle off the next tap must land on the
        // following row, for example row 5 leads to (5 + 1) % 6 = 0.
        tapCell(player, R.id.playcontrolview1, NEXT);
        int row = ALL.indexOf(service().getTitle());
        tapCell(player, R.id.playcontrolview1, NEXT);
        assertEquals(ALL.get((row + 1) % ALL.size()), service().getTitle());
    }

    @Test
    public void repeatOneReplaysTheTrack() throws Exception {
        playcontroler player = play(5);
        playcontrolview view = player.findViewById(R.id.playcontrolview1);
        tapCell(player, R.id.playcontrolview1, REPEAT);
        // One REPEAT tap sets the mode value to 2 on the view; a second tap sets it to 1 on both
        // view and service.
        assertEquals(2, view.getrepeattip());
        // After 200 seconds of simulated time the service must still be on Morning and still
        // playing.
        idleFor(200000);
        assertEquals("Morning", service().getTitle());
        assertTrue(service().isPlaying());
        tapCell(player, R.id.playcontrolview1, REPEAT);
        assertEquals(1, service().getrepeattip());
        assertEquals(1, view.getrepeattip());
    }

    @Test
    public void favoriteFromPlayerFollowsIconListAndCell() throws Exception {
        playcontroler player = play(3);
        MenuItem fav = Host.menu(player).findItem(R.id.action_add_sub_faw);
        // Drawables are compared by the resource id that they were built from, as Robolectric's
        // shadow records it.
        assertEquals(R.drawable.ic_action_action_favorite_outline, shadowOf(fav.getIcon()).getCreatedFromResId());
        Host.clickMenu(player, R.id.action_add_sub_faw);
        assertEquals(R.drawable.ic_action_action_favorite, shadowOf(fav.getIcon()).getCreatedFromResId());
        Host.clickMenu(player, R.id.action_add_sub_faw);
        assertEquals(R.drawable.ic_action_action_favorite_outline, shadowOf(fav.getIcon()).getCreatedFromResId());
        // A third tap leaves Blue Hour, index 3 of ALL, in favorites for the checks that follow.
        Host.clickMenu(player, R.id.action_add_sub_faw);
        Host.back();
        Host.back();
        mainview grid = main.findViewById(R.id.selectlisttip);
        // The main grid shows its Favorites cell only while favorites holds a track.
        assertTrue(grid.getFavporiteBtnGorunsunmu());
        songlist favorites = openCell(FAVORITES);
        assertEquals(Arrays.asList("Blue Hour"), ListsTest.titles(favorites));

        longClickRow(favorites, 0);
        Host.clickMenu(favorites, R.id.action__remove_fromplaylist);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion posted by the confirm button run before Back.
        Host.idle();
        Host.back();
        assertFalse(grid.getFavporiteBtnGorunsunmu());
    }

    @Test
    public void playerMenuOpensCurrentListAndMainScreen() throws Exception {
        mediadizin folders = openCell(FOLDERS);
        clickRow(folders, 1);
        // Row 1 of the folder, whose list holds Blue Hour and Slow Rain as checked below.
        clickRow(Host.follow(), 1);
        playcontroler player = Host.follow();
        Host.clickMenu(player, R.id.action_playlist);
        assertEquals(Arrays.asList("Blue Hour", "Slow Rain"), ListsTest.titles(Host.follow()));
        Host.back();
        Host.clickMenu(player, R.id.action_main);
        assertTrue(Host.follow() instanceof MainActivity);
    }

    @Test
    public void pausedServiceStopsAfterFiveIdleMinutes() throws Exception {
        playcontroler player = play(0);
        // play(0) is already playing, so this tap pauses it.
        tapCell(player, R.id.playcontrolview1, PLAY);
        // 290 s in, the notification is still up; 305 s in, it is gone. The cut falls between,
        // around the five minutes (300 s) of the test's name.
        idleFor(290000);
        assertTrue(service().isNotfied());
        idleFor(15000);
        assertFalse(service().isNotfied());
        assertTrue(shadowOf(service()).isForegroundStopped());
    }
}
