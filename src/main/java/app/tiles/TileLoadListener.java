package app.tiles;

import app.document.model2.PageModel;

import java.util.List;

/**
 * Outcome of loading all the tiles of one page.
 */
public interface TileLoadListener {
    /**
     * imagePaths are the local files of the page's tiles.
     */
    void onAllTilesLoaded(PageModel page, List<String> imagePaths);

    void onPageError(PageModel page, String message);
}
