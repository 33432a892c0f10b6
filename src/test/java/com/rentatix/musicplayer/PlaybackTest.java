/*
 * Robolectric tests of playback through BlueFileMuzikService: starting a track from All Tracks,
 * the player screen's grid controls, seek bar, album art and visualizer, the main screen's mini
 * controller, the foreground notification's buttons and the wrap at the end of the list, audio
 * focus handling with lock screen metadata, and media button broadcasts. Private fields of the
 * service, the player screen and the platform objects are read by reflection. Time passes only
 * through idleFor, which moves the main looper clock forward.
 */
package com.rentatix.musicplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.media.audiofx.Visualizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends AppTest {
    @Test
    public void tappedRowPlaysShowsOnPlayerAndIsMarked() throws Exception {
        songlist songs = openCell(SONGS);
        clickRow(songs, 2);
        playcontroler player = Host.follow();
        // Gives the track a second of looper time before the checks.
        idleFor(1000);
        assertTrue(service().isPlaying());
        assertEquals("Last Mile", service().getTitle());
        assertEquals("Last Mile", text(player, R.id.textSarkiadiplayingpage));
        assertEquals("Open Roads - Northline", text(player, R.id.textSarkiAlbumArtistAdiPlayingPage));
        // Last Mile lasts 240000 ms, shown as 0:04:00.
        assertEquals("0:04:00", text(player, R.id.textToplamSureplayingpage));
        Host.back();
        // Back in the list, the playing row carries the equalizer icon on its right and the other
        // rows none, which is 0.
        assertEquals(R.drawable.ic_equalizer, ((clistitem) list(songs).getAdapter().getItem(2)).getImgRight());
        assertEquals(0, ((clistitem) list(songs).getAdapter().getItem(1)).getImgRight());
    }

    @Test
    public void playerControlsTimesArtAndVisualizer() throws Exception {
        playcontroler player = play(0);
        idleFor(4000);
        tapCell(player, R.id.playcontrolview1, PLAY);
        assertFalse(service().isPlaying());
        idleFor(500);
        // The track played for about five seconds of looper time, the second inside play() plus
        // four more, so the elapsed text reads 0:00:05.
        assertEquals("0:00:05", text(player, R.id.textgecenSureplayingpage));
        SeekBar seek = player.findViewById(R.id.seekBarplayingpage);
        // The seek bar's maximum is the track length in milliseconds, 185000 for Stone Road.
        assertEquals(185000, seek.getMax());
        seek.setProgress(60000);
        // setProgress does not act as a drag, so the listener's stop-tracking callback is called
        // by hand, as on a real release.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idleFor(1500);
        // Still paused at 60000 ms, the elapsed text shows 0:01:00.
        assertEquals("0:01:00", text(player, R.id.textgecenSureplayingpage));
        tapCell(player, R.id.playcontrolview1, PLAY);
        assertTrue(service().isPlaying());
        playcontrolview view = player.findViewById(R.id.playcontrolview1);
        // The Gravel album has a cover, which replaces the controls after 6 s without a tap.
        assertNotNull(view.getBmpArtist());
        assertFalse(view.albumartgosterilsinmi);
        idleFor(6000);
        assertTrue(view.albumartgosterilsinmi);
        tapCell(player, R.id.playcontrolview1, NEXT);
        // This tap hides the cover and brings the controls back.
        assertFalse(view.albumartgosterilsinmi);
        // Next works once the controls are back, and the screen follows the new track.
        tapCell(player, R.id.playcontrolview1, NEXT);
        idleFor(1000);
        assertEquals("Iron Sky", text(player, R.id.textSarkiadiplayingpage));
        // audioOutput is the player screen's Visualizer, read by reflection.
        Visualizer visualizer = ReflectionHelpers.getField(player, "audioOutput");
        assertTrue(visualizer.getEnabled());
        // Back from another screen the visualizer captures again; closing the player releases it.
        Host.clickMenu(player, R.id.action_playlist);
        Host.follow();
        Host.back();
        assertTrue(visualizer.getEnabled());
        Host.back();
        // A released Visualizer goes to STATE_UNINITIALIZED, read here from its private mState.
        assertEquals(Visualizer.STATE_UNINITIALIZED, (int) ReflectionHelpers.getField(visualizer, "mState"));
    }

    @Test
    public void miniControllerMirrorsServiceAndOpensPlayer() throws Exception {
        play(3);
        // Two backs leave the player and the song list, returning to the main screen.
        Host.back();
        Host.back();
        idleFor(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.miniplaycontmain).getVisibility());
        assertEquals("Blue Hour", text(main, R.id.textSarkiAdiMain));
        // Blue Hour lasts 301000 ms, shown as 0:05:01.
        assertEquals("0:05:01", text(main, R.id.textToplamSure));
        main.findViewById(R.id.btnplaypauseMain).performClick();
        assertFalse(service().isPlaying());
        // The image opens the full player, which shows the same track.
        main.findViewById(R.id.imgoplaypageMain).performClick();
        playcontroler player = Host.follow();
        idleFor(500);
        assertEquals("Blue Hour", text(player, R.id.textSarkiadiplayingpage));
    }

    @Test
    public void notificationActionsAndTrackEnd() throws Exception {
        // Row 4 is Slow Rain, so next reaches Morning, the last row.
        play(4);
        Notification n = shadowOf(service()).getLastForegroundNotification();
        // Inflates the notification's RemoteViews so their buttons can be clicked.
        View buttons = n.contentView.apply(main, null);
        buttons.findViewById(R.id.btnnextnoti).performClick();
        idleFor(1000);
        assertEquals("Morning", service().getTitle());
        // Under repeat-list the end of the last track wraps to the first.
        idleFor(198000);
        // 198 s is Morning's full length, so the wait runs it to its end.
        assertEquals("Stone Road", service().getTitle());
        assertTrue(service().isPlaying());
        buttons.findViewById(R.id.btnclosenati).performClick();
        Host.idle();
        assertFalse(service().isPlaying());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Closing from the notification stops playback and removes the foreground notification
        // under its id.
        assertNull(shadowOf(nm).getNotification(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE));
    }

    @Test
    public void focusLossPausesDuckLowersAndLockScreenShowsTrack() throws Exception {
        play(1);
        RemoteControlClient rcc = ReflectionHelpers.getField(service(), "remoteControlClient");
        MediaMetadata metadata = ReflectionHelpers.getField(rcc, "mMediaMetadata");
        assertEquals("Iron Sky", metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        AudioManager am = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The listener the service passed with its audio focus request, called directly to
        // simulate focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest().listener;
        MediaPlayer player = ReflectionHelpers.getField(service(), "mPlayer");
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking lowers the volume to 0.1, and gaining focus again restores it to 1.
        assertEquals(0.1f, shadowOf(player).getLeftVolume(), 0);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // A permanent loss pauses playback.
        assertFalse(service().isPlaying());
    }

    @Test
    public void mediaNextKeyReachesService() throws Exception {
        play(0);
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        // The next key arrives as an ACTION_MEDIA_BUTTON broadcast carrying a key-down event.
        RuntimeEnvironment.getApplication().sendBroadcast(key);
        idleFor(1000);
        assertEquals("Iron Sky", service().getTitle());
    }
}
