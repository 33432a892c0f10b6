/*
 * Adapts a list of clistitem objects to a ListView. Each row shows a header, an optional
 * subheader, left and right images and an optional selection checkbox. Each getView inflates a new
 * row and fills it from the item at that position. In selection mode, tapping the checkbox or
 * anywhere on the row flips the item's checked flag along with the checkbox. The choice therefore
 * lives in the item and comes back when the row is rebuilt.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class myListAdapter extends BaseAdapter {
     /**
      * Text sizes in SP. A subheader size of 0 hides the subheader on every row.
      */
     private float hTextSize;
     private float shTextsize;
     private LayoutInflater mInflater;
     /**
      * The caller's own list object, so getCount and getItem see later changes the caller makes to
      * it.
      */
     private List<clistitem> mlistitems;

     /**
      * Selection mode. When true, every row shows the checkbox area and gets toggle listeners.
      */
     private Boolean secGorunsunmu = false;

     public Boolean getSecGorunsunmu() {
        return secGorunsunmu;
    }

     public void setSecGorunsunmu(Boolean secGorunsunmu) {
        this.secGorunsunmu = secGorunsunmu;
    }

     public myListAdapter(Activity act, List<clistitem> listitems,
     float headerTextiSizeasSP,float subHeaderTextSizeasSP,boolean pSecGorunsunmu)
     {
          mInflater=(LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          mlistitems=listitems;
          hTextSize=headerTextiSizeasSP;
          shTextsize=subHeaderTextSizeasSP;
          setSecGorunsunmu(pSecGorunsunmu);
     }

     @Override
     public int getCount() {
          return mlistitems.size();
     }

     @Override
     public Object getItem(int position) {
          return mlistitems.get(position);
     }

     @Override
     public long getItemId(int position) {
          // The row position doubles as the id.
          return position;
     }

     /**
      * Builds a new row on every call, so each field is set again from the item at position.
      */
     @Override
     public View getView(final int position, View convertView, ViewGroup parent) {
          final View satirView=mInflater.inflate(R.layout.listitem,null);

          TextView textView = (TextView)satirView.findViewById(R.id.textView1);
          TextView textView2 = (TextView)satirView.findViewById(R.id.textView12);
          ImageView imgleft=(ImageView)satirView.findViewById(R.id.imageView1);
          ImageView imgRight=(ImageView)satirView.findViewById(R.id.imageView2);


          LinearLayout secly=(LinearLayout)satirView.findViewById(R.id.seclay);




          final clistitem citem= mlistitems.get(position);


          textView.setText(citem.getBaslik());


          // A subheader with empty text is hidden. The size check below also hides it, even when
          // it has text, whenever shTextsize is 0.
          if (citem.getAltbaslik().equals(""))
          {
               textView2.setVisibility(View.GONE);
               textView2.setText(citem.getAltbaslik());
          } else {
               textView2.setVisibility(View.VISIBLE);
               textView2.setText(citem.getAltbaslik());
          }

          textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hTextSize);
          if (shTextsize == 0) {
               textView2.setVisibility(View.GONE);
          } else {
               textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, shTextsize);
          }
          Bitmap bmpAlb= citem.getBmpAlbumArt();

          // The album bitmap takes precedence over the left resource id, which is used only when
          // there is no bitmap. A left or right id of 0 leaves the image the layout already has.
          if (bmpAlb == null & citem.getImgLeft() !=0 ) {
               imgleft.setImageResource(citem.getImgLeft());
          }
          if (citem.getImgRight()!=0) {
               imgRight.setImageResource(citem.getImgRight());
          }

          if(bmpAlb!=null)

          {
               imgleft.setImageBitmap(bmpAlb);
          }


          final CheckBox chcSec=(CheckBox)satirView.findViewById(R.id.chckSec);
          // The checkbox is set from the item each time, because the row is new.
          if (citem.getChckBoxChecked())
          {
               chcSec.setChecked(true);
          }
          else
          {
               chcSec.setChecked(false);

          }



          // Outside selection mode the checkbox area is gone and no listeners are attached, which
          // leaves row clicks to the ListView.
          if (getSecGorunsunmu())
          {
               secly.setVisibility(View.VISIBLE);
               chcSec.setVisibility(View.VISIBLE);
          }
          else
          {
               secly.setVisibility(View.GONE);
               chcSec.setVisibility(View.GONE);
          }


          if (getSecGorunsunmu())
          {
               // Both listeners read the item's flag, not the box, and set both to the opposite
               // value. For example, with the item unchecked, a tap toggles the CheckBox to
               // checked on its own; onClick still sees the item false and sets both to true, so
               // they stay equal.
               chcSec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                         if (citem.getChckBoxChecked())
                         {
                              chcSec.setChecked(false);
                              citem.setChckBoxChecked(false);

                         }
                         else
                         {
                              chcSec.setChecked(true);
                              citem.setChckBoxChecked(true);
                         }
                    }
               });

               satirView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                         if (citem.getChckBoxChecked())
                         {
                              chcSec.setChecked(false);
                              citem.setChckBoxChecked(false);
                         }
                         else
                         {
                              chcSec.setChecked(true);
                              citem.setChckBoxChecked(true);
                         }
                    }
               });
          }


          return  satirView;


     }
}
