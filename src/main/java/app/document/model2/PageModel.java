/*
 * Describes a tiled page image built from a stored document, version or page record, and computes
 * its tile grid, padding and sizes at each zoom level. A rotation of 90 or 270 makes width() and
 * height() swap the stored width and height. Every per-level value is derived from scaleFactor,
 * which halves the size at each level up. Padding exists only for some rotations, where one edge
 * is extended to a whole number of tiles.
 */
package app.document.model2;

import android.util.Size;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtPage;
import com.solrefen.solrefen.room.models.documents.KtVersion;

import java.io.Serializable;

public class PageModel implements Serializable {
    protected String tag = "PageModel";

    public String id;
    public String url;
    public int index;                    // page index
    public int width;
    public int height;
    public int scale;
    public int tileSize;                 // pixel
    public int bitDepth;
    public int channels;
    public int dpi;
    public int colorMode;
    public String format;
    public int rotation;                 // angle

    public PageModel(KtDocument document) {
        this.id = document.getId();
        // For a whole document, url takes the document id, while the version and page constructors
        // take the version id.
        this.url = document.getId();
        this.index = 0;
        this.width = document.getWidth();
        this.height = document.getHeight();
        this.scale = document.getZoomLevelNumber();
        this.tileSize = document.getTileSize();
        this.format = document.getTilesPath();
        this.rotation = document.getRotateAngleValue();
    }

    /**
     * Counts the tiles needed to cover the rotated width, rounding up: a width of 1000 with
     * tileSize 256 gives ceil(3.906) = 4.
     */
    public int tilesAcross() {
        return (int) (Math.ceil((double)width()/tileSize));
    }

    /**
     * Does the same count at a zoom level: level 1 halves 1000 to 500, giving ceil(1.95) = 2
     * tiles.
     */
    public int tilesAcrossAt(int level) {
        return (int) (Math.ceil((double)scaledWidth(level)/tileSize));
    }

    public int tilesDown() {
        return (int) (Math.ceil((double)height()/tileSize));
    }

    public int tilesDownAt(int level) {
        return (int) (Math.ceil((double)scaledHeight(level)/tileSize));
    }

    /**
     * Is non-zero only when paddedWidth rounds up to whole tiles, that is at rotation 90 or 180;
     * for width 1000 and tile 256 it is 1024 - 1000 = 24.
     */
    public int paddingX() {
        return paddedWidth()-width();
    }

    /**
     * Scales the padding to a level and rounds up, so a padding of 24 at level 2 becomes ceil(6.0)
     * = 6.
     */
    public int paddingXAt(int level) {
        return (int) (Math.ceil(paddingX()*scaleFactor(level)));
    }

    public int paddingY() {
        return paddedHeight()-height();
    }

    public int paddingYAt(int level) {
        return (int) (Math.ceil(paddingY()*scaleFactor(level)));
    }

    /**
     * Rotations 180 and 270 pad the height up to whole tiles. Any other rotation value, including
     * angles outside 0, 90, 180 and 270, keeps the exact height.
     */
    public int paddedHeight() {
        if(rotation==270||rotation==180) {
            return tilesDown()*tileSize;
        }
        return height();
    }

    public int paddedWidth() {
        if(rotation==90||rotation==180) {
            return tilesAcross()*tileSize;
        }
        return width();
    }

    /**
     * Returns the height as displayed: at 90 or 270 degrees the stored width and height trade
     * places.
     */
    public int height() {
        if(rotation==90||rotation==270) {
            return width;
        } else {
            return height;
        }
    }

    /**
     * Uses the stored width for a quarter-turned page, which matches height(). The float product
     * is rounded up, so a 1001-pixel edge at level 1 gives ceil(500.5) = 501.
     */
    public int scaledHeight(int level) {
        float scaleFactor = scaleFactor(level);
        if(rotation==90||rotation==270) {
            return (int) Math.ceil(scaleFactor * width);
        } else {
            return (int) Math.ceil(scaleFactor * height);
        }
    }

    public int width() {
        if(rotation==90||rotation==270) {
            return height;
        } else {
            return width;
        }
    }

    public int scaledWidth(int level) {
        float scaleFactor = scaleFactor(level);
        if(rotation==90||rotation==270) {
            return (int) Math.ceil(scaleFactor * height);
        } else {
            return (int) Math.ceil(scaleFactor * width);
        }
    }

    /**
     * Level 0 gives 1, level 1 gives 0.5 and level 3 gives 0.125; a negative level enlarges
     * instead.
     */
    public float scaleFactor(int level) {
        return 1/(float)Math.pow(2, level);
    }

    /**
     * Uses the stored, unrotated width and height, unlike width() and height().
     */
    public Size getSize() {
        return new Size(width, height);
    }


    public PageModel(KtVersion version, int rotateAngle) {
        this.id = version.getDocumentId();
        this.url = version.getId();
        this.index = 0;
        this.width = version.getWidth();
        this.height = version.getHeight();
        this.scale = version.getZoomLevelNumber();
        this.tileSize = version.getTileSize();
        this.format = version.getTilesPath();
        this.rotation = rotateAngle;
    }

    public PageModel(KtPage page, int rotateAngle) {
        this.id = page.getDocumentId();
        this.url = page.getVersionId();
        this.index = page.getPageIndexValue();
        this.width = page.getWidth();
        this.height = page.getHeight();
        this.scale = page.getZoomLevelNumber();
        this.tileSize = page.getTileSize();
        this.format = page.getTilesPath();
        this.rotation = rotateAngle;
    }
}
