/*
 * Plays tracks from a MediaStore cursor with one MediaPlayer at a time. setTracks must be called
 * first: it records the cursor's current row and count and builds indexofsongs as 0 to count-1.
 * setnextpos, setprevpos and setPosition move the cursor through that list, and each move stops
 * the old player and prepares a new one. A finished track advances and plays the next, so playback
 * loops over the list. play notifies the registered listeners that playback started.
 */
package com.rentatix.musicplayer;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.ArrayList;

public class bluefileplayer {

    public interface mminiplaycontollerviewListener
    {
        public void playsongstardet(String SongName);
    }
    MediaPlayer meidaPlayer;


    public MediaPlayer getmeidaPlayer() {
        return meidaPlayer;
    }



    ArrayList<mminiplaycontollerviewListener> mlisteners = new ArrayList<mminiplaycontollerviewListener>();


    Cursor tracks;
    int currentpos;
    int songscount;
    /**
     * Maps list slots to cursor rows; it is filled as 0 to songscount-1, so each lookup returns
     * its own index.
     */
    ArrayList<Integer> indexofsongs;


    public Cursor getTracks() {
        return tracks;
    }

    private void setindexofsongs(){
        indexofsongs= new ArrayList<Integer>();
        for(int i=0;i<songscount;i++){
            indexofsongs.add(i);
        }
    }
    public void setTracks(Cursor tracks) {
        this.tracks = tracks;
        currentpos=this.tracks.getPosition();
        songscount=this.tracks.getCount();
        setindexofsongs();
    }
    /**
     * Wraps to the first track: with 5 songs, position 4 becomes 5, equals the count and is reset
     * to 0.
     */
    public void setnextpos(){
        currentpos=currentpos+1;
        if(currentpos==songscount){
            currentpos=0;
        }
        setPosition(indexofsongs.get(currentpos));
    }
    /**
     * Wraps to the last track: with 5 songs, position 0 becomes -1 and is set to 4.
     */
    public void setprevpos(){
        currentpos=currentpos-1;
        if(currentpos<0){
            currentpos=songscount-1;
        }
        setPosition(indexofsongs.get(currentpos));
    }
    public void setPosition(int position){
        currentpos=position;
        tracks.moveToPosition(indexofsongs.get(position));
        PrepareMediaPlayer();
    }
    boolean shuffleOn;
    public boolean isShuffleOn() {
        return shuffleOn;
    }

    public void setShuffleOn(boolean shuffleOn) {
        this.shuffleOn = shuffleOn;
    }

    int repeattip=1;
    public int getrepeattip() {
        return repeattip;
    }
    public void setrepeattip(int repeattip) {
        this.repeattip = repeattip;
    }
    /**
     * The old player is stopped and released before a new one is made. prepare() blocks, and on
     * failure the error is printed and the unprepared player is released, so play does nothing.
     */
    private void PrepareMediaPlayer(){
        stopsong();
        final int dataIndex =
                tracks.getColumnIndex(MediaStore.Audio.Media.DATA);
        final String dataPath = tracks.getString(dataIndex);
        meidaPlayer=new MediaPlayer();
        try {
            meidaPlayer.setDataSource(dataPath);
            meidaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            meidaPlayer.release();
            meidaPlayer = null;
            return;
        } catch (IOException e) {
            e.printStackTrace();
            meidaPlayer.release();
            meidaPlayer = null;
            return;
        }
        // Attached only after a successful prepare; setnextpos builds the next player and play
        // starts it.
        meidaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //auto next
                setnextpos();
                play();
            }
        });
    }


    public void play(){
        if(meidaPlayer!=null){
            meidaPlayer.start();
            sentPlayStartedtolistener();
        }
    }




    public void pausesong(){
        if(meidaPlayer!=null){
            meidaPlayer.pause();
        }
    }
    public void stopsong(){
        if(meidaPlayer!=null){
            meidaPlayer.stop();
            meidaPlayer.release();
            meidaPlayer = null;
        }
    }
    /**
     * Each non-null listener is told that playback started, with the fixed string "ABC" as the
     * name.
     */
    private void sentPlayStartedtolistener(){

        for(mminiplaycontollerviewListener mlisteneritem:mlisteners ){
            if(mlisteneritem!=null){
                mlisteneritem.playsongstardet("ABC");
            }
        }
    }
}
