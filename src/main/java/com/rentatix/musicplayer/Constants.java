/*
 * Intent action strings and the notification id shared by the player service; onStartCommand
 * compares the prev, play, next and close values as literal strings.
 */
package com.rentatix.musicplayer;

public class Constants {
    public interface ACTION {
        public static String MAIN_ACTION = "com.rentatix.musicplayer.action.main";
        public static String PREV_ACTION = "com.rentatix.musicplayer.action.prev";
        public static String PLAY_ACTION = "com.rentatix.musicplayer.action.play";
        public static String PAUSE_ACTION = "com.rentatix.musicplayer.action.pause";
        public static String NEXT_ACTION = "com.rentatix.musicplayer.action.next";
        public static String CLOSE_ACTION = "com.rentatix.musicplayer.action.close";
        public static String STARTFOREGROUND_ACTION = "com.rentatix.musicplayer.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "com.rentatix.musicplayer.stopforeground";
    }

    public interface NOTIFICATION_ID {
        /**
         * Used for startForeground, notify and cancel alike, so updates replace the same
         * notification.
         */
        public static int FOREGROUND_SERVICE = 544;
    }
}
