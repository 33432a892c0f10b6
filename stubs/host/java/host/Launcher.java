// The start command: runs the app in Robolectric as a device's launcher would, on the sample track
// list or on the one named by -Dtracks, and prints what the main screen shows.
package host;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentatix.musicplayer.mainview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String[] VISIBILITY = {"visible", "invisible", "gone"};

    @Test
    public void start() throws Exception {
        String tracks = System.getProperty("tracks", Host.SAMPLE_TRACKS);
        Activity main = Host.launch(tracks);
        Cursor all = main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        System.out.println("== " + main.getTitle() + ", on " + all.getCount() + " tracks from " + tracks);
        print(main.findViewById(android.R.id.content), "");
        Menu menu = Host.menu(main);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "" : " (hidden)"));
        }
    }

    private static void print(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof mainview) text = " Favorites cell " + (((mainview) v).getFavporiteBtnGorunsunmu() ? "on" : "off");
        System.out.println(indent + v.getClass().getSimpleName() + id + " " + VISIBILITY[v.getVisibility() / 4] + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
