/*
 * Holds, in one eagerly created static instance, the music service connection, the bound service,
 * a bound flag and a counter. It only stores what callers set; nothing here binds or unbinds the
 * service.
 */
package com.rentatix.musicplayer;

import android.content.ServiceConnection;

public class myApplication  {
    private ServiceConnection Scon;
    private BlueFileMuzikService mServ;
    private boolean mIsBound=false;
    public static myApplication instance=new myApplication();


    private myApplication() {
    }

    public static myApplication getInstance(){
        return instance;

    }


    private int tamekranreklamsayisi=0;

    public void setmServ(BlueFileMuzikService mServ) {
        this.mServ = mServ;
    }

    public BlueFileMuzikService getmServ() {
        return mServ;
    }

    public ServiceConnection getScon() {
        return Scon;
    }

    public void setScon(ServiceConnection scon) {
        Scon = scon;
    }

    public boolean ismIsBound() {
        return mIsBound;
    }

    public void setmIsBound(boolean mIsBound) {
        this.mIsBound = mIsBound;
    }

    public int getTamekranreklamsayisi() {
        return tamekranreklamsayisi;
    }

    /**
     * Adds one to tamekranreklamsayisi; nothing here resets it.
     */
    public void TamEkranReklamSayisiArttir()
    {
        tamekranreklamsayisi=tamekranreklamsayisi + 1;
    }
}
