/*
 * Turns hardware media-button broadcasts into start commands for BlueFileMuzikService, each
 * carrying an action string. Next and previous keys send the next and prev actions, while the
 * headset hook, play/pause, play and pause keys all send the same play action. Any other key or
 * broadcast action is ignored.
 */
package com.rentatix.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class lockscreenreciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON))
		{
			KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
			
			
			// Only key-down events pass, so a press and its release trigger one command, not two.
			if (event.getAction() != KeyEvent.ACTION_DOWN)
				return;
			
			
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_NEXT: {

					// setClass makes the intent explicit, so it is delivered only to the music
					// service class.
					Intent music4 = new Intent();
					music4.setAction("com.rentatix.musicplayer.action.next");
					music4.setClass(context, BlueFileMuzikService.class);
					context.startService(music4);
					
					break;
				}
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {

					Intent music1 = new Intent();
					music1.setAction("com.rentatix.musicplayer.action.play");
					
					music1.setClass(context, BlueFileMuzikService.class);
					context.startService(music1);
					
					break;
				}
				case KeyEvent.KEYCODE_MEDIA_PLAY: {

					Intent music2 = new Intent();
					music2.setAction("com.rentatix.musicplayer.action.play");
					music2.setClass(context, BlueFileMuzikService.class);
					context.startService(music2);

					break;
				}
				case KeyEvent.KEYCODE_MEDIA_PAUSE: {

					Intent music3 = new Intent();
					music3.setAction("com.rentatix.musicplayer.action.play");
					music3.setClass(context, BlueFileMuzikService.class);
					context.startService(music3);
					break;
				}

				case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {

					Intent music5 = new Intent();
					music5.setAction("com.rentatix.musicplayer.action.prev");
					music5.setClass(context, BlueFileMuzikService.class);
					context.startService(music5);
					break;
				}
				default:
					break;
			}
		}
		
		

	}
	
	/**
	 * Returns the fully qualified class name of this receiver.
	 */
	public String ComponentName()
	{
		return this.getClass().getName();
	}

}
