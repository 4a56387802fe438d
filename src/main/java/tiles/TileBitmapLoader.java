package tiles;

import android.os.Handler;
import android.os.Looper;

import app.document.model2.PageModel;
import app.listeners.DocumentManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Downloads the tiles of one page that are not cached yet: names asked for while rendering are
 * gathered and sent as one batch through DocumentManager, and the listener hears when they are in.
 */
public class TileBitmapLoader {

    public interface TileLoadListener {
        void onStartLoadingTiles();

        void onLoadTilesFinished(boolean loadingPin);

        void onLoadTilesFailure(boolean loadingPin);
    }

    private final PageModel page;
    private final TileLoadListener listener;
    private final String projectId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> queued = new LinkedHashSet<>();
    private final Set<String> requested = new LinkedHashSet<>();

    public TileBitmapLoader(PageModel page, TileLoadListener listener, String projectId) {
        this.page = page;
        this.listener = listener;
        this.projectId = projectId;
    }

    /** Queues a tile for download; names already asked for are not asked again. */
    public synchronized void requestTile(String tileName) {
        if (requested.contains(tileName) || !queued.add(tileName)) return;
        if (queued.size() == 1) mainHandler.post(this::sendQueued);
    }

    /** Tiles that failed may be asked for again once the viewport moves. */
    public synchronized void onViewportMoved() {
        requested.removeAll(failed);
        failed.clear();
    }

    private final Set<String> failed = new LinkedHashSet<>();

    private void sendQueued() {
        final List<String> names;
        synchronized (this) {
            names = new ArrayList<>(queued);
            queued.clear();
            requested.addAll(names);
        }
        if (names.isEmpty()) return;
        if (listener != null) listener.onStartLoadingTiles();
        DocumentManager.getInstance().processDocumentBatch(page, names, new app.tiles.TileLoadListener() {
            @Override
            public void onAllTilesLoaded(PageModel loaded, List<String> imagePaths) {
                mainHandler.post(() -> {
                    if (listener != null) listener.onLoadTilesFinished(false);
                });
            }

            @Override
            public void onPageError(PageModel loaded, String message) {
                synchronized (TileBitmapLoader.this) {
                    failed.addAll(names);
                }
                mainHandler.post(() -> {
                    if (listener != null) listener.onLoadTilesFailure(false);
                });
            }
        }, projectId);
    }
}
