package com.rentatix.musicplayer;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * One flat-topped hexagon of a 3-column grid. Columns are 1.5 radius apart, so 3 columns span 5
 * radii, and odd columns sit half a cell lower. Corner 0 is the left point, corner 3 the right
 * point, and the others follow clockwise from the upper left.
 */
public class HexGridCell {
    private final int mRadius;
    private final float mHeight;
    private int mCol, mRow;
    private boolean isButton = false;
    private final int[] mCornersX = new int[6];
    private final int[] mCornersY = new int[6];
    private final Rect mClickRect = new Rect();
    /**
     * The outline drawn for the cell, shrunk a little so neighbouring cells show a gap.
     */
    public final Path PATHSSMALL = new Path();
    /**
     * The icon square, in the upper part of the cell so a label fits below it.
     */
    public final Rect btniconrect = new Rect();

    public HexGridCell(int radius) {
        mRadius = radius;
        mHeight = (float) (Math.sqrt(3) * radius);
    }

    public void setCellIndex(int col, int row) {
        mCol = col;
        mRow = row;
    }

    /**
     * withGap leaves a wider gap around the drawn outline; the corners, icon and click rect are
     * the same either way.
     */
    public void computeCorners(boolean withGap) {
        float cx = mRadius + mCol * 1.5f * mRadius;
        float cy = mHeight / 2 + mRow * mHeight + (mCol % 2 == 1 ? mHeight / 2 : 0);
        float scale = withGap ? 0.92f : 0.96f;
        PATHSSMALL.reset();
        for (int i = 0; i < 6; i++) {
            double angle = Math.toRadians(180 + 60 * i);
            float dx = (float) (mRadius * Math.cos(angle));
            float dy = (float) (mRadius * Math.sin(angle));
            mCornersX[i] = Math.round(cx + dx);
            mCornersY[i] = Math.round(cy + dy);
            if (i == 0) PATHSSMALL.moveTo(cx + dx * scale, cy + dy * scale);
            else PATHSSMALL.lineTo(cx + dx * scale, cy + dy * scale);
        }
        PATHSSMALL.close();
        btniconrect.set(Math.round(cx - 0.4f * mRadius), Math.round(cy - 0.6f * mRadius),
                Math.round(cx + 0.4f * mRadius), Math.round(cy + 0.2f * mRadius));
        // Cells of one row tile the width, so a tap falls in one click rect only.
        mClickRect.set(Math.round(cx - 0.75f * mRadius), Math.round(cy - mHeight / 2),
                Math.round(cx + 0.75f * mRadius), Math.round(cy + mHeight / 2));
    }

    public void setButton(boolean button) {
        isButton = button;
    }

    public boolean isButton() {
        return isButton;
    }

    public Rect getClickRect() {
        return mClickRect;
    }

    public int[] getmCornersX() {
        return mCornersX;
    }

    public int[] getmCornersY() {
        return mCornersY;
    }
}
