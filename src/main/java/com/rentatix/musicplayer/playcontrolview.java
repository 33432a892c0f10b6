/*
 * Draws a hexagonal grid of playback buttons (play/pause, previous, next, shuffle, repeat) above
 * an audio visualizer band, and forwards taps on them to a listener. initme builds twelve cells
 * and the layout rectangles from the view width on the first onDraw. The setters change state that
 * onDraw reads when painting. A 200 ms handler loop fades the grid out after three seconds without
 * a touch and, at six seconds, swaps it for the album-art bitmap; a touch outside the visualizer
 * band brings the grid back. updateVisualizer and updateVisualizerFFT store sample arrays and
 * redraw only that band.
 */
package com.rentatix.musicplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class playcontrolview extends View{

    /**
     * Target rectangle for the album-art bitmap, from corner 0 of cell 3 to corner 3 of cell 8;
     * set in initme.
     */
    Rect artistbictrect ;

    private Bitmap bmpArtist ;

    /**
     * Cell radius in pixels, 20% of the view width; e.g. a 500-px-wide view gives 100.
     */
    private int CELL_RADIUS;

    /**
     * True while a non-null album-art bitmap is set; only then does a touch outside the band
     * restart the fade timer.
     */
    boolean albumartvarmi=false;
    /**
     * True once the fade has finished: onDraw then paints the album art instead of the grid, and
     * onTouchEvent ignores the buttons.
     */
    boolean albumartgosterilsinmi=false;
    boolean isInit = false;
    boolean Playing = true;
    boolean shuffleOn;
    /**
     * 1 draws the repeat-all icon and 2 the repeat-one icon; any other value leaves the repeat
     * cell without an icon.
     */
    int repeattip = 1;
    int ColorGround = Color.rgb(0, 5, 25);
    /**
     * Cells get i%3 and i/3 as their index, so twelve cells form three columns by four rows.
     */
    private int HEXCOUNT = 12;

    private Bitmap ic_shuflleon;
    private Bitmap ic_againone;
    private  Bitmap ic_againall;
    private Bitmap ic_nextsong;
    private Bitmap ic_nobtn2;
    private  Bitmap ic_pouse;
    private  Bitmap ic_ply;
    private Bitmap ic_backsongbtn;

    final Paint pnt = new Paint();
    final Paint pnteq = new Paint();

    private int vizType; // 1:wave,2: FFT
    /**
     * Latest waveform samples, drawn when vizType is 1.
     */
    private byte[] mBytes;
    /**
     * Latest FFT bytes, drawn when vizType is 2.
     */
    private byte[] mfftbyte;
    /**
     * Line-endpoint buffer shared by both modes; it is only replaced when too small.
     */
    private float[] mPoints;
    private Rect clipBounds = new Rect();

    public Bitmap getBmpArtist() {
        return bmpArtist;

    }

    /**
     * Restarts the fade: full opacity, zero elapsed time, grid visible, and any pending tick
     * cancelled. A null bitmap stops there, so the grid stays up; otherwise the first tick is
     * posted 200 ms later.
     */
    public void setBmpArtist(Bitmap bmpArtist) {
        alphaKatSayisi =1;
        gecenmilisaniye=0;
        albumartgosterilsinmi=false;
        this.bmpArtist = bmpArtist;
        if ( runforalphacontisrunning )
            alphaconthandler.removeCallbacks(runforalphacont);
        if (bmpArtist==null) {
            albumartvarmi = false;
        }
        else {
            albumartvarmi = true;
            alphaconthandler.postDelayed(runforalphacont, 200);
            runforalphacontisrunning=true;
        }
    }

    public playcontrolview(Context context) {super(context);}
    private int textsize;
    /**
     * Cells 3, 4, 5, 6 and 8 act as buttons; every other index is a plain cell.
     */
    private int btnplystop = 4;
    private int btnnextsong = 8;
    private int btnprevioussong = 6;
    private int btnshuffle = 3;
    private int btnagain = 5;

    public int getrepeattip() {
        return repeattip;
    }

    public void setrepeattip(int _repeattip) {
        this.repeattip = _repeattip;
    }

    public int getVizType() {
        return vizType;
    }

    /**
     * Both modes use the same colour and alpha; mode 1 gets a 2-px stroke for the waveform and
     * mode 2 an 8-px stroke for bars. Other values leave the paint as it was.
     */
    public void setVizType(int vizType) {
        this.vizType = vizType;
        if (pnteq!= null) {
            if (vizType==1) {
                pnteq.setAlpha(100);
                pnteq.setStyle(Paint.Style.FILL);
                pnteq.setColor(Color.rgb(51,181,229));
                pnteq.setStrokeWidth(2f);
            }
            if (vizType==2) {
                pnteq.setAlpha(100);
                pnteq.setStyle(Paint.Style.FILL);
                pnteq.setColor(Color.rgb(51, 181, 229));
                pnteq.setStrokeWidth(8f);
            }
        }
    }

    /**
     * Scale for FFT bar heights, 13% of the visualizer band height, multiplied by log10 of each
     * magnitude.
     */
    private int bareqmaxheight;
    public playcontrolview(Context con, AttributeSet set) {super(con, set);}
    public playcontrolview(Context con, AttributeSet set,int i) {super(con, set,i);}

    public boolean isPlaying() {
        return Playing;
    }

    public void setPlaying(boolean playing) {
        Playing = playing;
    }

    public boolean isShuffleOn() {
        return shuffleOn;
    }

    public void setShuffleOn(boolean shuffleOn) {
        this.shuffleOn = shuffleOn;
    }

    private HexGridCell[] mCellMetrics;

    /**
     * One callback per button plus one for a tap on the visualizer band.
     */
    public static interface mplaycontollerviewListener {
        public void playstopclicked();
        public void shoffleclicked();
        public void nexsongclicked();
        public void previussongclicked();
        public void againclicked();
        public void onvisClicked();
    }

    /**
     * Has package access and is called without a check, so it must be assigned before the first
     * touch.
     */
    mplaycontollerviewListener mlistener;

    /**
     * Acts only on ACTION_DOWN and returns true so the view keeps getting the gesture. While the
     * grid is visible, each button's click rect is tested on its own; the band is tested
     * afterwards in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!albumartgosterilsinmi) {
                    if (mCellMetrics[btnplystop].getClickRect().contains((int) event.getX(), (int) event.getY()))
                        mlistener.playstopclicked();
                    if (mCellMetrics[btnshuffle].getClickRect().contains((int) event.getX(), (int) event.getY()))
                        mlistener.shoffleclicked();
                    if (mCellMetrics[btnagain].getClickRect().contains((int) event.getX(), (int) event.getY()))
                        mlistener.againclicked();
                    if (mCellMetrics[btnnextsong].getClickRect().contains((int) event.getX(), (int) event.getY()))
                        mlistener.nexsongclicked();
                    if (mCellMetrics[btnprevioussong].getClickRect().contains((int) event.getX(), (int) event.getY()))
                        mlistener.previussongclicked();
                }
                // A touch in the band reports a visualizer tap. Any other touch with album art
                // present restores full opacity, resets the elapsed time so the 6-second countdown
                // starts over, and posts a tick only if the loop has stopped.
                if (rcteq.contains((int) event.getX(), (int) event.getY()))
                    mlistener.onvisClicked();
                else {
                    if (albumartvarmi) {
                        alphaKatSayisi =1;
                        gecenmilisaniye=0;
                        albumartgosterilsinmi=false;
                        invalidate();
                        if ( !runforalphacontisrunning ) {
                            alphaconthandler.postDelayed(runforalphacont, 200);
                            runforalphacontisrunning=true;
                        }
                    }
                }
                break;
            }
        }
        return true;
    }
    /**
     * Builds everything from getWidth(), so it runs from onDraw once the view has a size. rcteq,
     * btneqopen and artistbictrect exist only after it, so visualizer updates and touches depend
     * on it having run.
     */
    public void initme(){

        this.CELL_RADIUS=Math.round(getWidth()*.2f);

        mCellMetrics = new HexGridCell[HEXCOUNT];
        for( int i = 0; i < HEXCOUNT; i++ ) {
            // e.g. cell 4 gets index (1, 1) and cell 8 gets (2, 2).
            mCellMetrics[i] = new HexGridCell(CELL_RADIUS);
            mCellMetrics[i].setCellIndex(i%3, i/3);
            mCellMetrics[i].computeCorners(false);
        }

        mCellMetrics[btnplystop].setButton(true);
        mCellMetrics[btnnextsong].setButton(true);
        mCellMetrics[btnprevioussong].setButton(true);
        mCellMetrics[btnshuffle].setButton(true);
        mCellMetrics[btnagain].setButton(true);

        ic_ply = BitmapFactory.decodeResource(getResources(),R.drawable.ic_av_play_arrow);
        ic_pouse = BitmapFactory.decodeResource(getResources(),R.drawable.ic_av_pause);
        ic_nextsong= BitmapFactory.decodeResource(getResources(),R.drawable.ic_av_skip_next);
        ic_backsongbtn= BitmapFactory.decodeResource(getResources(),R.drawable.ic_av_skip_previous);
        ic_nobtn2= BitmapFactory.decodeResource(getResources(),R.drawable.ic_nobtn2);
        ic_shuflleon= BitmapFactory.decodeResource(getResources(),R.drawable.ic_av_shuffle);
        ic_againall = BitmapFactory.decodeResource(getResources(),R.drawable.ic_av_repeat);
        ic_againone= BitmapFactory.decodeResource(getResources(),R.drawable.ic_av_repeat_one);

        // Text size is 20% of the radius; e.g. radius 100 gives 20.
        this.textsize =Math.round(this.CELL_RADIUS * .2f);
        Playing = true;
        isInit = true;

        // The visualizer band spans the full width, from the top down to 15 px above corner 3 of
        // cell 2.
        rcteq = new Rect(0,0, getWidth(),mCellMetrics[2].getmCornersY()[3]-15);
        // e.g. a 300-px band gives a scale of 39.
        this.bareqmaxheight=Math.round(this.rcteq.height()*.13f);
        btneqopen = new Rect(0,0, getWidth(),Math.round(getWidth()*.05f));
        artistbictrect = new Rect(mCellMetrics[3].getmCornersX()[0],mCellMetrics[3].getmCornersY()[0],
        mCellMetrics[8].getmCornersX()[3],mCellMetrics[8].getmCornersY()[3]);

    }
    public void updateVisualizer(byte[] bytes) {
        mBytes = bytes;
        invalidate(rcteq.left, rcteq.top, rcteq.right, rcteq.bottom);
    }
    public void updateVisualizerFFT(byte[] bytes) {
        mfftbyte = bytes;
        invalidate(rcteq.left, rcteq.top, rcteq.right, rcteq.bottom);
    }

    /**
     * Paints either the album art or the grid, then the visualizer over it. Every grid alpha is
     * scaled by alphaKatSayisi, so the same code draws the fading grid.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInit)
            initme();
        canvas.getClipBounds(clipBounds);
        pnt.setColor(Color.WHITE);
        pnt.setTextSize(textsize);
        pnt.setTypeface(Typeface.SERIF);
        if (( bmpArtist != null ) & ( albumartgosterilsinmi ))
            canvas.drawBitmap(bmpArtist,null,artistbictrect,null);

        if (!albumartgosterilsinmi) {

            for( int i = 0; i < HEXCOUNT; i++ ) {
                if (mCellMetrics[i].isButton()) {
                    // Button cells get a faint fill (25) and a 2-px outline (100); other cells get
                    // only a fill (22), all on the 0–255 scale before fading.
                    pnt.setAlpha(Math.round((25f*alphaKatSayisi)));
                    pnt.setStyle(Paint.Style.FILL);
                    canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
                    pnt.setStyle(Paint.Style.STROKE);
                    pnt.setAlpha( Math.round((100f*alphaKatSayisi)) );
                    pnt.setStrokeWidth(2f);
                    canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
                }
                else {
                    pnt.setAlpha(Math.round(22f*alphaKatSayisi));
                    pnt.setStyle(Paint.Style.FILL);
                    canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
                }
                if (i==btnplystop) {
                    pnt.setAlpha(Math.round((255f*alphaKatSayisi)));
                    pnt.setStrokeWidth(2f);
                    pnt.setStyle(Paint.Style.FILL);
                    if (Playing)
                        canvas.drawBitmap(ic_pouse,null,mCellMetrics[i].btniconrect,pnt);
                    else
                        canvas.drawBitmap(ic_ply,null,mCellMetrics[i].btniconrect,pnt);
                }
                else if (i==btnnextsong) {
                    pnt.setAlpha( Math.round((255f*alphaKatSayisi)) );
                    pnt.setStrokeWidth(2f);
                    pnt.setStyle(Paint.Style.FILL);
                    canvas.drawBitmap(ic_nextsong,null,mCellMetrics[i].btniconrect,pnt);
                }
                else if (i==btnprevioussong) {

                    pnt.setAlpha( Math.round((255f*alphaKatSayisi)) );
                    pnt.setStrokeWidth(2f);
                    pnt.setStyle(Paint.Style.FILL);
                    canvas.drawBitmap(ic_backsongbtn,null,mCellMetrics[i].btniconrect,pnt);
                }
                else if (i==btnagain) {
                    pnt.setAlpha( Math.round((255f*alphaKatSayisi)) );
                    pnt.setStrokeWidth(2f);
                    pnt.setStyle(Paint.Style.FILL);
                    if (repeattip==1)
                        canvas.drawBitmap(ic_againall,null,mCellMetrics[i].btniconrect,pnt);
                    if (repeattip==2)
                        canvas.drawBitmap(ic_againone,null,mCellMetrics[i].btniconrect,pnt);

                }
                else if (i==btnshuffle) {
                    // Shuffle uses one icon for both states; off is shown only by the lower alpha
                    // of 100.
                    if (shuffleOn) {
                        pnt.setAlpha( Math.round((255f*alphaKatSayisi)) );
                        pnt.setStrokeWidth(2f);
                        pnt.setStyle(Paint.Style.FILL);
                        canvas.drawBitmap(ic_shuflleon,null,mCellMetrics[i].btniconrect,pnt);
                    }
                    else { // buray kapalı
                        pnt.setAlpha( Math.round((100f*alphaKatSayisi)) );
                        pnt.setStrokeWidth(2f);
                        pnt.setStyle(Paint.Style.FILL);
                        canvas.drawBitmap(ic_shuflleon,null,mCellMetrics[i].btniconrect,pnt);
                    }
                }
                else {
                    // Non-button cells show the placeholder icon at alpha 30.
                    pnt.setAlpha( Math.round((30f*alphaKatSayisi)) );
                    pnt.setStrokeWidth(2f);
                    pnt.setStyle(Paint.Style.FILL);
                    canvas.drawBitmap(ic_nobtn2,null,mCellMetrics[i].btniconrect,pnt);
                }
            }

        }

        if (mBytes != null & vizType == 1) {
            // Each segment needs four floats (x1, y1, x2, y2), so the buffer holds four per
            // sample.
            if (mPoints == null || mPoints.length < mBytes.length * 4) {
                mPoints = new float[mBytes.length * 4];
            }
            for (int i = 0; i < mBytes.length - 1; i++) {

                // x uses integer division: with 1025 samples and a 1000-px band, i = 512 gives
                // 512000 / 1024 = 500.
                mPoints[i * 4] = rcteq.width() * i / (mBytes.length - 1);
                // Adding 128 and casting back to byte maps stored 0x80 to 0, 0xFF to 127 and 0x00
                // to -128. With a 200-px band, -128 gives y = 100 - 100 = 0 and 127 gives 100 + 99
                // = 199.
                mPoints[i * 4 + 1] = rcteq.height() / 2
                        + ((byte) (mBytes[i] + 128)) * (rcteq.height() / 2) / 128;
                mPoints[i * 4 + 2] = rcteq.width() * (i + 1) / (mBytes.length - 1);
                mPoints[i * 4 + 3] = rcteq.height() / 2
                        + ((byte) (mBytes[i + 1] + 128)) * (rcteq.height() / 2) / 128;

            }
            canvas.drawLines(mPoints, pnteq);
        }
        else if (mfftbyte != null & vizType == 2) {
            // Only every 16th byte pair is read, so 1024 bytes give 64 bars placed 64 px apart (i
            // * 4 * 16).
            int mDivisions = 16;
            // Four floats per bar; a buffer that is already large enough is reused.
            if (mPoints == null || mPoints.length < mfftbyte.length/mDivisions*4 + 3) {
                mPoints = new float[mfftbyte.length/mDivisions*4 +3 ];
            }
            // mTop is false here, so bars always grow upward from the band's bottom edge.
            boolean mTop = false;
            int fftgain=2;
            for (int i = 0; i < mfftbyte.length / mDivisions; i++) {
                mPoints[i * 4] = i * 4 * mDivisions;
                mPoints[i * 4 + 2] = i * 4 * mDivisions;
                byte rfk = mfftbyte[mDivisions * i];
                byte ifk = mfftbyte[(mDivisions * i) + 1];
                // Squared magnitude from the real and imaginary bytes; e.g. re 10 and im 0 give
                // 100, log10 gives 2, and with a scale of 39 dbValue is 78.
                float magnitude = (rfk * rfk + ifk * ifk);
                int dbValue = (int) (bareqmaxheight * Math.log10(magnitude));

                if (mTop) {
                    mPoints[i * 4 + 1] = 0;
                    mPoints[i * 4 + 3] = (dbValue * fftgain) - 10;
                } else {
                    mPoints[i * 4 + 1] = rcteq.height();
                    // The bar rises dbValue * fftgain - 10 px; for 78 that is 146 px above the
                    // bottom.
                    mPoints[i * 4 + 3] = rcteq.height() - ((dbValue * fftgain) - 10);
                }
            }
            // Only the bars' points: the array may still hold a longer waveform from before.
            canvas.drawLines(mPoints, 0, mfftbyte.length / mDivisions * 4, pnteq);
        }
    }

    /**
     * One Handler shared by all instances; removeCallbacks removes only the runnable it is given,
     * so each view cancels just its own timer.
     */
    static Handler alphaconthandler = new Handler();
    /**
     * Opacity factor from 0 to 1 applied to every grid alpha in onDraw.
     */
    float alphaKatSayisi=1f;
    private int gecenmilisaniye=0;
    private boolean runforalphacontisrunning=false;
    /**
     * Each tick adds 200 ms. Up to 3000 ms it only reschedules. From there each tick multiplies
     * the factor by 0.935 and redraws, leaving about 0.37 after 15 fading ticks. The tick that
     * reaches 6000 ms sets the factor to 0, switches to album art and ends the loop.
     */
    Runnable runforalphacont = new Runnable() {
        @Override
        public void run() {
            gecenmilisaniye = gecenmilisaniye + 200;
            if (gecenmilisaniye>5999) {
                alphaKatSayisi=0;
                albumartgosterilsinmi=true;
                // Clearing the flag lets the next touch or setBmpArtist post a fresh first tick.
                alphaconthandler.removeCallbacks(runforalphacont);
                runforalphacontisrunning=false;
                invalidate();
                gecenmilisaniye=0;
            }
            else if ( gecenmilisaniye > 2999 ) {
                alphaKatSayisi = alphaKatSayisi - alphaKatSayisi*.065f;
                invalidate();
                alphaconthandler.postDelayed(runforalphacont, 200);
                runforalphacontisrunning=true;
            } else
            {
                alphaconthandler.postDelayed(runforalphacont, 200);
                runforalphacontisrunning=true;
            }
        }
    };

    public boolean iseqopaned = false;
    /**
     * Full-width strip at the top, 5% of the width tall; set in initme.
     */
    private Rect btneqopen;
    /**
     * Visualizer band: the area the visualizer updates redraw and the area a tap reports as
     * onvisClicked.
     */
    private Rect rcteq;

}
