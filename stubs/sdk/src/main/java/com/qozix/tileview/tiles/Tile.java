// Stand-in for the TileView library (com.qozix:tileview), which no registry serves: only the members the app calls.
package com.qozix.tileview.tiles;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.qozix.tileview.detail.DetailLevel;

/** One tile of a detail level: its column, row and, once rendered, its bitmap. */
public class Tile {
    private final int column;
    private final int row;
    private final int width;
    private final int height;
    private final DetailLevel detailLevel;
    volatile Bitmap bitmap;

    public Tile(int column, int row, int width, int height, DetailLevel detailLevel) {
        this.column = column;
        this.row = row;
        this.width = width;
        this.height = height;
        this.detailLevel = detailLevel;
    }

    public int getColumn() { return column; }
    public int getRow() { return row; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public DetailLevel getDetailLevel() { return detailLevel; }
    public Object getData() { return detailLevel.getData(); }
    public Bitmap getBitmap() { return bitmap; }

    /** The tile's rectangle in base (scale 1) pixels. */
    public Rect getBaseRect() {
        float f = 1f / detailLevel.getScale();
        return new Rect((int) (column * width * f), (int) (row * height * f),
                (int) ((column + 1) * width * f), (int) ((row + 1) * height * f));
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof Tile)) return false;
        Tile t = (Tile) o;
        return t.column == column && t.row == row && t.detailLevel == detailLevel;
    }

    @Override public int hashCode() { return (column * 31 + row) * 31 + System.identityHashCode(detailLevel); }
}
