/*
 * Lists each folder holding audio known to the media store, and opens a song list for the folder
 * the user taps. onCreate queries the external files table for audio rows and groups each file
 * path by its parent directory. It builds one list row per folder in the order folders are first
 * seen, and uses that same order to map a tapped position back to a folder. A banner ad is loaded
 * on create and follows the activity's pause, resume and destroy.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class mediadizin extends Activity {
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        ContentResolver contentResolver = getContentResolver();
        // Only the _data column, the file path, is requested, and only for rows whose media type
        // is audio.
        Uri musicUri = MediaStore.Files.getContentUri("external");
        String f="_data";
        String sb=MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;

        String[] kolonlar={f};
        Cursor curaudio = contentResolver.query(musicUri, kolonlar, sb, null, null);



        // A null cursor shows a toast and no list is set up.
        if (curaudio == null) {
            Toast.makeText(this,"No Folder",Toast.LENGTH_LONG).show();
        }
        else
        {
            final List<folders> mediafolder=new ArrayList<>();
            boolean isrecord=curaudio.moveToFirst();
            while (isrecord){

                String Path=curaudio.getString(curaudio.getColumnIndex(f));

                    // Files are grouped by parent directory. For example, /sdcard/Music/a.mp3 and
                    // /sdcard/Music/b.mp3 both map to /sdcard/Music, named Music, with sayi 2.
                    File fsinfile=new File(Path);
                    String mypath=fsinfile.getParent();

                    // The lookup is linear, so each audio row costs one scan of the folders found
                    // so far.
                    int index=foldercontainspath(mediafolder,mypath);

                    if(index==-1)
                    {
                        folders fld=new folders();
                        fld.Path=mypath;
                        fld.name=mypath.substring(mypath.lastIndexOf(File.separator)+1);
                        fld.sayi=1;
                        mediafolder.add(fld);
                    }
                    else
                    {
                        mediafolder.get(index).sayi=mediafolder.get(index).sayi+1;
                    }


                isrecord=curaudio.moveToNext();
            }

            // Rows are added in the same order as mediafolder, which lets onItemClick index
            // mediafolder by position. The subheader is empty and the adapter gets subheader size
            // 0, so only the folder name shows, and selection checkboxes are off.
            List<clistitem> litems=new ArrayList<>();
            for (int i=0;i<mediafolder.size();i++)
            {

                folders fld=mediafolder.get(i);

                String listHeader=fld.name;
                String listSubHeader="";
                litems.add(new clistitem(listHeader,listSubHeader,R.drawable.ic_folder,R.drawable.ic_nmavi2,null,false,0L,""));

            }
            curaudio.moveToFirst();
            curaudio.close();
            ListView lv=(ListView)findViewById(R.id.listViewplaylist);

            final myListAdapter adapter=new myListAdapter(mediadizin.this,litems,15f,0f,false);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Starts the song list by action string, passing the folder path, list type 5
                    // and the folder name.
                    Intent intSonglist=new Intent("com.rentatix.musicplayer.SongList");
                    intSonglist.putExtra("folder",mediafolder.get(position).Path);
                    intSonglist.putExtra("listetip", 5);
                    intSonglist.putExtra("onerilenplaylistname",mediafolder.get(position).name);
                    startActivity(intSonglist);

                }
            });



        }
    }




    /**
     * One distinct parent directory: its full path, its last path segment, and how many audio rows
     * fell in it.
     */
    class folders
    {
        public String name;
        public String Path;
        public int sayi;
    }
    /**
     * Returns the index of the entry whose Path equals path exactly, or -1 if none does. Two paths
     * that differ only by a trailing separator count as different.
     */
    private int foldercontainspath(List<folders> mediafolder,String path)
     {
         for(int i=0;i<mediafolder.size();i++)
         {
             folders fld=mediafolder.get(i);
             if(fld.Path.equals(path))
             {
                 return i;
             }
         }
      return -1;

     }

    /**
     * In each lifecycle method the ad view is called before the superclass method, and the call is
     * skipped when the view is null.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }
}
