/*
 * Plays tracks from a MediaStore cursor in a background service, with an ongoing foreground
 * notification whose buttons send action intents back to onStartCommand, plus lock-screen controls
 * through RemoteControlClient on ICE_CREAM_SANDWICH and newer. A bound client passes the cursor in
 * with setTracks and then picks a track with setPosition. PrepareMediaPlayer releases the old
 * player, reads the cursor row and prepares asynchronously, and onPrepared starts playback only if
 * _isPlaying is already true. indexofsongs maps list positions to cursor rows, so shuffle only
 * reorders that list. After a pause, a repeating runnable stops the service once it has been idle
 * long enough.
 */
package com.rentatix.musicplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.RemoteControlClient;
import android.media.RemoteControlClient.MetadataEditor;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlueFileMuzikService extends Service implements
		OnPreparedListener,OnAudioFocusChangeListener {
	/**
	 * Set in onCreate from the SDK check; play, pause and onPrepared then call remoteControlClient
	 * directly, relying on RegisterRemoteClientifNeeded, which runs only from onStartCommand, to
	 * have created it.
	 */
	private static boolean currentVersionSupportLockScreenControls = false;
	private MediaPlayer mPlayer;
	private String songtitle;
	private String artistname;
	private String songAlbum;
	private String Path;
	private long currentAlbumID;
	private long currentTrackId;
	Cursor tracks;
	/**
	 * Index into indexofsongs, not a cursor row; the row actually played is
	 * indexofsongs.get(currentpos).
	 */
	int currentpos;
	int songscount;
	private boolean isNotfied = false;
	private boolean _isPlaying = false;
	private boolean shuffleOn = false;
	// 0 : repeat off., 1 : repeat list, 2 : repaet song
	private int repeattip = 1;
	private boolean isPreparing = false;
	Bitmap mDummyAlbumArt;
	RemoteViews remoteView;
	/**
	 * A permutation of 0..songscount-1, in order unless shuffle is on; it must be built by
	 * setTracks before setPosition, setnextpos or setprevpos can be used.
	 */
	List<Integer> indexofsongs;
	private IBinder mBinder = new ServiceBinder();
	NotificationManager mNotificationManager;
	Notification mNotification;
	private RemoteControlClient remoteControlClient;
	private ComponentName remoteComponentName;
	AudioManager audioManager;

	static Handler servicesleephandler = new Handler();
	private int servicesleepcont = 0;
	/**
	 * Idle countdown: pause posts it after 1 s, and each run increments the counter and reposts
	 * itself every 30 s; the counter passes 10 on the 11th run, so stopservice fires about 1 +
	 * 10×30 = 301 s after a pause. setPosition resets the counter, and play cancels the countdown.
	 */
	Runnable contforservicesleep = new Runnable() {
		@Override
		public void run() {
			servicesleepcont = servicesleepcont + 1;
			if (servicesleepcont > 10) {
				stopservice();
				servicesleephandler.removeCallbacks(contforservicesleep);
			} else {
				servicesleephandler.postDelayed(contforservicesleep, 30000);
			}
		}
	};

	public boolean isNotfied() {
		return isNotfied;
	}

	public long getCurrentTrackId() {
		return currentTrackId;
	}

	public void setIsPlaying(boolean value) {
		_isPlaying = value;
	}

	public class ServiceBinder extends Binder {
		BlueFileMuzikService getService() {
			return BlueFileMuzikService.this;
		}
	}

	/**
	 * Handles the notification buttons: play toggles on _isPlaying, and prev/next go through
	 * setPosition, which re-prepares and resumes only if _isPlaying is still true.
	 */
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String act = intent.getAction();
		if (act.equals("com.rentatix.musicplayer.action.play")) {
			if (_isPlaying) {
				pause();
			} else {
				play();
			}
		}
		if (act.equals("com.rentatix.musicplayer.action.prev")) {
			setprevpos();
		}
		if (act.equals("com.rentatix.musicplayer.action.next")) {
			setnextpos();		
		}
		if (act.equals("com.rentatix.musicplayer.action.close")) {
			stopservice();
		}
		
		// Runs on every command, but only the first call does any work, because
		// remoteComponentName stays set afterwards.
		if (currentVersionSupportLockScreenControls) 
			RegisterRemoteClientifNeeded();
		
		// The system will not recreate this service after killing it unless start intents are
		// still pending.
		return START_NOT_STICKY;
	}
	
	@SuppressLint("NewApi")
	private void RegisterRemoteClientifNeeded() {
		// Use the media button APIs (if available) to register ourselves
		// for media
		// button events
		if (remoteComponentName == null) {
			// remoteComponentName is assigned before the try, so later calls skip this block
			// whether or not registration succeeded.
			remoteComponentName = new ComponentName(getApplicationContext(),
					new lockscreenreciver().ComponentName());
			try {
				if (remoteControlClient == null) {
					audioManager.registerMediaButtonEventReceiver(remoteComponentName);

					Intent mediaButtonIntent = new Intent(
							Intent.ACTION_MEDIA_BUTTON);
					mediaButtonIntent.setComponent(remoteComponentName);
					PendingIntent mediaPendingIntent = PendingIntent
							.getBroadcast(
									this,
									0,
									mediaButtonIntent, 0);

					// create and register the remote control client
					remoteControlClient = new RemoteControlClient(
							mediaPendingIntent);

					audioManager
							.registerRemoteControlClient(remoteControlClient);
				}
				// These flags choose which buttons the lock screen shows; presses arrive as
				// media-button broadcasts at the lockscreenreciver component.
				remoteControlClient
						.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY
								| RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
								| RemoteControlClient.FLAG_KEY_MEDIA_NEXT
								| RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
								| RemoteControlClient.FLAG_KEY_MEDIA_STOP
								| RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE);
			} catch (Exception ex) {
				// no need to do anything here
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void UpdateMetadata() {
		if (remoteControlClient == null)
			return;
		// Passing true clears the previous track's metadata before album, artist and title are
		// written.
		MetadataEditor metadataEditor = remoteControlClient
				.editMetadata(true);
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, getAlbum());
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, getArtist());
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, getTitle());
		metadataEditor.apply();
		// Requesting permanent music-stream focus here is what lets onAudioFocusChange receive
		// later focus changes.
		audioManager.requestAudioFocus(this, 
				// Use the music stream.
				AudioManager.STREAM_MUSIC,
				// Request permanent focus.
				AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Both kinds of loss pause, and regaining focus only restores volume after a duck; it does
		// not resume playback.
		switch (focusChange)
	    {
	        case AudioManager.AUDIOFOCUS_GAIN:
	            // restore full volume
	            mPlayer.setVolume(1.0f, 1.0f);
	            break;

	        case AudioManager.AUDIOFOCUS_LOSS:
	            // Lost focus for an unbounded amount of time: pause playback
	            if (isPlaying())
		            pause();
	            break;

	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
	            // Lost focus for a short time, but we have to stop
	            // playback. We don't release the media player because playback
	            // is likely to resume
	            if (isPlaying())
		            pause();
	            break;

	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
	            // Lost focus for a short time, but it's ok to keep playing
	            // at an attenuated level
	            if (isPlaying())
	            	mPlayer.setVolume(0.1f, 0.1f);
	            break;
	    }
	}

	public void setTracks(Cursor tracks) {
		boolean CalmaListesiDegistimi;
		// A different cursor turns shuffle off, which rebuilds indexofsongs in order; passing the
		// same cursor again keeps the current order and shuffle state.
		if(this.tracks != null && this.tracks.equals(tracks))
			CalmaListesiDegistimi = false;
		else
			CalmaListesiDegistimi = true;
		
		this.tracks = tracks;
		// currentpos is taken from the cursor's raw row, which matches the list index whenever the
		// order is unshuffled.
		currentpos = this.tracks.getPosition();
		songscount = this.tracks.getCount();
		
		if(CalmaListesiDegistimi){
			setShuffleOn(false);
			setindexofsongs();
		}
	}

	public Cursor getTracks() {
		return this.tracks;
	}

	/**
	 * For example, songscount 4 gives [0,1,2,3], and with shuffle on something like [2,0,3,1]; an
	 * empty cursor gives an empty list.
	 */
	private void setindexofsongs() {
		indexofsongs = new ArrayList<Integer>();
		for (int i = 0; i < songscount; i++) {
			indexofsongs.add(i);
		}
		if (isShuffleOn()) {
			Collections.shuffle(indexofsongs);
		}
	}

	/**
	 * Wraps whatever repeattip is: with 4 songs, 3 becomes 0; setprevpos turns 0 into 3.
	 */
	public void setnextpos() {
		currentpos++;
		if (currentpos == songscount) {
			currentpos = 0;
		}
		setPosition(currentpos);
	}

	public void setprevpos() {
		currentpos--;
		if (currentpos < 0) {
			currentpos = songscount - 1;
		}
		setPosition(currentpos);
	}

	public void setPosition(int position) {
		currentpos = position;
		// With the order [2,0,3,1], position 1 moves the cursor to row 0. The idle counter is
		// reset, but any pending countdown keeps running.
		tracks.moveToPosition(indexofsongs.get(position));
		PrepareMediaPlayer();
		servicesleepcont = 0;
	}

	public boolean isShuffleOn() {
		return shuffleOn;
	}

	/**
	 * Each call draws a fresh order, while currentpos is left unchanged, so the same index now
	 * refers to a different row.
	 */
	public void setShuffleOn(boolean shuffleOn) {
		this.shuffleOn = shuffleOn;
		setindexofsongs();
	}

	public int getrepeattip() {
		return repeattip;
	}

	public void setrepeattip(int repeattip) {
		this.repeattip = repeattip;
	}

	/**
	 * Assumes the player is prepared, and cancels the idle countdown so that a playing service is
	 * never stopped by it.
	 */
	public void play() {				
		mPlayer.start();
		_isPlaying = true;
		notifystartupdate();
		if (currentVersionSupportLockScreenControls) 
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
		servicesleephandler.removeCallbacks(contforservicesleep);
		servicesleepcont = 0;
	}

	public void pause() {
		if (mPlayer != null)
			mPlayer.pause();
		_isPlaying = false;
		notifystartupdate();
		if (currentVersionSupportLockScreenControls) 
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
		servicesleepcont = 0;
		// Starts the idle countdown; its first tick comes 1 s later.
		servicesleephandler.postDelayed(contforservicesleep, 1000);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// _isPlaying survives a track change, so a track picked during playback starts as soon as
		// it is ready; otherwise only the notification is refreshed with the new title.
		if (_isPlaying) {
			play();
			if (currentVersionSupportLockScreenControls) {
				UpdateMetadata();
				remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
			}
		} else
			notifystartupdate();
		// Cleared last, so the completion listener ignores events from the moment prepareAsync is
		// called until this point.
		isPreparing = false;
	}

	/**
	 * Called before every new player is created so that the old one is stopped and released first.
	 */
	public void stopsong() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}
	}

	public boolean isPreparing() {
		return isPreparing;
	}

	private void PrepareMediaPlayer() {
		stopsong();
		// Reads from whichever cursor row setPosition moved to.
		int dataIndex = tracks
				.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
		String dataPath = tracks.getString(dataIndex);
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(this);
		
		try {
			// The title and other fields are stored before setDataSource, so the getters show the
			// new track even if loading fails; the printed exceptions leave the player unprepared
			// and onPrepared is never called.
			songtitle = tracks.getString(tracks
					.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
			artistname = tracks.getString(tracks
					.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
			songAlbum = tracks.getString(tracks
					.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
			Path = tracks.getString(tracks
					.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
			currentAlbumID = tracks.getLong(tracks
					.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
			currentTrackId = tracks.getLong(tracks
					.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
			mPlayer.setDataSource(dataPath);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setWakeMode(getApplicationContext(),
					PowerManager.PARTIAL_WAKE_LOCK);
			isPreparing = true;
			mPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// If no prepare is pending, the listener moves on to the next track or the same
				// one as repeattip selects; each of these calls setPosition, which prepares a
				// fresh player.
				if(!isPreparing)
				{
					if(repeattip == 1)
						setnextpos();
					else if (repeattip == 2)
						setPosition(currentpos);
				}
			}
		});
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	public void seekTo(int msec) {
		mPlayer.seekTo(msec);
	}

	public int getDuration() {
		return mPlayer.getDuration();
	}

	public int getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	public String getTitle() {
		return songtitle;
	}

	public String getArtist() {
		return artistname;
	}

	public String getAlbum() {
		return songAlbum;
	}

	public String getDataPath() {
		return Path;
	}

	public long getAlbumId() {
		return currentAlbumID;
	}

	public void stopservice() {
		// The first branch releases the player and stops the service; the second only pauses and
		// drops foreground state, keeping the player. Both cancel the notification.
		if (!mBinder.isBinderAlive()) {
			stopForeground(true);
			stopsong();
			isNotfied = false;
			stopSelf();
		} else {
			pause();
			stopForeground(true);
			isNotfied = false;
		}
		mNotificationManager.cancel(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public int getAudiosesionId() {
		return mPlayer.getAudioSessionId();
	}

	private void notifystartupdate() {
		// The first call builds the notification and enters the foreground; later calls edit the
		// stored remoteView and re-post it under the same id. Resetting isNotfied in stopservice
		// makes the next call rebuild it.
		if (!isNotfied) {
			Intent notificationIntent = new Intent(this, playcontroler.class);
			PendingIntent pi = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);

			mNotification = new Notification();
			mNotification.when = System.currentTimeMillis();
			mNotification.contentIntent = pi;
			mNotification.tickerText = "bee Music Player";
			mNotification.icon = R.drawable.ic_equalizer;
			remoteView = new RemoteViews(getPackageName(),
					R.layout.notificationview);
			remoteView.setTextViewText(R.id.txtSongNameNat, getTitle());
			// Reads the MediaPlayer's own state, so this must be called after start or pause has
			// taken effect.
			if (isPlaying())
				remoteView.setImageViewResource(R.id.btnplaypausenoti,
						R.drawable.ic_npaouse);
			else
				remoteView.setImageViewResource(R.id.btnplaypausenoti,
						R.drawable.ic_nplay);

			setListeners(remoteView);

			mNotification.contentView = remoteView;

			mNotification.flags |= Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_NO_CLEAR;

			startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, mNotification);

			isNotfied = true;
		} else {
			remoteView.setTextViewText(R.id.txtSongNameNat, getTitle());
			if (isPlaying())
				remoteView.setImageViewResource(R.id.btnplaypausenoti,
						R.drawable.ic_npaouse);
			else
				remoteView.setImageViewResource(R.id.btnplaypausenoti,
						R.drawable.ic_nplay);
			mNotificationManager.notify(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, mNotification);
			isNotfied = true;
		}
	}

	// Wires the notification buttons to service actions handled in onStartCommand.
	public void setListeners(RemoteViews view) {
		Intent pprevint = new Intent(BlueFileMuzikService.this,
				BlueFileMuzikService.class);
		pprevint.setAction("com.rentatix.musicplayer.action.prev");
		PendingIntent pendingIntentprev = PendingIntent.getService(
				BlueFileMuzikService.this, 1, pprevint,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnprevnati, pendingIntentprev);

		Intent pplayint = new Intent(BlueFileMuzikService.this,
				BlueFileMuzikService.class);
		pplayint.setAction("com.rentatix.musicplayer.action.play");
		PendingIntent pendingIntentplay = PendingIntent.getService(
				BlueFileMuzikService.this, 2, pplayint,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnplaypausenoti, pendingIntentplay);

		Intent pnextint = new Intent(BlueFileMuzikService.this,
				BlueFileMuzikService.class);
		pnextint.setAction("com.rentatix.musicplayer.action.next");
		PendingIntent pendingIntentnext = PendingIntent.getService(
				BlueFileMuzikService.this, 3, pnextint,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnnextnoti, pendingIntentnext);

		Intent pclosetint = new Intent(BlueFileMuzikService.this,
				BlueFileMuzikService.class);
		pclosetint.setAction("com.rentatix.musicplayer.action.close");
		// Request code 3 repeats next's, but the different action makes it a separate
		// PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite next's.
		PendingIntent pendingIntentclose = PendingIntent.getService(
				BlueFileMuzikService.this, 3, pclosetint,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnclosenati, pendingIntentclose);		
	}

	private boolean currentVersionSupportLockScreenControls() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// System services are fetched here because stopservice, UpdateMetadata and registration
		// all use them without null checks.
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentVersionSupportLockScreenControls = currentVersionSupportLockScreenControls();
	}

	@Override
	public void onDestroy() {
		// The handler is static, so the pending countdown is removed here to stop it running after
		// the service is gone.
		servicesleephandler.removeCallbacks(contforservicesleep);
		stopsong();
		audioManager.abandonAudioFocus(this);
		if (remoteControlClient != null)
			audioManager.unregisterRemoteControlClient(remoteControlClient);
		if (remoteComponentName != null)
			audioManager.unregisterMediaButtonEventReceiver(remoteComponentName);
		super.onDestroy();
	}
}
