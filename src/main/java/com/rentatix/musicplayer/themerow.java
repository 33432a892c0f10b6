/*
 * Holds one theme choice: the background drawable id the adapter paints and a check flag set at
 * construction.
 */
package com.rentatix.musicplayer;

public class themerow {

    private boolean chk;
    private int bck = 1;
    public themerow(boolean chk, int pbck) {
        this.chk = chk;
        this.bck = pbck;
    }
    public int getBck() {
        return bck;
    }

    public void setBck(int  bck) {
        this.bck = bck;
    }
    public boolean isChk() {
        return chk;
    }
    public void setChk(boolean chk) {
        this.chk = chk;
    }
}
