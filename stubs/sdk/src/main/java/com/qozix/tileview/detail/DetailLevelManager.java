// Stand-in for the TileView library (com.qozix:tileview), which no registry serves: only the members the app calls.
package com.qozix.tileview.detail;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the registered detail levels and picks the one that fits the current scale. */
public class DetailLevelManager {
    public interface DetailLevelChangeListener {
        void onDetailLevelChanged(DetailLevel current, DetailLevel previous);
    }

    private final List<DetailLevel> levels = new ArrayList<>();
    private final Rect viewport = new Rect();
    private DetailLevel current;
    private DetailLevelChangeListener listener;
    private float scale = 1f;
    private int baseWidth;
    private int baseHeight;

    public void setDetailLevelChangeListener(DetailLevelChangeListener listener) { this.listener = listener; }

    public void setSize(int width, int height) { baseWidth = width; baseHeight = height; }
    public int getBaseWidth() { return baseWidth; }
    public int getBaseHeight() { return baseHeight; }
    public float getScale() { return scale; }
    public Rect getViewport() { return viewport; }

    public void addDetailLevel(float scale, Object data, int tileWidth, int tileHeight) {
        levels.add(new DetailLevel(this, scale, data, tileWidth, tileHeight));
        Collections.sort(levels, (a, b) -> Float.compare(a.getScale(), b.getScale()));
        update();
    }

    public void resetDetailLevels() {
        levels.clear();
        current = null;
    }

    public void setScale(float scale) {
        this.scale = scale;
        update();
    }

    public void updateViewport(int left, int top, int right, int bottom) { viewport.set(left, top, right, bottom); }

    /** The smallest registered level whose scale is at least the current scale, else the largest. */
    public DetailLevel getDetailLevelForScale() {
        if (levels.isEmpty()) return null;
        for (DetailLevel level : levels) {
            if (level.getScale() >= scale) return level;
        }
        return levels.get(levels.size() - 1);
    }

    public DetailLevel getCurrentDetailLevel() { return current; }

    private void update() {
        DetailLevel next = getDetailLevelForScale();
        if (next != current) {
            DetailLevel previous = current;
            current = next;
            if (listener != null && next != null) listener.onDetailLevelChanged(next, previous);
        }
    }
}
