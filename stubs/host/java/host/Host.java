// Stand-in for the parts of the Android host that Robolectric leaves out: it fills the media
// provider from a track list, tells MediaPlayer each track's length as a device's media framework
// would, creates the app's services when they are started or bound, and starts, stacks and
// resumes activities as the launcher and the activity manager do.
package host;

import android.app.Activity;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

import com.rentatix.musicplayer.MainActivity;
import com.rentatix.musicplayer.myApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    public static final String SAMPLE_TRACKS = "stubs/host/tracks.tsv";
    private static final Map<String, Service> services = new HashMap<>();
    private static final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private static final Map<Activity, Menu> menus = new HashMap<>();

    private Host() {
    }

    /**
     * Starts the app as the launcher does, on the tracks of a tab-separated list: path, title,
     * artist, album, genre and duration in ms, one track a line, and optionally the album's cover
     * image, a path beside the list.
     */
    public static MainActivity launch(String trackList) throws Exception {
        // A new process: no services or activities yet, and the app's singleton holds no service.
        services.clear();
        activities.clear();
        menus.clear();
        myApplication.getInstance().setmServ(null);
        myApplication.getInstance().setScon(null);
        myApplication.getInstance().setmIsBound(false);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (String line : Files.readAllLines(Paths.get(trackList))) {
            String[] f = line.split("\t");
            if (f.length < 6) continue;
            int duration = Integer.parseInt(f[5]);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, f[0]);
            values.put(MediaStore.Audio.Media.TITLE, f[1]);
            values.put(MediaStore.Audio.Media.ARTIST, f[2]);
            values.put(MediaStore.Audio.Media.ALBUM, f[3]);
            values.put(MediaStore.Audio.Media.GENRE, f[4]);
            values.put(MediaStore.Audio.Media.DURATION, duration);
            if (f.length > 6) values.put(MediaStore.Audio.Albums.ALBUM_ART, Paths.get(trackList).resolveSibling(f[6]).toString());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f[0]), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    /**
     * Starts the activity that the app last asked for, resolved through the manifest; the one
     * that asked goes to the background.
     */
    public static <T extends Activity> T follow() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        if (!activities.isEmpty()) activities.peek().pause();
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup();
        activities.push(controller);
        menu(controller.get());
        idle();
        return controller.get();
    }

    /**
     * The screen's options menu as its action bar holds it: built when the screen starts, and
     * prepared again each time it is shown.
     */
    public static Menu menu(Activity activity) {
        Menu menu = menus.get(activity);
        if (menu == null) {
            menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            menus.put(activity, menu);
        }
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Taps an item of the screen's options menu. */
    public static void clickMenu(Activity activity, int id) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(activity).findItem(id));
        idle();
    }

    /** Presses Back on the screen in front. */
    public static void back() {
        activities.peek().get().onBackPressed();
        idle();
    }

    /** Leaves the screen in front for another app and comes back to it. */
    public static void away() {
        activities.peek().pause().resume();
        idle();
    }

    /**
     * Runs what is due on the main thread within a frame; a finished screen closes and the one
     * below resumes. Then the screen in front is drawn, as a device draws each frame.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        while (activities.size() > 1 && activities.peek().get().isFinishing()) {
            activities.pop().pause().stop().destroy();
            activities.peek().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = activities.peek().get().getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The running service that the intent names, created on first use as a device does. */
    static Service service(Intent intent) {
        if (intent.getComponent() == null) return null;
        String name = intent.getComponent().getClassName();
        Service service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.setupService(Class.forName(name).asSubclass(Service.class));
            } catch (ClassNotFoundException e) {
                return null;
            }
            services.put(name, service);
        }
        return service;
    }
}
