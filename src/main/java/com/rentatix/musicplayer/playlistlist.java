/*
 * Lists the device's MediaStore playlists with their track count and total duration, opens a
 * tapped playlist in the song-list screen, and lets the user select and delete playlists.
 * cratelist rebuilds the whole list on each resume and whenever selection mode is entered or left;
 * _secgorunsunmu records which mode is on. The favorites playlist, matched by name, is shown first
 * and only in normal mode. The remove menu item, kept from onPrepareOptionsMenu, is shown while
 * selecting and opens a dialog listing the checked playlists.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class playlistlist extends Activity {
    myListAdapter adapter;
    ContentResolver resolver;
    /**
     * Total duration in ms and track count of the last playlist passed to findPlyLstDurAndCount;
     * read right after each call.
     */
    private long Dur;
    private int cntsng;
    MenuItem menu_removeplaylist;
    /**
     * True in selection mode, where taps do not open playlists.
     */
    boolean _secgorunsunmu=false;

    private AdView mAdView;

    @Override
    protected void onResume() {
        // Rebuilding here refreshes counts and durations after returning from another screen, and
        // always comes back in normal mode.
        cratelist(false,-1);
        if (mAdView != null) { mAdView.resume();}
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {mAdView.destroy();}
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {mAdView.pause();}
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist);
        mAdView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Reads the cursor twice: the first pass adds only the favorites row (normal mode only), the
     * second adds every other playlist, so favorites comes first wherever it sits in the cursor.
     * pids grows in step with litems, so a list position maps straight to a playlist id.
     */
    private void cratelist(Boolean secGorunsunmu,int secilecekposition){
        _secgorunsunmu=secGorunsunmu;
        resolver = getContentResolver();
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
        final Cursor ListoSongDbCursor = resolver.query(uri, projection, null, null, null);
        // A null cursor only shows a toast; the list keeps its previous adapter.
        if (ListoSongDbCursor == null) {
            Toast.makeText(this, "No Playlist", Toast.LENGTH_LONG).show();
        }
        else {
            final List<clistitem> litems = new ArrayList<clistitem>();
            final List<Long> pids=new ArrayList<>();
            final int plcolindex=ListoSongDbCursor.getColumnIndex (MediaStore.Audio.Playlists.NAME);
            // favorites playlist is listed first, outside of selection mode
            boolean hasItem = ListoSongDbCursor.moveToFirst () ;
            for ( ; hasItem ; hasItem = ListoSongDbCursor.moveToNext () )
            {
                String PLListNames = ListoSongDbCursor.getString (plcolindex) ;
                boolean favll = PLListNames.equals(MediaUtil.FavoritePlaylistName);
                if ( ! _secgorunsunmu & favll ) {
                    long Plylstid = ListoSongDbCursor.getLong(ListoSongDbCursor.getColumnIndex(MediaStore.Audio.Playlists._ID));
                    findPlyLstDurAndCount(Plylstid);

                    pids.add(Plylstid);
                    String subtext = Integer.toString(cntsng) + " tracks / " + helper.convertMillisToHMmSs(Dur);
                    // The favorites row is titled Favorites rather than its stored name, and that
                    // title is what a tap passes on.
                    litems.add(new clistitem("Favorites", subtext, R.drawable.heart, R.drawable.ic_nmavi2, null,false,0L,PLListNames));
                }
            }
            int secilecekint=0;
            hasItem = ListoSongDbCursor.moveToFirst () ;
            for ( ; hasItem ; hasItem = ListoSongDbCursor.moveToNext () ) {
                String PLListNames = ListoSongDbCursor.getString(plcolindex);
                if (!PLListNames.equals(MediaUtil.FavoritePlaylistName)) {
                    long Plylstid = ListoSongDbCursor.getLong(ListoSongDbCursor.getColumnIndex(MediaStore.Audio.Playlists._ID));
                    findPlyLstDurAndCount(Plylstid);

                    pids.add(Plylstid);
                    String subtext = Integer.toString(cntsng) + " tracks / " + helper.convertMillisToHMmSs(Dur);
                    // secilecekint counts non-favorite rows from 1, and the row whose count equals
                    // secilecekposition starts checked. e.g. with [Favorites, A, B], long-pressing
                    // B at position 2 checks B in the new list; the -1 passed elsewhere matches no
                    // row.
                    secilecekint=secilecekint+1;
                    Boolean secilcekmi=(secilecekint==secilecekposition);
                    litems.add(new clistitem(PLListNames, subtext, R.drawable.ic_playlist, R.drawable.ic_nmavi2, null, secilcekmi,0L,PLListNames));
                }
            }

            ListoSongDbCursor.moveToFirst ();
            ListoSongDbCursor.close();
            final ListView lv;
            lv = (ListView) findViewById(R.id.listViewplaylist);
            adapter = new myListAdapter(this, litems, 15F, 10F,secGorunsunmu);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                    // Otherwise the playlist opens through an action intent carrying its id, list
                    // type 1 and the row's title.
                    if ( ! _secgorunsunmu ) {
                        long playlistID = pids.get(position);
                        Intent intSonglist = new Intent("com.rentatix.musicplayer.SongList");
                        intSonglist.putExtra("playlistID", playlistID);
                        intSonglist.putExtra("listetip", 1);
                        intSonglist.putExtra("playlistname", litems.get(position).getBaslik());
                        startActivity(intSonglist);
                    }
                }
            });
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Switches to selection mode with the pressed playlist preselected and shows
                    // the remove item; returning false leaves the event unconsumed.
                    if ( ! _secgorunsunmu ) {
                        cratelist(true,pos);
                        menu_removeplaylist.setVisible(true);
                    }
                    return false;
                }
            });
        }
    }


    /**
     * Sums the DURATION column over every member of the playlist and counts the rows, writing both
     * into Dur and cntsng instead of returning them; an empty playlist gives 0 and 0.
     */
    private void findPlyLstDurAndCount(Long plylistid){
        Uri URI = MediaStore.Audio.Playlists.Members.getContentUri("external", plylistid);
        ContentResolver CR = getContentResolver();
        String[] PROJCTN = new String[] {MediaStore.Audio.Media.DURATION};

        Cursor CUR = CR.query(URI,PROJCTN,null,null,null);
        Dur = 0;
        cntsng=0;
        boolean hasItem=CUR.moveToFirst();
        for ( ; hasItem ; hasItem = CUR.moveToNext () ) {
            Dur=Dur + (CUR.getLong (CUR.getColumnIndex (MediaStore.Audio.Media.DURATION) ));
            cntsng=cntsng+1;
        }
        CUR.moveToFirst();
        CUR.close();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The long-press handler, Back and the delete dialog all toggle the remove item through
        // this reference.
        menu_removeplaylist=menu.findItem(R.id.action__remove_playlist);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        getMenuInflater().inflate(R.menu.playlistpagemenu, menu);
        return true;
    }
    @Override
    public void onBackPressed() {
        // In selection mode Back returns to the normal list and hides the remove item instead of
        // leaving the screen.
        if (_secgorunsunmu) { // back
            cratelist(false,-1);
            menu_removeplaylist.setVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Opens selection mode with no row preselected.
        if (id == R.id.action_openList) {
            menu_removeplaylist.setVisible(true);
            cratelist(true,-1);
        } else
            if (id == R.id.action__remove_playlist) {
                AlertDialog.Builder buildera = new AlertDialog.Builder(this);
                String silinecekler ="";
                int cntdel=0;
                // Collects the getPath() value of every checked row, one per line, as the dialog
                // message and counts them.
                for (int c=0; c < adapter.getCount () ; c++)
                {
                    clistitem litemtracks = (clistitem) adapter.getItem (c) ;
                    if (litemtracks.getChckBoxChecked()) {
                        silinecekler= silinecekler + litemtracks.getPath() +System.getProperty("line.separator");
                        cntdel++;
                    }
                }
                buildera.setTitle("Remove  Playlist");
                buildera.setMessage(silinecekler);
                buildera.setIcon(R.mipmap.ic_action_content_remove_circle_outline);
                buildera.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        // Deletes the playlist of each row still checked through MediaUtil, then
                        // rebuilds the list in normal mode.
                        for (int c=0; c < adapter.getCount () ; c++)
                        {
                            clistitem litemtracks = (clistitem) adapter.getItem (c) ;
                            if (litemtracks.getChckBoxChecked())
                                MediaUtil.deletePlaylist(playlistlist.this,litemtracks.getPath());
                        }
                        Toast.makeText(playlistlist.this, "Removed", Toast.LENGTH_LONG).show();
                        cratelist(false,-1);
                        menu_removeplaylist.setVisible(false);
                    }
                });
                buildera.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog,int which) {
                                  Toast.makeText(playlistlist.this, "Cancaled", Toast.LENGTH_SHORT).show();
                              }
                          }
                );
                AlertDialog rmplylstdialog = buildera.create();
                // With nothing checked, the dialog is built but not shown.
                if (cntdel>0)
                    rmplylstdialog.show();
            }
        else {
                // Other items get the default handling; the two handled here return true.
                return super.onOptionsItemSelected(item);
            }
        return true;
    }

}
