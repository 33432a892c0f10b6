/*
 * Offers three background drawables as themes and, when Apply is pressed, saves the chosen row's
 * 1-based number under "thememusicplayer" in the "BlueFile_MusicMusic" preferences and closes. The
 * window brightness is also set for this screen.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class themesactivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlay);
        ArrayList<themerow> themerowmodels = new ArrayList<themerow>();
        themerowmodels.add(new themerow(false, R.drawable.arkaplan1));
        themerowmodels.add(new themerow(false, R.drawable.arkaplan2));
        themerowmodels.add(new themerow(false, R.drawable.arkaplan3));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // screenBrightness ranges from 0 to 1; 200/255 is about 0.78.
        lp.screenBrightness =200f/255f;
        getWindow().setAttributes(lp);

        final themelistadapter adapter = new themelistadapter(themesactivity.this, themerowmodels);
        ListView lv = (ListView) findViewById(R.id.listviewcostum);
        lv.setAdapter(adapter);

        final Button btnth = (Button) findViewById(R.id.btnApplyTheme);
        btnth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("BlueFile_MusicMusic", Context.MODE_PRIVATE);
                // Clears every key in this preferences file, not only the theme key, before the
                // new value is written.
                settings.edit().clear().commit();

                SharedPreferences.Editor editor;
                editor = settings.edit();
                // Adapter positions are 0-based, so the third row is saved as 3, and 1 is saved
                // when no row was tapped.
                editor.putInt("thememusicplayer", (adapter.getMposition() + 1));
                editor.commit();
                finish();
            }
        });
    }
}
