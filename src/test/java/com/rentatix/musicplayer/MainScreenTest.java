/*
 * Robolectric tests of the main screen: the default background and the empty Favorites playlist
 * made at launch, the theme picker that saves a choice and repaints both the main and player
 * screens, and the about, share and rate menu entries with the intents they start.
 */
package com.rentatix.musicplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    private static int background(android.app.Activity a, int id) {
        // Compares backgrounds by the drawable resource they were created from, as the Robolectric
        // shadow records it.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void startPaintsDefaultThemeAndCreatesEmptyFavorites() {
        assertEquals(R.drawable.arkaplan3, background(main, R.id.mainlay));
        // Launch creates the Favorites playlist even with no tracks in it, so its id is found.
        assertNotEquals(-1, MediaUtil.idForplaylist(main, MediaUtil.FavoritePlaylistName));
        assertFalse(((mainview) main.findViewById(R.id.selectlisttip)).getFavporiteBtnGorunsunmu());
        // The Favorites cell ignores taps while it is off.
        tapCell(main, R.id.selectlisttip, FAVORITES);
        // No started activity means the tap was dropped.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pickedThemeIsSavedOneBasedAndPaintedOnResume() throws Exception {
        Host.clickMenu(main, R.id.action_themes);
        themesactivity themes = Host.follow();
        ListView lv = themes.findViewById(R.id.listviewcostum);
        assertEquals(3, lv.getAdapter().getCount());
        // Row 1 is the second of three themes, saved as 2 because the stored value is one-based,
        // and it paints arkaplan2.
        lv.getChildAt(1).performClick();
        themes.findViewById(R.id.btnApplyTheme).performClick();
        Host.idle();
        // 0 is the default for a missing key, so 0 here would mean nothing was saved.
        assertEquals(2, main.getSharedPreferences("BlueFile_MusicMusic", 0).getInt("thememusicplayer", 0));
        assertEquals(R.drawable.arkaplan2, background(main, R.id.mainlay));
        playcontroler player = play(0);
        // The player screen paints its own layout from the same saved theme.
        assertEquals(R.drawable.arkaplan2, background(player, R.id.playlay));
    }

    @Test
    public void aboutShareAndRate() {
        Host.clickMenu(main, R.id.action_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(main.getString(R.string.app_name), shadowOf(about).getTitle());

        Host.clickMenu(main, R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.rentatix.musicplayer"));

        Host.clickMenu(main, R.id.action_rateme);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store page for the same package through a market URI.
        assertEquals("market://details?id=com.rentatix.musicplayer", rate.getDataString());
    }
}
