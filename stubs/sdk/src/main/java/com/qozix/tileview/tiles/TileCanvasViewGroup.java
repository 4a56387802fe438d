// Stand-in for the TileView library (com.qozix:tileview), which no registry serves: only the members the app calls.
package com.qozix.tileview.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qozix.tileview.detail.DetailLevel;
import com.qozix.tileview.graphics.BitmapProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Draws the tiles of the current detail level, asking the bitmap provider for each one on a worker thread. */
public class TileCanvasViewGroup extends View {
    public interface TileRenderListener {
        void onRenderStart();
        void onRenderCancelled();
        void onRenderComplete();
    }

    /**
     * One worker thread, shared by every instance, renders the tiles one after another, whereas
     * TileView renders them on a pool of threads.
     */
    private static final ExecutorService RENDERER = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Tile, Tile> tiles = new LinkedHashMap<>();
    private BitmapProvider bitmapProvider;
    private TileRenderListener renderListener;
    private DetailLevel detailLevel;
    private float scale = 1f;
    private int generation;

    public TileCanvasViewGroup(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setBitmapProvider(BitmapProvider provider) { this.bitmapProvider = provider; }
    public void setTileRenderListener(TileRenderListener listener) { this.renderListener = listener; }
    public void setScale(float scale) { this.scale = scale; invalidate(); }

    /** Shows the given level's visible tiles, rendering those not drawn yet. */
    public void updateTileSet(DetailLevel level) {
        if (level != detailLevel) {
            tiles.clear();
            detailLevel = level;
        }
        if (level == null || bitmapProvider == null) return;
        List<Tile> missing = new ArrayList<>();
        for (Tile tile : level.getVisibleTilesFromLastViewportComputation()) {
            if (!tiles.containsKey(tile)) {
                tiles.put(tile, tile);
                missing.add(tile);
            }
        }
        if (missing.isEmpty()) return;
        final int gen = generation;
        final BitmapProvider provider = bitmapProvider;
        if (renderListener != null) renderListener.onRenderStart();
        RENDERER.execute(() -> {
            for (Tile tile : missing) {
                Bitmap bitmap = provider.getBitmap(tile, getContext());
                main.post(() -> {
                    if (gen != generation) return;
                    if (bitmap == null) {
                        tiles.remove(tile);
                    } else {
                        tile.bitmap = bitmap;
                    }
                    invalidate();
                });
            }
            main.post(() -> {
                if (gen == generation && renderListener != null) renderListener.onRenderComplete();
            });
        });
    }

    /** Drops every tile; the next render asks the provider again. */
    public void clear() {
        // Raising the generation makes queued tile results and the completion callback be ignored,
        // and onRenderCancelled is never called, unlike TileView, which reports a cancelled render
        // to its listener.
        generation++;
        tiles.clear();
        invalidate();
    }

    /** The tiles drawn so far (with a bitmap). */
    public List<Tile> getRenderedTiles() {
        List<Tile> rendered = new ArrayList<>();
        for (Tile tile : tiles.keySet()) if (tile.bitmap != null) rendered.add(tile);
        return rendered;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Tile tile : tiles.keySet()) {
            if (tile.bitmap == null) continue;
            Rect base = tile.getBaseRect();
            Rect dst = new Rect((int) (base.left * scale), (int) (base.top * scale), (int) (base.right * scale), (int) (base.bottom * scale));
            canvas.drawBitmap(tile.bitmap, null, dst, null);
        }
    }
}
