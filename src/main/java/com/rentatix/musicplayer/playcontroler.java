/*
 * Shows and controls playback of the music service that the application object holds, drawing its
 * controls through a custom view whose tap callbacks this activity implements. A Runnable on a
 * static Handler polls the service every 400 ms to update elapsed time and the seek bar. When it
 * sees a new audio session that is no longer preparing, it reloads the title, duration, album art
 * and view state, and creates a Visualizer on that session. The Visualizer feeds waveform or FFT
 * bytes to the view. Polling starts in onResume, stops in onPause and onDestroy, and pauses while
 * the seek bar is dragged.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class playcontroler extends Activity implements playcontrolview.mplaycontollerviewListener {
    myApplication mApp;
    playcontrolview playviewcnt;
    TextView txtSongName, txtGecenSure, txtToplamSure, txtAlbumArtisAdi;
    MenuItem menu_fav;
    SeekBar seekBarplaying;
    /**
     * Static, so one Handler is shared by every instance; each place that posts run must also
     * remove it, since run refers back to this activity.
     */
    static Handler seekhandler = new Handler();
    /**
     * Starts at -1 so that the first poll seeing a different session id runs the full song setup
     * and visualizer creation.
     */
    private int audiosesid = -1;
    // visualizer
    private Visualizer audioOutput = null;
    public float intensity = 0;
    /**
     * Also handed to the view in onCreate so it knows which kind of data it will receive.
     */
    int vizType = 1; // 0 - none, 1 - waveform, 2 - fft

    // (re)creates the visualizer for the given audio session
    private void ifneedvizualizercreate(int paudiosesid) {
        // The old Visualizer belongs to the previous session, so it is released before one is
        // built for the new session id.
        if (audioOutput != null) {
            audioOutput.release();
            audioOutput = null;
        }
        if (vizType == 0)
            return;
        // Visualizer capture rates are in millihertz; this asks for half the fastest rate the
        // device allows.
        int rate = Visualizer.getMaxCaptureRate() / 2;
        audioOutput = new Visualizer(paudiosesid);
        // Index 1 of the range is the largest capture size, giving the most samples per callback.
        audioOutput.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

        boolean waveform = false;
        boolean fft = false;

        // At most one flag is set, so only the matching callback below receives data.
        if (vizType == 1) waveform = true;
        else if (vizType == 2) fft = true;

        audioOutput.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                                 public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
                                 {
                                     playviewcnt.updateVisualizer(bytes);
                                 }

                                 public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
                                 {
                                     playviewcnt.updateVisualizerFFT(bytes);
                                 }
                             }, rate, waveform, fft);
        // Capture starts at once; onPause and onResume later switch it off and on without
        // recreating it.
        audioOutput.setEnabled(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.playingm, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept in a field so onOptionsItemSelected can change the icon later; isFavorite returns
        // an id above -1 when the current path is a favorite.
        menu_fav = menu.findItem(R.id.action_add_sub_faw);
        if (MediaUtil.isFavorite(this, mApp.getmServ().getDataPath()) > -1)
            menu_fav.setIcon(R.drawable.ic_action_action_favorite);
        else menu_fav.setIcon(R.drawable.ic_action_action_favorite_outline);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_playlist) {
            Intent intSonglist = new Intent("com.rentatix.musicplayer.SongList");
            intSonglist.putExtra("listetip", 10);
            startActivity(intSonglist);
            return true;
        }
        if (id == R.id.action_main) {
            Intent intentmain = new Intent(this, MainActivity.class);
            intentmain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentmain);
            return true;
        }
        if (id == R.id.action_add_sub_faw) {
            // Toggles the favorite: an existing id is removed by that id, otherwise the path is
            // added. The state is then queried again, so the icon matches what was actually
            // stored.
            int fawAudioId=MediaUtil.isFavorite(this, mApp.getmServ().getDataPath());
            if (fawAudioId>-1)
                MediaUtil.removeFromFavorite(this,fawAudioId);
            else MediaUtil.addFovorite(this, mApp.getmServ().getDataPath());
            int fawAudioIdCont=MediaUtil.isFavorite(this, mApp.getmServ().getDataPath());
            if (fawAudioIdCont>-1)
                menu_fav.setIcon(R.drawable.ic_action_action_favorite);
            else menu_fav.setIcon(R.drawable.ic_action_action_favorite_outline);
        }
        // ADJUST_SAME with FLAG_SHOW_UI leaves the volume unchanged and only brings up the system
        // volume panel.
        if (id == R.id.action_volume) {

            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI );

        }
        // The favorite and volume branches also end here and return the superclass result.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the application instance
        mApp = myApplication.getInstance();
        setContentView(R.layout.playcontroler);
        playviewcnt = (playcontrolview) findViewById(R.id.playcontrolview1);
        // The view reports play, next, previous, shuffle, repeat and visualizer taps through this
        // listener.
        playviewcnt.mlistener = this;
        playviewcnt.setVizType(vizType);

        txtSongName = (TextView) findViewById(R.id.textSarkiadiplayingpage);
        txtGecenSure = (TextView) findViewById(R.id.textgecenSureplayingpage);
        txtToplamSure = (TextView) findViewById(R.id.textToplamSureplayingpage);
        seekBarplaying = (SeekBar) findViewById(R.id.seekBarplayingpage);
        txtAlbumArtisAdi = (TextView) findViewById(R.id.textSarkiAlbumArtistAdiPlayingPage);

        seekBarplaying.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Polling is stopped during a drag so it doesn't move the thumb away from the
                // user's finger.
                seekhandler.removeCallbacks(run);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekhandler.removeCallbacks(run);
                // Progress is in milliseconds because the max was set to the duration, so it can
                // go straight to seekTo. Polling resumes after a second.
                mApp.getmServ().seekTo(seekBar.getProgress());
                seekhandler.postDelayed(run, 1000);
            }
        });
    }

    private void setSongsInit() {
        txtSongName.setText(mApp.getmServ().getTitle());
        txtAlbumArtisAdi.setText(mApp.getmServ().getAlbum() + " - " + mApp.getmServ().getArtist());

        String toplamsure = helper.convertMillisToHMmSs(mApp.getmServ().getDuration());
        txtToplamSure.setText(toplamsure);

        // Using the duration in ms as the max keeps progress, getCurrentPosition and seekTo in the
        // same units.
        seekBarplaying.setMax(mApp.getmServ().getDuration());
        playviewcnt.setPlaying(mApp.getmServ().isPlaying());
        playviewcnt.setrepeattip(mApp.getmServ().getrepeattip());
        playviewcnt.setShuffleOn(mApp.getmServ().isShuffleOn());
        playviewcnt.invalidate();
    }

    @Override
    public void playstopclicked() {
        if (mApp.getmServ().isPlaying()) {
            mApp.getmServ().pause();
            // Visualizer capture follows the play state, so a paused track stops feeding the view.
            if (audioOutput != null) audioOutput.setEnabled(false);
        } else {
            mApp.getmServ().play();
            if (audioOutput != null) audioOutput.setEnabled(true);
        }
        setSongsInit();
    }

    @Override
    public void nexsongclicked() {
        // No UI update here; the poll refreshes the song details once the service reports a
        // different, ready audio session.
        mApp.getmServ().setnextpos();
    }

    @Override
    public void previussongclicked() {
        mApp.getmServ().setprevpos();
    }

    @Override
    public void onvisClicked() {
    }

    @Override
    public void shoffleclicked() {
        if (mApp.getmServ().isShuffleOn()) {
            mApp.getmServ().setShuffleOn(false);
            Toast.makeText(this, "shuffle OFF", Toast.LENGTH_SHORT).show();
        } else {
            mApp.getmServ().setShuffleOn(true);
            Toast.makeText(this, "shuffle ON", Toast.LENGTH_SHORT).show();
        }
        playviewcnt.setShuffleOn(mApp.getmServ().isShuffleOn());
        playviewcnt.invalidate();
    }

    @Override
    public void againclicked() {
        // Repeat alternates between 1 and 2. Any other value is left as it is, with no toast.
        if (mApp.getmServ().getrepeattip() == 1) {
            mApp.getmServ().setrepeattip(2);
            Toast.makeText(this, "Repeat  current track", Toast.LENGTH_SHORT).show();
        } else if (mApp.getmServ().getrepeattip() == 2) {
            mApp.getmServ().setrepeattip(1);
            Toast.makeText(this, "Repeat  playing list", Toast.LENGTH_SHORT).show();
        }
        playviewcnt.setrepeattip(mApp.getmServ().getrepeattip());
        playviewcnt.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begins the polling loop; setStataesOfMe re-posts itself every 400 ms after this.
        seekhandler.postDelayed(run, 400);
        SharedPreferences settings = getSharedPreferences(
                "BlueFile_MusicMusic", Context.MODE_PRIVATE);
        // Theme index defaults to 3; a value outside 1 to 3 leaves the layout's own background.
        int bckno = settings.getInt("thememusicplayer", 3);
        RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.playlay);
        if (bckno == 1) rlMain.setBackgroundResource(R.drawable.arkaplan1);
        if (bckno == 2) rlMain.setBackgroundResource(R.drawable.arkaplan2);
        if (bckno == 3) rlMain.setBackgroundResource(R.drawable.arkaplan3);
        if (audioOutput != null) audioOutput.setEnabled(true);

    }

    @Override
    protected void onPause() {
        // Stops the poll so it no longer touches views while the activity is in the background.
        seekhandler.removeCallbacks(run);
        if (audioOutput!=null) audioOutput.setEnabled(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        seekhandler.removeCallbacks(run);
        // Frees the Visualizer's native capture when the activity goes away.
        if (audioOutput != null) audioOutput.release();
        super.onDestroy();
    }

    Runnable run = new Runnable() {
        public void run() {
            setStataesOfMe();
        }
    };
    /**
     * Play state from the previous poll, so the view is redrawn only when it changes.
     */
    private boolean isplayingforChangedDetect = false;

    private void setStataesOfMe() {

        // With no service yet, the UI is skipped, but the re-post at the end keeps polling until
        // one appears.
        if (mApp.getmServ() != null) {
            String gecensure = helper.convertMillisToHMmSs(mApp.getmServ().getCurrentPosition());
            txtGecenSure.setText(gecensure);
            seekBarplaying.setProgress(mApp.getmServ().getCurrentPosition());

            // Both conditions are needed: a new session id, for example after a track change, and
            // a finished prepare. Until the prepare finishes, audiosesid keeps its old value, so
            // the setup is retried on every poll.
            if (audiosesid!=mApp.getmServ().getAudiosesionId()&
                    !mApp.getmServ().isPreparing()){ // audio sonlandıysa ve yeni baştan veya ilk kez başladıysa
                setSongsInit();
                audiosesid = mApp.getmServ().getAudiosesionId();
                ifneedvizualizercreate(audiosesid);
                // Album art is looked up once per new session, not on every poll.
                Bitmap bAlbum=helper.getAlbumart(this,mApp.getmServ().getAlbumId());
                playviewcnt.setBmpArtist(bAlbum);
                playviewcnt.invalidate();
            }

            // The play/pause icon is redrawn only when the state changed since the last poll and
            // the service isn't preparing. The stored value below is still updated on every poll.
            if (!mApp.getmServ().isPreparing() && isplayingforChangedDetect != mApp.getmServ().isPlaying()) {
                playviewcnt.setPlaying(mApp.getmServ().isPlaying());
                playviewcnt.invalidate();
            }
            isplayingforChangedDetect = mApp.getmServ().isPlaying();

        }
        // Re-posting forms the 400 ms loop, which runs until onPause, onDestroy or a seek drag
        // removes run.
        seekhandler.postDelayed(run, 400);
    }

}
