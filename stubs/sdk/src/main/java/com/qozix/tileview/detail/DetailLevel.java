// Stand-in for the TileView library (com.qozix:tileview), which no registry serves: only the members the app calls.
package com.qozix.tileview.detail;

import android.graphics.Rect;

import com.qozix.tileview.tiles.Tile;

import java.util.LinkedHashSet;
import java.util.Set;

/** A tile set registered for one scale, with the data handed to the bitmap provider. */
public class DetailLevel {
    private final DetailLevelManager manager;
    private final float scale;
    private final Object data;
    private final int tileWidth;
    private final int tileHeight;
    private final Set<Tile> visibleTiles = new LinkedHashSet<>();

    DetailLevel(DetailLevelManager manager, float scale, Object data, int tileWidth, int tileHeight) {
        this.manager = manager;
        this.scale = scale;
        this.data = data;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public float getScale() { return scale; }
    public Object getData() { return data; }
    public int getTileWidth() { return tileWidth; }
    public int getTileHeight() { return tileHeight; }

    /** Recomputes the tiles that intersect the viewport (given in scaled pixels at the manager's scale). */
    public void computeVisibleTilesFromViewport() {
        visibleTiles.clear();
        Rect viewport = manager.getViewport();
        float relative = scale / manager.getScale();
        int levelWidth = (int) Math.ceil(manager.getBaseWidth() * scale);
        int levelHeight = (int) Math.ceil(manager.getBaseHeight() * scale);
        int left = (int) Math.max(0, Math.floor(viewport.left * relative / tileWidth));
        int top = (int) Math.max(0, Math.floor(viewport.top * relative / tileHeight));
        int right = (int) Math.min(Math.ceil((double) levelWidth / tileWidth), Math.ceil(viewport.right * relative / tileWidth));
        int bottom = (int) Math.min(Math.ceil((double) levelHeight / tileHeight), Math.ceil(viewport.bottom * relative / tileHeight));
        for (int row = top; row < bottom; row++) {
            for (int col = left; col < right; col++) {
                visibleTiles.add(new Tile(col, row, tileWidth, tileHeight, this));
            }
        }
    }

    public Set<Tile> getVisibleTilesFromLastViewportComputation() { return visibleTiles; }

    /** Forgets the tiles computed so far, so the next render computes and asks for them again. */
    public void invalidate() { visibleTiles.clear(); }
}
