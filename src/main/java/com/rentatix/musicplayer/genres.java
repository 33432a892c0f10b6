/*
 * Shows every genre in MediaStore as a list row with its track count and total duration, and opens
 * the song list for a tapped genre. For each genre row, findgenresLstDurAndCount runs a member
 * query whose results land in the Dur and cntsng fields, which are read immediately to build the
 * row text. The genre cursor stays open after the loop because the click handler moves it to the
 * tapped position; it is closed in onDestroy. The banner ad is loaded on create and paused,
 * resumed and destroyed with the activity.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class genres extends Activity {
	 ContentResolver resolver;
	private long Dur;private int cntsng;


    private AdView mAdView;
	private Cursor curgenres;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
        final ListView lv =(ListView)this.findViewById(R.id.listViewplaylist);
    	resolver = this.getContentResolver(); 
		final Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;    	
    	final String[]projection = { MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME };
    	curgenres = resolver.query(uri, projection, null, null, null);
    	
    	// A null cursor shows a toast and no list; a non-null cursor with no rows gives an empty
    	// list.
    	if (curgenres==null) {
    		Toast.makeText(this, "No Genres", Toast.LENGTH_LONG).show(); 
    	} else {
    		
    		final List<clistitem> litems = new ArrayList<clistitem>();

    		for (boolean hasItem = curgenres.moveToFirst(); hasItem; hasItem = curgenres.moveToNext())
            {
    			String listHeader,listSubHeader;
                final long genresID = curgenres.getLong(curgenres.getColumnIndex(MediaStore.Audio.Genres._ID));
            	findgenresLstDurAndCount(genresID);
            	listHeader=curgenres.getString(curgenres.getColumnIndex(MediaStore.Audio.Genres.NAME));
            	// Example: two members of 180000 and 240000 ms give cntsng 2 and Dur 420000, which
            	// the helper formats after "2 track / ".
            	listSubHeader = Integer.toString(cntsng) + " track / " + helper.convertMillisToHMmSs(Dur);
            	
    	        litems.add(new clistitem(listHeader,listSubHeader, R.drawable.ic_genres,R.drawable.ic_nmavi2,null,false, 0L,""));
    		}
    		curgenres.moveToFirst();
    		final myListAdapter adapter = new myListAdapter(this, litems,15,12,false);
    		lv.setAdapter(adapter);
    		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
    			@Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
    				// List positions match cursor rows because one item was added per row, in
    				// cursor order.
    				curgenres.moveToPosition(position);
                	
                	final long genresID = curgenres.getLong(curgenres.getColumnIndex(MediaStore.Audio.Genres._ID));
                	
                	
                	Intent intSonglist =new Intent("com.rentatix.musicplayer.SongList");
                    intSonglist.putExtra("genresID", genresID);

                    // listetip 6 marks a genre list for the song list screen, which also gets the
                    // genre id.
                    intSonglist.putExtra("listetip", 6);//genres=6
                    
                    startActivity(intSonglist);
    			}
    		});
    	}
	}
	/**
	 * Sums the duration column over the genre's members into Dur and counts them into cntsng,
	 * resetting both first so each genre starts at zero; the member cursor is closed before
	 * returning.
	 */
	private void findgenresLstDurAndCount(Long xgenresid){
		final Uri playlistUri = MediaStore.Audio.Genres.Members.getContentUri("external", xgenresid);
		final String[] projection = { MediaStore.Audio.Media.DURATION };
		final Cursor curs = resolver.query(playlistUri, projection, null, null, null);	
		Dur=0;
		cntsng=0;
		for (boolean hasItem = curs.moveToFirst(); hasItem; hasItem = curs.moveToNext())
		{
			Dur = Dur +curs.getLong(curs.getColumnIndex(MediaStore.Audio.Media.DURATION));
			cntsng++;
		}
		curs.moveToFirst();
		curs.close();
    }
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (curgenres != null) curgenres.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }
}
