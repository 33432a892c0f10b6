package com.rentatix.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists MediaStore artists with their track count. Tapping an artist opens its song list. albums
 * reuses this screen with the fields below set to its own source.
 */
public class artists extends Activity {
    Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
    String namecol = MediaStore.Audio.Artists.ARTIST;
    String countcol = MediaStore.Audio.Artists.NUMBER_OF_TRACKS;
    int icon = R.drawable.ic_artist;
    // The song list's listetip and the extra that carries the row's id: 3 and artistid.
    int listetip = 3;
    String idextra = "artistid";

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final Cursor cur = getContentResolver().query(uri, new String[]{MediaStore.Audio.AudioColumns._ID, namecol, countcol}, null, null, namecol);
        final List<clistitem> litems = new ArrayList<clistitem>();
        // Rows are added in cursor order, so a list position equals a cursor row.
        for (boolean hasItem = cur.moveToFirst(); hasItem; hasItem = cur.moveToNext()) {
            String listSubHeader = cur.getInt(2) + " tracks";
            litems.add(new clistitem(cur.getString(1), listSubHeader, icon, R.drawable.ic_nmavi2, null, false, cur.getLong(0), ""));
        }
        cur.close();
        ListView lv = (ListView) findViewById(R.id.listViewplaylist);
        lv.setAdapter(new myListAdapter(this, litems, 15, 12, false));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intSonglist = new Intent("com.rentatix.musicplayer.SongList");
                intSonglist.putExtra(idextra, litems.get(position).getId());
                intSonglist.putExtra("listetip", listetip);
                startActivity(intSonglist);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }
}
