package tiles;

import android.content.Context;
import android.graphics.Bitmap;

import app.document.model2.PageModel;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;
import com.solrefen.solrefen.utils.DocumentLoader;

/**
 * Gives the tile view a page's tiles from the cache; a tile not cached yet is handed to the
 * loader and drawn once it is in. A tile is named "level-column-row", level 0 being full size.
 */
public class TileBitmapProvider implements BitmapProvider {
    private final PageModel page;
    private final TileBitmapLoader loader;

    public TileBitmapProvider(PageModel page, TileBitmapLoader loader) {
        this.page = page;
        this.loader = loader;
    }

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {
        int level = (Integer) tile.getData();
        String name = DocumentLoader.formatDateKey(level, tile.getColumn(), tile.getRow());
        Bitmap bitmap = DocumentLoader.loadBitmap(DocumentLoader.resolveImagePath(page.format, name));
        if (bitmap == null && loader != null) {
            loader.requestTile(name);
        }
        return bitmap;
    }
}
