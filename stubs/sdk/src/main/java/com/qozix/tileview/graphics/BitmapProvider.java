// Stand-in for the TileView library (com.qozix:tileview), which no registry serves: only the members the app calls.
package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.tiles.Tile;

/** Gives the bitmap of one tile; called off the main thread. */
public interface BitmapProvider {
    Bitmap getBitmap(Tile tile, Context context);
}
