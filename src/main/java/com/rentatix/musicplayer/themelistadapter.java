/*
 * Adapter for the theme chooser that paints each themerow's background drawable with a checkbox
 * and keeps a single row chosen. mposition holds the chosen index, which themesactivity reads
 * through getMposition when saving. mrbSelectted is the checkbox currently drawn checked, so a new
 * choice can uncheck it. A tap on either the row or its checkbox calls setCheckChance and then
 * records that row's position.
 */
package com.rentatix.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class themelistadapter extends BaseAdapter implements DialogInterface.OnClickListener {
    private LayoutInflater mInflater;
    private ArrayList<themerow> themerows;
    /**
     * The checkbox last checked, if any; it is the one unchecked when another row is chosen.
     */
    private CheckBox mrbSelectted;
    /**
     * Starts at 0, so applying without a tap saves the first theme.
     */
    private int mposition;

    public int getMposition() {
        return mposition;
    }
    public void setMposition(int mposition) {
        this.mposition = mposition;
    }

    public themelistadapter(Activity activity, ArrayList<themerow> pthemerows) {
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        themerows = pthemerows;
    }

    @Override
    public int getCount() {
        return themerows.size();
    }

    @Override
    public Object getItem(int position) {
        return themerows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row view is inflated on every call, and its checkbox state comes only from
        // mposition and mrbSelectted.
        View satirView = mInflater.inflate(R.layout.themerowlay, null);

        themerow row = themerows.get(position);

        LinearLayout ln = (LinearLayout) satirView.findViewById(R.id.linthemebck);
        ln.setBackgroundResource(row.getBck());

        CheckBox chk1 = (CheckBox) satirView.findViewById(R.id.checkBox1);
        // Only the chosen row is drawn checked, and its new box is the one unchecked next.
        chk1.setChecked(mrbSelectted != null && position == mposition);
        if (chk1.isChecked()) mrbSelectted = chk1;

        chk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
                setCheckChance(chk);
                setMposition(position);

            }
        });

        satirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
                setCheckChance(chk);
                setMposition(position);
            }
        });

        return satirView;
    }

    /**
     * On the first choice it only checks the tapped box; after that it unchecks the previous box,
     * checks the new one and remembers it, so at most one box shows as checked.
     */
    private void setCheckChance(CheckBox chkSelect) {
        if (mrbSelectted == null) {
            chkSelect.setChecked(true);
            mrbSelectted = chkSelect;
        } else {
            mrbSelectted.setChecked(false);
            chkSelect.setChecked(true);
            mrbSelectted = chkSelect;
        }
    }
}
