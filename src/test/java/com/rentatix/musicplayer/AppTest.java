package com.rentatix.musicplayer;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import host.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app on the sample tracks and takes the user's steps through it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    // Grid cells of the main screen and of the player screen.
    static final int SONGS = 1, ALBUMS = 3, FAVORITES = 4, ARTISTS = 5, FOLDERS = 6, GENRES = 7, PLAYLISTS = 8;
    static final int SHUFFLE = 3, PLAY = 4, REPEAT = 5, PREVIOUS = 6, NEXT = 8;
    MainActivity main;

    @Before
    public void launch() throws Exception {
        main = Host.launch(Host.SAMPLE_TRACKS);
    }

    static BlueFileMuzikService service() {
        return myApplication.getInstance().getmServ();
    }

    /** Taps the middle of a grid cell, where it is drawn. */
    static void tapCell(Activity a, int viewId, int index) {
        View grid = a.findViewById(viewId);
        HexGridCell cell = new HexGridCell(Math.round(grid.getWidth() * .2f));
        cell.setCellIndex(index % 3, index / 3);
        cell.computeCorners(false);
        RectF drawn = new RectF();
        cell.PATHSSMALL.computeBounds(drawn, true);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, drawn.centerX(), drawn.centerY(), 0));
        Host.idle();
    }

    <T extends Activity> T openCell(int index) throws Exception {
        tapCell(main, R.id.selectlisttip, index);
        return Host.follow();
    }

    static ListView list(Activity a) {
        View v = a.findViewById(R.id.listsongs);
        return (ListView) (v != null ? v : a.findViewById(R.id.listViewplaylist));
    }

    static void clickRow(Activity a, int position) {
        ListView lv = list(a);
        lv.performItemClick(lv.getChildAt(position), position, position);
        Host.idle();
    }

    /** Holds a finger on the row for a second, well past the long-press time, then lifts it. */
    static void longClickRow(Activity a, int position) {
        ListView lv = list(a);
        View row = lv.getChildAt(position);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(1000);
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    static String rowTitle(Activity a, int position) {
        return ((TextView) list(a).getChildAt(position).findViewById(R.id.textView1)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Plays the given row of All Tracks and returns the player screen. */
    playcontroler play(int row) throws Exception {
        songlist songs = openCell(SONGS);
        clickRow(songs, row);
        playcontroler player = Host.follow();
        idleFor(1000);
        return player;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Host.idle();
    }
}
