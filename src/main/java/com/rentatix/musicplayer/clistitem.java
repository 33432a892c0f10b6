package com.rentatix.musicplayer;

import android.graphics.Bitmap;

/**
 * Row model for myListAdapter: a header, a subheader, left and right image resources (0 for
 * none), optional album art, the checked flag of select mode, an id and a path.
 */
public class clistitem {
    private String baslik;
    private String altbaslik;
    private int imgLeft;
    private int imgRight;
    private Bitmap bmpAlbumArt;
    private boolean chckBoxChecked;
    private long id;
    private String path;

    public clistitem(String baslik, String altbaslik, int imgLeft, int imgRight, Bitmap bmpAlbumArt, boolean chckBoxChecked, long id, String path) {
        this.baslik = baslik;
        this.altbaslik = altbaslik;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.bmpAlbumArt = bmpAlbumArt;
        this.chckBoxChecked = chckBoxChecked;
        this.id = id;
        this.path = path;
    }

    public String getBaslik() {
        return baslik;
    }

    public String getAltbaslik() {
        return altbaslik;
    }

    public int getImgLeft() {
        return imgLeft;
    }

    public int getImgRight() {
        return imgRight;
    }

    public Bitmap getBmpAlbumArt() {
        return bmpAlbumArt;
    }

    public boolean getChckBoxChecked() {
        return chckBoxChecked;
    }

    public void setChckBoxChecked(boolean chckBoxChecked) {
        this.chckBoxChecked = chckBoxChecked;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
