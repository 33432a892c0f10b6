/*
 * Draws a grid of twelve hexagon cells, three columns by four rows, and turns touches on seven of
 * them into calls on a listener. initme builds the cells, decodes the icons and sets the text size
 * from the view width at that moment. onDraw calls initme on the first draw, and isInit stops it
 * running again. onDraw then paints every cell with one shared Paint, adding an icon and label to
 * each button cell and a faded placeholder to the rest. onTouchEvent hit-tests against the cell
 * array that initme fills, so it depends on a draw having happened first.
 */
package com.rentatix.musicplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class mainview extends View  {

    /**
     * Cell radius in pixels, set by initme to 20% of the view width, rounded. For a view 1080
     * pixels wide it is 216. The text size and the label offsets scale from it.
     */
    private int CELL_RADIUS ;
    /**
     * One HexGridCell per grid slot, where slot i sits at column i % 3 and row i / 3. It stays
     * null until initme runs.
     */
    private HexGridCell[] mCellMetrics;
    /**
     * Set once initme has run. Nothing shown clears it, so the grid keeps the sizes taken from the
     * width at the first draw.
     */
    boolean isInit=false;
    int ColorGround= Color.rgb(0,5,25);
    /**
     * Number of grid slots. With three columns, 12 slots make four rows.
     */
    private  int HEXCOUNT=12;
    /**
     * When false, the favorite cell is drawn at alpha 50 and touches on it are ignored. When true,
     * it is drawn opaque and touches reach favclicked.
     */
    private  Boolean FavporiteBtnGorunsunmu=false;
    /**
     * Shared by every draw call in onDraw, so each branch sets its own alpha, style and stroke
     * width before drawing.
     */
    final Paint pnt=new Paint();
    mselecttipListener mlistener;
    /**
     * Grid slots used as buttons, and each must be below HEXCOUNT. Slots not listed here (0, 2, 9,
     * 10, 11) are drawn as faded placeholders and never trigger a callback.
     */
    private int   btnplylist=8,
                  btnalbum=3,
                  btnartist=5,
                  btnfolder=6,
                  btnsongs=1,
                  btngenres=7,
                  btnfavorite=4;




    /**
     * Gets one call for each button cell hit by a touch-down. favclicked fires only while the
     * favorite flag is true.
     */
    public interface  mselecttipListener
    {
        void abumsclicked();
        void artistclicked();
        void playlistclicked();
        void folderclicked();
        void songsclisked();
        void genresclicked();
        void favclicked();
    }



    private Bitmap ic_albums;
    private Bitmap ic_artist;
    private Bitmap ic_folder;
    private Bitmap ic_nobtn;
    private Bitmap ic_plylist;
    private Bitmap ic_songs;
    private Bitmap ic_genres;
    private Bitmap ic_heart;


    public mainview(Context context) {
        super(context);
    }

    public mainview(Context con, AttributeSet set, int style) {
        super(con, set, style);
    }

    public mainview(Context con, AttributeSet set) {
        super(con, set);
    }


    private int textsize;

    public Boolean getFavporiteBtnGorunsunmu() {
        return FavporiteBtnGorunsunmu;
    }

    public void setFavporiteBtnGorunsunmu(Boolean favporiteBtnGorunsunmu) {
        FavporiteBtnGorunsunmu = favporiteBtnGorunsunmu;
    }

    /**
     * Acts only on ACTION_DOWN and tests each button's click rectangle separately, so overlapping
     * rectangles would fire more than one callback for the same touch. It returns true for every
     * event, so the view keeps receiving the rest of each gesture. Both the cell array and
     * mlistener must be set before a touch arrives.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
         switch (event.getAction())
         {
             case MotionEvent.ACTION_DOWN:
                 // Touch coordinates are truncated to int before the containment test.
                 if(mCellMetrics[btnplylist].getClickRect().contains((int)event.getX(),(int)event.getY()))
                 {
                     mlistener.playlistclicked();
                 }
                 if(mCellMetrics[btnsongs].getClickRect().contains((int)event.getX(),(int)event.getY()))
                 {
                     mlistener.songsclisked();
                 }
                 if(mCellMetrics[btnartist].getClickRect().contains((int)event.getX(),(int)event.getY()))
                 {
                     mlistener.artistclicked();
                 }
                 if(mCellMetrics[btnfolder].getClickRect().contains((int)event.getX(),(int)event.getY()))
                 {
                     mlistener.folderclicked();
                 }
                 if(mCellMetrics[btnalbum].getClickRect().contains((int)event.getX(),(int)event.getY()))
                 {
                     mlistener.abumsclicked();
                 }
                 if(mCellMetrics[btngenres].getClickRect().contains((int)event.getX(),(int)event.getY()))
                 {
                     mlistener.genresclicked();
                 }
                 if(mCellMetrics[btnfavorite].getClickRect().contains((int)event.getX(),(int)event.getY()))
                 {
                     // The favorite cell is hit-tested even when the flag is false; the flag only
                     // decides whether the callback runs.
                     if(getFavporiteBtnGorunsunmu())
                     {
                         mlistener.favclicked();
                     }
                 }
                 break;
         }

        return true;
    }

    /**
     * Builds the grid from the current width, so it needs layout to have given the view a non-zero
     * size; a width of 0 makes both the radius and the text size 0. Example: width 1080 gives
     * CELL_RADIUS 216 and textsize round(43.2) = 43. It also decodes all eight icons from
     * resources.
     */
    public void initme()
    {
        CELL_RADIUS = Math.round(getWidth() * .20f) ;
        mCellMetrics = new HexGridCell[HEXCOUNT];
        for (int i = 0; i < HEXCOUNT; i++)
        {
            mCellMetrics[i] = new HexGridCell(CELL_RADIUS);
            // Column is i % 3 and row is i / 3. For example, i = 5 gives column 2, row 1, and 12
            // cells make 4 rows.
            mCellMetrics[i].setCellIndex(i%3,i/3);
            // The button slots and the favorite slot both get computeCorners(true); only the
            // placeholder slots get false.
            boolean devamekleme =  (i==btnartist  ||
                                    i==btnsongs||
                                    i==btnalbum||
                                    i==btnfolder||
                                    i==btnplylist||
                                    i==btngenres);

            boolean devamekleme2 =  (i==btnfavorite);

              if(devamekleme == true || devamekleme2==true)
            {

                mCellMetrics[i].computeCorners(true);
            }
            else
            {
                mCellMetrics[i].computeCorners(false);
            }

        }

        // Marks the seven button slots, which onDraw checks through isButton to choose the
        // outlined style.
        mCellMetrics[btnsongs].setButton(true);
        mCellMetrics[btnalbum].setButton(true);
        mCellMetrics[btnartist].setButton(true);
        mCellMetrics[btnfolder].setButton(true);
        mCellMetrics[btngenres].setButton(true);
        mCellMetrics[btnplylist].setButton(true);
        mCellMetrics[btnfavorite].setButton(true);

        ic_plylist= BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_playlist);
        ic_folder= BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_folder);
        ic_songs=BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_songs);
        ic_artist=BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_artist);
        ic_albums=BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_albums);
        ic_nobtn= BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_nobtn2);
        ic_genres= BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_genres);
        ic_heart= BitmapFactory.decodeResource(this.getResources(),R.drawable.heart);

        // Label text size is a fifth of the radius.
        textsize= Math.round(CELL_RADIUS * 0.2f);

         isInit=true;

    }

    /**
     * Repaints the whole grid on each call. setColor(WHITE) also resets alpha to 255, and each
     * later setAlpha changes only how opaque that white is.
     */
    @Override
    protected  void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);


        if(!isInit) initme();
        pnt.setColor(Color.WHITE);
        pnt.setTextSize(textsize);
        pnt.setTypeface(Typeface.SERIF);

        for (int i = 0; i < (HEXCOUNT); i++) {
            // Button cells get a faint fill at alpha 25 and then a 2-pixel outline at alpha 100.
            // Placeholder cells get only a fill at alpha 22.
            if(mCellMetrics[i].isButton())
            {
                pnt.setAlpha(25);
                pnt.setStyle(Paint.Style.FILL);
                canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);


                pnt.setStyle(Paint.Style.STROKE);
                pnt.setAlpha(100);
                pnt.setStrokeWidth(2f);

                canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
            }
            else
            {
                pnt.setAlpha(22);
                pnt.setStyle(Paint.Style.FILL);
                canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
            }



           // Each button draws its icon scaled into btniconrect with a null paint, so at full
           // opacity. Its label's baseline sits textsize pixels below the icon. The left offset is
           // a per-label fraction of the radius: with radius 216, "Artists" starts 0.15 * 216 =
           // 32.4 pixels right of the icon's left edge.
           if(i==btnplylist)
           {
               pnt.setAlpha(255);
               pnt.setStrokeWidth(2f);
               pnt.setStyle(Paint.Style.FILL);
               canvas.drawBitmap(ic_plylist, null, mCellMetrics[i].btniconrect, null);
               canvas.drawText("Playlists",(mCellMetrics[i].btniconrect.left + (CELL_RADIUS * .04f)),(mCellMetrics[i].btniconrect.bottom + textsize),pnt);
           }
           else if (i == btnfolder)
           {
               pnt.setAlpha(255);
               pnt.setStrokeWidth(2f);
               pnt.setStyle(Paint.Style.FILL);
               canvas.drawBitmap(ic_folder, null, mCellMetrics[i].btniconrect, null);
               canvas.drawText("Folders",(mCellMetrics[i].btniconrect.left + (CELL_RADIUS * .1f)),(mCellMetrics[i].btniconrect.bottom + textsize),pnt);
           }
           else if (i == btnalbum)
           {
               pnt.setAlpha(255);
               pnt.setStrokeWidth(2f);
               pnt.setStyle(Paint.Style.FILL);
               canvas.drawBitmap(ic_albums, null, mCellMetrics[i].btniconrect, null);
               canvas.drawText("Albums",(mCellMetrics[i].btniconrect.left + (CELL_RADIUS * .1f)),(mCellMetrics[i].btniconrect.bottom + textsize),pnt);
           }
           else if (i == btnartist)
           {
               pnt.setAlpha(255);
               pnt.setStrokeWidth(2f);
               pnt.setStyle(Paint.Style.FILL);
               canvas.drawBitmap(ic_artist, null, mCellMetrics[i].btniconrect, null);
               canvas.drawText("Artists",(mCellMetrics[i].btniconrect.left + (CELL_RADIUS * .15f)),(mCellMetrics[i].btniconrect.bottom + textsize),pnt);
           }
           else if (i == btnsongs)
           {
               pnt.setAlpha(255);
               pnt.setStrokeWidth(2f);
               pnt.setStyle(Paint.Style.FILL);
               canvas.drawBitmap(ic_songs, null, mCellMetrics[i].btniconrect, null);
               canvas.drawText("All Tracks",(mCellMetrics[i].btniconrect.left + (CELL_RADIUS * .01f)),(mCellMetrics[i].btniconrect.bottom + textsize),pnt);
           }
           else if (i == btngenres)
           {
               pnt.setAlpha(255);
               pnt.setStrokeWidth(2f);
               pnt.setStyle(Paint.Style.FILL);
               canvas.drawBitmap(ic_genres, null, mCellMetrics[i].btniconrect, null);
               canvas.drawText("Genres",(mCellMetrics[i].btniconrect.left + (CELL_RADIUS * .1f)),(mCellMetrics[i].btniconrect.bottom + textsize),pnt);
           }
           else if(i==btnfavorite)
            {
                // Unlike the other icons, the heart and its label are both drawn with pnt, so the
                // alpha chosen here dims both when the flag is false.
                if(!getFavporiteBtnGorunsunmu()) {
                    pnt.setAlpha(50);
                }
                else
                {
                    pnt.setAlpha(255);
                }
                pnt.setStrokeWidth(2f);
                pnt.setStyle(Paint.Style.FILL);
                canvas.drawBitmap(ic_heart, null, mCellMetrics[i].btniconrect, pnt);
                canvas.drawText("Favorites",(mCellMetrics[i].btniconrect.left + (CELL_RADIUS * .01f)),(mCellMetrics[i].btniconrect.bottom + textsize),pnt);

            }
           else
           {
               // Placeholder cells draw ic_nobtn through pnt at alpha 30 and get no label.
               pnt.setAlpha(30);
               pnt.setStrokeWidth(2f);
               pnt.setStyle(Paint.Style.FILL);
               canvas.drawBitmap(ic_nobtn, null, mCellMetrics[i].btniconrect, pnt);
           }

        }


    }
}
