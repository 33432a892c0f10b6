/*
 * Shows a list of audio tracks read from the MediaStore and hands a tapped track to the playback
 * service before opening the play-control screen. cratetracks fills the shared tracks cursor
 * according to the listetip intent extra, and createList walks that cursor into clistitem rows,
 * marking the row whose path matches the service's current path and installing the adapter and
 * click handlers. A long press or the open-list menu item enters select mode (secimacikmi), where
 * checkboxes appear and the menu offers add to playlist, remove from playlist and check or uncheck
 * all. Back leaves select mode before it leaves the activity. The menu item fields are assigned in
 * onPrepareOptionsMenu, so the select-mode methods need that to have run first.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class songlist extends Activity {
    /**
     * Null until onPrepareOptionsMenu assigns them; prepareselectmode and onBackPressed toggle
     * their visibility to switch the menu between normal and select mode.
     */
    MenuItem menu_add_playlist, menu_openlist, menu_check_uncheck, menu_removefromplaylist;
    /**
     * True while the list shows checkboxes; set by prepareselectmode and cleared by onBackPressed.
     */
    boolean secimacikmi = false;
    myListAdapter adapter;
    /**
     * Binding completes asynchronously, so the cursor and the tapped position pos are handed to
     * the service here as well, covering a tap made before the service existed.
     */
    ServiceConnection scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            BlueFileMuzikService.ServiceBinder b = (BlueFileMuzikService.ServiceBinder) binder;
            mApp.setmServ(b.getService());
            mApp.setScon(scon);
            mApp.getmServ().setTracks(tracks);
            mApp.getmServ().setIsPlaying(true);
            mApp.getmServ().setPosition(pos);
        }

        public void onServiceDisconnected(ComponentName name) {
           }
    };
    /**
     * Cursor filled by cratetracks and read row by row in createList; the same cursor object is
     * passed to the service on a tap.
     */
    Cursor tracks;
    /**
     * Dur and cntsng are outputs of findPlyLstDurAndCount, overwritten on every call and read
     * right after it.
     */
    private long Dur;
    private int cntsng;
    String onerilenplaylistname;
    private AdView mAdView;
    myApplication mApp;
    private String playListName;
    /**
     * Chooses the query in cratetracks: 1 playlist members, 2 album, 3 artist, 4 all media, 5
     * folder prefix, 6 genre, 10 the service's own cursor.
     */
    int listetip;
    int calanlistemiacildi;
    /**
     * Position of the last tapped row, read later by onServiceConnected.
     */
    int pos;
    /**
     * 1 means the next toggle checks every row, 2 means it unchecks every row; prepareselectmode
     * resets it to 1.
     */
    int check_uncheck_state = 1;
    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the bound flag is set at once,
     * before onServiceConnected has run.
     */
    public void doBindService() {
        Intent intent = new Intent(this, BlueFileMuzikService.class);
        bindService(intent, scon, Context.BIND_AUTO_CREATE);
        mApp.setmIsBound(true);
    }
    /**
     * secGorunsunmu shows the checkboxes, HepsiSecilsinmi checks every row, and secilecekposition
     * checks one row and scrolls to it, with -1 for none. Example: (true, false, 3) shows boxes,
     * checks only the fourth row and scrolls there. Each call installs a new adapter, so earlier
     * checks are lost.
     */
    private void createList(Boolean secGorunsunmu, Boolean HepsiSecilsinmi, int secilecekposition) {
        String playingpath = "";
        if (mApp.getmServ() != null) {
            playingpath = mApp.getmServ().getDataPath();
        }
        // A null cursor leaves the list and its click handlers untouched.
        if (tracks != null) {
            int j = 0;
            String ipath;
            // moveToFirst returns false on an empty cursor, so no rows are built and an empty
            // adapter is still installed.
            boolean hasItem = tracks.moveToFirst();
            List<clistitem> litems = new ArrayList<clistitem>();
            while (hasItem) {
                // Columns are looked up by name on each row; the subheader reads as artist, album
                // in parentheses, then the formatted duration.
                String dur = helper.convertMillisToHMmSs(tracks.getLong(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)));
                String listHeader = tracks.getString(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                String listSubHeader = tracks.getString(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)) + "  (" +
                        tracks.getString(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)) + ")  " + dur;
                ipath = tracks.getString(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                // Album art is loaded for every row while the list is built, before anything is
                // shown.
                final Bitmap bmpalbart = helper.getAlbumart(songlist.this, tracks.getLong(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)));
                final long tracksid = tracks.getLong(tracks.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
                boolean itemsecilimi;
                // j counts rows in cursor order, so it equals the adapter position that
                // secilecekposition refers to.
                if (HepsiSecilsinmi) {
                    itemsecilimi = true;
                } else if (j == secilecekposition) {
                    itemsecilimi = true;
                } else {
                    itemsecilimi = false;
                }
                // Only the row whose file path equals the service's current path gets the
                // alternate icon and the equalizer marker; every other row gets 0 for the marker.
                if (ipath.equals(playingpath)) {
                    litems.add(new clistitem(listHeader, listSubHeader, R.drawable.ic_nmavi2, R.drawable.ic_equalizer, bmpalbart, itemsecilimi, tracksid, ipath));
                } else {
                    litems.add(new clistitem(listHeader, listSubHeader, R.drawable.ic_nmavi, 0, bmpalbart, itemsecilimi, tracksid, ipath));
                }
                j = j + 1;
                hasItem = tracks.moveToNext();
            }

            final ListView lv = (ListView) findViewById(R.id.listsongs);
            adapter = new myListAdapter(
                    this, litems, 15, 12, secGorunsunmu);
            lv.setAdapter(adapter);
            // With -1 the list keeps its default scroll.
            if (secilecekposition > -1) {
                lv.setSelection(secilecekposition);
            }
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {

                    // Stored before binding because onServiceConnected reads it once the
                    // connection arrives.
                    pos = position;
                    doBindService();
                    // If the service is already bound, the handover happens here; otherwise
                    // onServiceConnected does it, setting the same three values.
                    if (mApp.getmServ() != null) {
                        mApp.getmServ().setTracks(tracks);
                        mApp.getmServ().setIsPlaying(true);
                        mApp.getmServ().setPosition(pos);
                    }
                    // Starting the service, on top of binding, keeps it running after this
                    // activity unbinds or finishes.
                    Intent music = new Intent();
                    music.setAction("com.rentatix.musicplayer.action.startforeground");
                    music.setClass(songlist.this, BlueFileMuzikService.class);
                    startService(music);
                        Intent intplaycontrol = new Intent("com.rentatix.musicplayer.playcontrol");
                        startActivity(intplaycontrol);
                }
            });

            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                              @Override
                                              public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                                  // A long press enters select mode only once;
                                                  // returning true consumes the event, so no item
                                                  // click follows it.
                                                  if (!secimacikmi) {
                                                      prepareselectmode(position);
                                                  }
                                                  return true;
                                              }
                                          }
            );
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds with the checkboxes hidden so the playing-track marker is current after
        // returning from another screen. In select mode the boxes and their checks are kept.
        if (!secimacikmi) createList(false, false, -1);
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;  items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lists_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu items are looked up each time the menu is prepared and kept for the select-mode
        // switches.
        menu_add_playlist = menu.findItem(R.id.action__playlist_add);
        menu_openlist = menu.findItem(R.id.action_openList);
        menu_check_uncheck = menu.findItem(R.id.action_menucheck_uncheck);
        menu_removefromplaylist = menu.findItem(R.id.action__remove_fromplaylist);

        return true;
    }

    @Override
    public void onBackPressed() {
        // In select mode, Back restores the normal menu and rebuilds the list without checkboxes
        // instead of leaving the activity.
        if (secimacikmi) {

            menu_add_playlist.setVisible(false);
            menu_openlist.setVisible(true);
            menu_check_uncheck.setVisible(false);
            menu_removefromplaylist.setVisible(false);
            createList(false, false, -1);
            secimacikmi = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * secilecekitem is the row checked on entry (-1 from the menu item, so nothing is checked).
     * Removing is offered only when listetip is 1, the playlist view.
     */
    private void prepareselectmode(int secilecekitem) {

        if (listetip == 1) {
            menu_removefromplaylist.setVisible(true);
        }
        else {
            menu_removefromplaylist.setVisible(false);
        }
        menu_add_playlist.setVisible(true);
        menu_openlist.setVisible(false);
        menu_check_uncheck.setVisible(true);
        menu_check_uncheck.setIcon(R.drawable.unchecked_checkbox);
        menu_check_uncheck.setTitle("Check All");
        createList(true, false, secilecekitem);
        check_uncheck_state = 1;
        secimacikmi = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        boolean hasItem;
        if (id == R.id.action_openList) {
            prepareselectmode(-1);
            return true;
        } else if (id == R.id.action__remove_fromplaylist) {
            AlertDialog.Builder buildera = new AlertDialog.Builder(this);
            // The favorites playlist is shown under the title "Favorites" instead of its stored
            // name.
            String pstr = playListName;
            if (playListName.equals(MediaUtil.FavoritePlaylistName)) {
                pstr = "Favorites";
            }
            buildera.setTitle("Remove From " + pstr);
            buildera.setIcon(R.mipmap.ic_action_content_remove_circle_outline);

            buildera.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface ddialog, int which) {

                    // For each checked row, the track's audio id inside this playlist is looked up
                    // by path; -1 means it is not a member, so nothing is removed.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        clistitem litemtracks = (clistitem) adapter.getItem(i);
                        if (litemtracks.getChckBoxChecked()) {
                            int audioid = MediaUtil.isTracksinPlaylist(songlist.this, litemtracks.getPath(), playListName);
                            if (audioid > -1) {
                                MediaUtil.removeFromPlaylist(songlist.this, playListName, audioid);
                            }

                        }
                    }
                    // The cursor is queried again before onBackPressed, because onBackPressed
                    // rebuilds the list from tracks; the reverse order would still show the
                    // removed tracks.
                    cratetracks(getIntent());
                    onBackPressed();
                    Toast.makeText(songlist.this, "Removed from playlist", Toast.LENGTH_LONG).show();


                }
            });
            buildera.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface ddialog, int whichd) {
                    Toast.makeText(songlist.this, "Cancaled", Toast.LENGTH_SHORT).show();
                }

            });
            buildera.show();
            return true;
        } else if (id == R.id.action__playlist_add) {
            Uri playlistsUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
            ContentResolver musicResolver = getContentResolver();
            String playlistname = MediaStore.Audio.Playlists.NAME;
            String playlistID = MediaStore.Audio.Playlists._ID;
            String[] cursor_cols = {playlistID, playlistname};
            // Builds the chooser rows: "New Playlist" first, then Favorites, then every other
            // playlist. Two passes over the same cursor put Favorites second whatever its order in
            // the cursor.
            Cursor playLists = musicResolver.query(playlistsUri, cursor_cols, null, null, null);
            List<clistitem> litems = new ArrayList<clistitem>();
            // Id 0 marks this row as "create a new playlist"; the click handler checks for it.
            litems.add(new clistitem("New Playlist", "Click to Add New Playlist", R.drawable.ic_action_content_add_circle_outline, 0, null, false, 0L, ""));
            hasItem = playLists.moveToFirst();
            while (hasItem) {
                String listHeader = playLists.getString(playLists.getColumnIndex(playlistname));
                if (listHeader.equals(MediaUtil.FavoritePlaylistName)) {
                    long pid = playLists.getLong(playLists.getColumnIndex(playlistID));
                    // Fills Dur and cntsng for this playlist, read on the next line.
                    findPlyLstDurAndCount(pid);
                    String listSubHeader = Integer.toString(cntsng) + " tracks" + " / " + helper.convertMillisToHMmSs(Dur);
                    litems.add(new clistitem("Favorites", listSubHeader, R.drawable.heart, 0, null, false, pid, ""));

                }
                hasItem = playLists.moveToNext();
            }
            // The second pass rewinds the cursor and adds every playlist except favorites.
            hasItem = playLists.moveToFirst();
            while (hasItem) {
                String listHeader = playLists.getString(playLists.getColumnIndex(playlistname));
                if (listHeader.equals(MediaUtil.FavoritePlaylistName)) {
                } else {
                    long pid = playLists.getLong(playLists.getColumnIndex(playlistID));
                    findPlyLstDurAndCount(pid);
                    String listSubHeader = Integer.toString(cntsng) + " tracks" + " / " + helper.convertMillisToHMmSs(Dur);
                    litems.add(new clistitem(listHeader, listSubHeader, R.drawable.ic_playlist, 0, null, false, pid, ""));
                }

                hasItem = playLists.moveToNext();
            }
            playLists.moveToFirst();
            playLists.close();


            final AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(this);

            LayoutInflater inflater = getLayoutInflater();
            final View convertView = inflater.inflate(R.layout.playlist, null);
            alertDialogbuilder.setView(convertView);
            alertDialogbuilder.setTitle("Add to");

            final ListView lv = (ListView) convertView.findViewById(R.id.listViewplaylist);
            final myListAdapter adapteraddtopl = new myListAdapter(
                    songlist.this, litems, 15, 10, false);
            lv.setAdapter(adapteraddtopl);
            final AlertDialog alt = alertDialogbuilder.create();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    // The chosen chooser row gives the target playlist's id and display title.
                    clistitem seciliitem = (clistitem) adapteraddtopl.getItem(position);
                    final long secilenPlaylisid = seciliitem.getId();
                    final String secilenplaylistname = seciliitem.getBaslik();
                    final int FavPlayListId = MediaUtil.idForplaylist(songlist.this, MediaUtil.FavoritePlaylistName);

                    final ArrayList<String> paths = new ArrayList<String>();
                    // Paths come from the checked rows of the main list. For Favorites, a track is
                    // added only when isFavorite returns -1 for it, so tracks already there are
                    // not added again.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        clistitem litemtracks = (clistitem) adapter.getItem(i);
                        if (litemtracks.getChckBoxChecked()) {
                            if (secilenPlaylisid == FavPlayListId) {
                                if (MediaUtil.isFavorite(songlist.this, litemtracks.getPath()) == -1) {
                                    paths.add(litemtracks.getPath());
                                }
                            } else {
                                paths.add(litemtracks.getPath());

                            }

                        }
                    }
                    // The "New Playlist" row asks for a name, prefilled with onerilenplaylistname,
                    // and writes the paths under that name when OK is pressed.
                    if (secilenPlaylisid==0) {
                            AlertDialog.Builder alrt = new AlertDialog.Builder(songlist.this);
                            alrt.setTitle("Playlist Name: ");
                            final EditText input = new EditText(songlist.this);
                            input.setInputType(InputType.TYPE_CLASS_TEXT);
                            input.setText(onerilenplaylistname);
                            alrt.setView(input);
                            alrt.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface ddialog, int which) {
                                    // The name is read when OK is pressed, so edits made in the
                                    // field are used.
                                    MediaUtil.writePlaylist(songlist.this, input.getText().toString(), paths);
                                    Toast.makeText(songlist.this, "Selected tracks added to " + input.getText().toString(), Toast.LENGTH_LONG).show();
                                    onBackPressed();
                                }
                            });
                            alrt.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface ddialog, int whichd) {
                                }

                            });
                            alrt.show();
                            //set text field cursor focus
                            input.requestFocus();
                        } else {
                            // Favorites is written under its stored constant name, because the
                            // row's title is the display text "Favorites".
                            if (secilenPlaylisid == FavPlayListId){
                                MediaUtil.writePlaylist(songlist.this, MediaUtil.FavoritePlaylistName, paths);
                                Toast.makeText(songlist.this, "Added to Favorites", Toast.LENGTH_LONG).show();
                                onBackPressed();
                            }
                            else {
                                MediaUtil.writePlaylist(songlist.this, secilenplaylistname, paths);
                                Toast.makeText(songlist.this, "Selected tracks added to " + secilenplaylistname, Toast.LENGTH_LONG).show();
                                onBackPressed();
                            }

                        }
                        // The chooser is hidden after dispatching; in the new-playlist case the
                        // name prompt stays open on its own.
                        alt.hide();
                    }

            });
            alt.show();
            return true;
        } else if (id == R.id.action_menucheck_uncheck) {
            // Alternates between checking and unchecking every row, swapping the menu icon to
            // match.
            if (check_uncheck_state == 1) {
                createList(true, true, -1);
                check_uncheck_state = 2;
                menu_check_uncheck.setIcon(R.drawable.checked_checkbox);
            } else if (check_uncheck_state == 2) {
                createList(true, false, -1);
                menu_check_uncheck.setIcon(R.drawable.unchecked_checkbox);
                check_uncheck_state = 1;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sums the duration column and counts the rows of one playlist's members into Dur and cntsng.
     * Example: members of 180000 and 240000 ms give Dur 420000 and cntsng 2; an empty playlist
     * leaves both at 0.
     */
    private void findPlyLstDurAndCount(Long plylistid) {
        Uri plyLstTracks = MediaStore.Audio.Playlists.Members.getContentUri("external", plylistid);
        ContentResolver musicResolver = getContentResolver();
        String duration = MediaStore.Audio.AudioColumns.DURATION;
        final String[] cursor_cols = {duration};
        Cursor tracks = musicResolver.query(plyLstTracks, cursor_cols, null, null, null);
        Dur = 0;
        cntsng = 0;
        boolean hasItem = tracks.moveToFirst();
        while (hasItem) {
            Long durtimes = tracks.getLong(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
            Dur = Dur + durtimes;
            cntsng = cntsng + 1;
            hasItem = tracks.moveToNext();
        }
        tracks.moveToFirst();
        tracks.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.songlist);
        mAdView = (AdView) findViewById(R.id.adViewSongPage);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mApp = myApplication.getInstance();
        Intent pvales = getIntent();
        // Defaults to 1, the playlist view, when the extra is absent.
        listetip = pvales.getIntExtra("listetip", 1);
        calanlistemiacildi = pvales.getIntExtra("calanlistemiacildi", 0);
        onerilenplaylistname = pvales.getStringExtra("onerilenplaylistname");
        // Only the cursor is built here; the list is first drawn in onResume, which the platform
        // calls after onCreate.
        cratetracks(pvales);
    }

    /**
     * Each known listetip value replaces tracks with a new query; any other value leaves tracks as
     * it was, which is null on the first call.
     */
    private void cratetracks(Intent ppvales) {
        Uri mySong;
        ContentResolver musicResolver = getContentResolver();
        String arttitle = MediaStore.Audio.AudioColumns.TITLE;
        String artistname = MediaStore.Audio.AudioColumns.ARTIST;
        String artistid = MediaStore.Audio.AudioColumns.ARTIST_ID;
        String dataid = MediaStore.Audio.AudioColumns.DATA;
        String idd = MediaStore.Audio.AudioColumns._ID;
        String albumname = MediaStore.Audio.AudioColumns.ALBUM;
        String alumid = MediaStore.Audio.AudioColumns.ALBUM_ID;
        String musicduration = MediaStore.Audio.AudioColumns.DURATION;
        String[] cursor_cols = {idd, arttitle, artistname, artistid, dataid, musicduration, albumname, alumid};
        if (listetip == 1) {
            long playlistID= ppvales.getLongExtra("playlistID", 1L);
            playListName = "Tracks";
            playListName = ppvales.getStringExtra("playlistname");
            // When the id matches the favorites playlist, its stored constant name replaces the
            // passed name, so later name comparisons and removals use it.
            if (playlistID == MediaUtil.idForplaylist(this, MediaUtil.FavoritePlaylistName)) {
                playListName = MediaUtil.FavoritePlaylistName;
            }
            mySong = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistID);
            tracks = musicResolver.query(mySong, cursor_cols, null, null, null);
            String pTitle = playListName;
            // Sets the window title, showing "Favorites" in place of the stored name.
            if (playListName.equals(MediaUtil.FavoritePlaylistName)) {
                pTitle = "Favorites";
            }
            this.setTitle(pTitle);
        }
        if (listetip == 4) {
            mySong = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            tracks = musicResolver.query(mySong, cursor_cols, null, null, null);
        }
        if (listetip == 2) {
            long albumid = ppvales.getLongExtra("albumid", 1L);
            mySong = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String sqlWhere = "album_id=" + Long.toString(albumid);
            // Album and artist results are sorted by album key.
            tracks = musicResolver.query(mySong, cursor_cols, sqlWhere, null, MediaStore.Audio.Media.ALBUM_KEY);
        }
        if (listetip == 3) {

            long artistidin = ppvales.getLongExtra("artistid", 1L);
            mySong = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String sqlWhere = "artist_id=" + Long.toString(artistidin);
            tracks = musicResolver.query(mySong, cursor_cols, sqlWhere, null, MediaStore.Audio.Media.ALBUM_KEY);
        }
        if (listetip == 5) {
            String sfolder = ppvales.getStringExtra("folder");
            mySong = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
           // The LIKE pattern is the folder followed by %, so it matches every file whose path
           // starts with the folder, including files in subfolders.
           String where = dataid + " like?";
            tracks = musicResolver.query(mySong, cursor_cols, where, new String[]{sfolder + "%"}, MediaStore.Audio.Media.ALBUM_KEY);
        }
        if (listetip == 6) {
            long genresID= ppvales.getLongExtra("genresID", 1L);
            mySong = MediaStore.Audio.Genres.Members.getContentUri("external", genresID);
            tracks = musicResolver.query(mySong, cursor_cols, null, null, null);

        }
        // Reuses the service's own cursor, so it needs the service to be bound already.
        if (listetip == 10) {
            tracks = mApp.getmServ().getTracks();
        }
    }

}
