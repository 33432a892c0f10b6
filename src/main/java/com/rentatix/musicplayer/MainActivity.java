/*
 * Main menu screen: a selector view reports taps on category buttons, and each callback opens
 * another screen by an implicit intent, with the favorites and songs entries adding list-type
 * extras. A mini player bar is kept in step with the playback service by a Runnable that reposts
 * itself every 400 ms on a static Handler. onResume starts that loop, and onPause and seek-bar
 * touches remove it. onResume also applies the stored background theme and shows the favorites
 * button only when the favorites playlist has members, creating an empty playlist when none is
 * found. The options menu opens the themes screen, an about dialog, a share chooser or the store
 * page.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends Activity implements mainview.mselecttipListener, bluefileplayer.mminiplaycontollerviewListener {
    /**
     * Custom selector view whose mlistener is set to this activity in onCreate, so its taps arrive
     * as the clicked callbacks below.
     */
    private mainview mselectlisttip;
    private myApplication mApp;
    View minicont;
    SeekBar seekBarplaying;
    ImageView btnplaypausemain;
    TextView txtSongName,txtGecenSure,txtToplamSure;
    ImageView imggoplaypage;
    /**
     * Static, so one Handler is shared by all instances; run reposts itself every 400 ms through
     * it until onPause or a seek-bar touch removes it.
     */
    static Handler seekhandler = new Handler();
    /**
     * Session id of the track whose title, duration and art are on screen; -1 makes the first poll
     * with a prepared service fill them in.
     */
    private int audiosesid=-1;
    /**
     * Filled by findPlyLstDurAndCount and read by onResume right after the call.
     */
    private int cntsng; private long Dur;

    Runnable run = new Runnable() {
        @Override
        public void run() {
            setStataesOfMe();

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp =myApplication.getInstance();

        setContentView(R.layout.activity_main);


        mselectlisttip =(mainview)this.findViewById(R.id.selectlisttip);
        mselectlisttip.mlistener=this;






        minicont =this.findViewById(R.id.miniplaycontmain);
        txtSongName = (TextView)findViewById(R.id.textSarkiAdiMain);
        txtGecenSure= (TextView)findViewById(R.id.textgecenSureMain);
        txtToplamSure= (TextView)findViewById(R.id.textToplamSure);
        seekBarplaying= (SeekBar)findViewById(R.id.seekBarMain);

        imggoplaypage = (ImageView)findViewById(R.id.imgoplaypageMain);

        seekBarplaying.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Stops polling while the user drags, so a poll does not move the thumb back to
                // the playing position.
                seekhandler.removeCallbacks(run);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekhandler.removeCallbacks(run);
                // Progress is in milliseconds, because the poll sets the maximum to the track
                // duration and the progress to the current position.
                mApp.getmServ().seekTo(seekBar.getProgress());
                // Polling resumes after one second, and run then reposts itself every 400 ms.
                seekhandler.postDelayed(run,1000);

            }
        });

        // Stays hidden until a poll finds a service; setStataesOfMe then shows it.
        minicont.setVisibility(View.INVISIBLE);

        imggoplaypage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intplaycontrol =new Intent("com.rentatix.musicplayer.playcontrol");
                startActivity(intplaycontrol);
            }
        });


        btnplaypausemain= (ImageView)findViewById(R.id.btnplaypauseMain);
        btnplaypausemain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set at once; the poll also updates it when it sees the play state
                // change.
                if(mApp.getmServ().isPlaying()){
                    mApp.getmServ().pause();
                    btnplaypausemain.setBackgroundResource(R.drawable.ic_nplay);
                }else{
                    mApp.getmServ().play();
                    btnplaypausemain.setBackgroundResource(R.drawable.ic_npaouse);
                }
            }
        });
    }
    /**
     * Counts the members of the given playlist into cntsng by walking the cursor; the query asks
     * only for the duration column, and the cursor is closed before returning.
     */
    private void findPlyLstDurAndCount(int plylistid){

        final Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", plylistid);
        final ContentResolver resolver = this.getContentResolver();
        final String[] projection = { MediaStore.Audio.Media.DURATION };
        final Cursor playLists = resolver.query(playlistUri, projection, null, null, null);
        Dur=0;
        cntsng=0;
        for (boolean hasItem = playLists.moveToFirst(); hasItem; hasItem = playLists.moveToNext())
        {
            cntsng++;
        }
        playLists.moveToFirst();
        playLists.close();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_themes) {
            Intent intTemalar=new Intent("com.rentatix.musicplayer.themesactivity");
            startActivity(intTemalar);
            return true;
        }else  if (id == R.id.action_about) {

            AlertDialog.Builder builder = new AlertDialog.Builder( this);


            builder.setTitle(R.string.app_name);
            builder.setMessage(" Copyright © Sample Soft");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.show();

            return true;
        }else if(id == R.id.action_share){

            String shareBody = "https://play.google.com/store/apps/details?id=com.rentatix.musicplayer";
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Best Music Player ");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

            startActivity(Intent.createChooser(sharingIntent, "Share via"));
            return true;
        }else if(id==R.id.action_rateme){
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("market://details?id=com.rentatix.musicplayer"));
            startActivity(intent2);
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void playlistclicked(){
        Intent intPlayList=new Intent("com.rentatix.musicplayer.playList");
        startActivity(intPlayList);
    }
    @Override
    public void playsongstardet(String SongName) {
        // Shows the mini player when a listener call reports that playback started.
        minicont.setVisibility(View.VISIBLE);

    }

    @Override
    public void songsclisked() {
        Intent intSonglist =new Intent("com.rentatix.musicplayer.SongList");
        // listetip 4 opens the song list without a playlist, while favclicked sends 1 together
        // with the playlist id and name.
        intSonglist.putExtra("listetip",4);
        startActivity(intSonglist);
    }

    @Override
    public void artistclicked() {
        Intent intListArtist =new Intent("com.rentatix.musicplayer.artists");
        startActivity(intListArtist);
    }

    @Override
    public void folderclicked() {
        Intent intFolder =new Intent("com.rentatix.musicplayer.mediadizin");
        startActivity(intFolder);
    }

    @Override
    public void abumsclicked() {
        Intent intAlbums =new Intent("com.rentatix.musicplayer.albums");
        startActivity(intAlbums);
    }

    @Override
    public void genresclicked() {
        Intent intGenres =new Intent("com.rentatix.musicplayer.genres");
        startActivity(intGenres);
    }

    @Override
    public void favclicked() {
        long ffavlistid= MediaUtil.idForplaylist(this, MediaUtil.FavoritePlaylistName);

        Intent intSonglist =new Intent("com.rentatix.musicplayer.SongList");
        intSonglist.putExtra("playlistID",ffavlistid);

        intSonglist.putExtra("listetip",1);//playlist
        intSonglist.putExtra("playlistname",MediaUtil.FavoritePlaylistName);
        startActivity(intSonglist);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the 400 ms poll; onPause removes it.
        seekhandler.postDelayed(run, 400);

        SharedPreferences dsnThemeTip= getSharedPreferences("BlueFile_MusicMusic", Context.MODE_PRIVATE);
        // Theme 3 is the default; a stored value other than 1, 2 or 3 leaves the layout background
        // unchanged.
        int bckno= dsnThemeTip.getInt("thememusicplayer",3);
        RelativeLayout rlMain=(RelativeLayout)this.findViewById(R.id.mainlay);
        if(bckno==1){
            rlMain.setBackgroundResource(R.drawable.arkaplan1);
        }
        if(bckno==2){
            rlMain.setBackgroundResource(R.drawable.arkaplan2);
        }
        if(bckno==3){
            rlMain.setBackgroundResource(R.drawable.arkaplan3);
        }

        int FavPlyListid=MediaUtil.idForplaylist(this, MediaUtil.FavoritePlaylistName);
        // An id of -1 or lower is taken to mean there is no favorites playlist. When the playlist
        // exists, the favorites button shows only if it has at least one member; for example, 0
        // members hides it.
        if(FavPlyListid>-1){
            findPlyLstDurAndCount(FavPlyListid);
            if(cntsng>0){
                mselectlisttip.setFavporiteBtnGorunsunmu(true);
                mselectlisttip.invalidate();
            }else{
                mselectlisttip.setFavporiteBtnGorunsunmu(false);
                mselectlisttip.invalidate();
            }
        }else{
            //create favorite playlist because not exists
            ArrayList<String> paths= new ArrayList<String>();

            // Creates the playlist with no paths, so the next resume finds it with zero members
            // and keeps the button hidden.
            MediaUtil.writePlaylist(this, MediaUtil.FavoritePlaylistName, paths);

            mselectlisttip.setFavporiteBtnGorunsunmu(false);
            mselectlisttip.invalidate();
        }

    }

    @Override
    protected void onPause() {
        // Removing run here stops the self-reposting loop while the screen is not visible.
        seekhandler.removeCallbacks(run);
        super.onPause();
    }

    /**
     * Polls the service on each tick. The position text and seek bar update every time, track
     * details only when the audio session id changes and the service is not preparing, and the
     * play/pause icon only when the playing state differs from the last tick. Without a service
     * the mini player is hidden. The method always reposts itself after 400 ms.
     */
    private void setStataesOfMe() {
        if(mApp.getmServ()!=null){

            minicont.setVisibility(View.VISIBLE);
            String gecensure= helper.convertMillisToHMmSs(mApp.getmServ().getCurrentPosition());
            txtGecenSure.setText(gecensure);
            seekBarplaying.setProgress(mApp.getmServ().getCurrentPosition());


            // Example: audiosesid is -1 at start, so the first tick after preparing loads the
            // title, duration, seek-bar maximum and album art; later ticks skip this until a new
            // session id appears.
            if(audiosesid!=mApp.getmServ().getAudiosesionId()&mApp.getmServ().isPreparing()==false ){
                txtSongName.setText(mApp.getmServ().getTitle());
                String toplamsure= helper.convertMillisToHMmSs(mApp.getmServ().getDuration());
                txtToplamSure.setText(toplamsure);
                seekBarplaying.setMax(mApp.getmServ().getDuration());
                Bitmap bmpGoPlay= helper.getAlbumart(this,mApp.getmServ().getAlbumId());

                if(bmpGoPlay!=null){
                    imggoplaypage.setImageBitmap(bmpGoPlay);
                }else{
                    // Falls back to the default go-to-player icon when no album art bitmap is
                    // returned.
                    imggoplaypage.setImageResource(R.drawable.ic_goplaypage);
                }




                audiosesid =  mApp.getmServ().getAudiosesionId();
            }
            if(mApp.getmServ().isPreparing()==false){
                // isplayingforChangedDetect starts false, so if the service is already playing on
                // the first tick the pause icon is set.
                if(isplayingforChangedDetect!=mApp.getmServ().isPlaying()){
                    if(mApp.getmServ().isPlaying()){
                        btnplaypausemain.setBackgroundResource(R.drawable.ic_npaouse);
                    }else{
                        btnplaypausemain.setBackgroundResource(R.drawable.ic_nplay);
                    }
                }
            }

            // Recorded on every tick, even while preparing, for the next comparison.
            isplayingforChangedDetect = mApp.getmServ().isPlaying();

        }else{
            minicont.setVisibility(View.INVISIBLE);

        }

        //aynı handler
        seekhandler.postDelayed(run,400);
    }
    private boolean isplayingforChangedDetect=false;
}
