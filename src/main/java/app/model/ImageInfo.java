/*
 * Holds the dimensions and tile layout of a rendered image as plain values shared by its
 * subclasses, while BaseEntity supplies identity and sync state. Every number starts at 0 and both
 * strings start at null. No accessor derives, checks or relates one value to another, so whoever
 * sets width, height, zoom levels and tile size must keep them consistent.
 */
package app.model;

import json.JsonFieldName;

/**
 * Size and tiling of a rendered image (a page or a document version): full size, zoom levels,
 * tile size, the two thumbnail sizes and where the tiles are stored.
 */
public abstract class ImageInfo extends BaseEntity {
    /**
     * 0 stands for a size that has not been set; the setters accept null as well, so readers that
     * unbox should allow for both.
     */
    @JsonFieldName("Width")
    private Integer width = 0;

    @JsonFieldName("Height")
    private Integer height = 0;

    @JsonFieldName("ZoomLevelNumber")
    private Integer zoomLevelNumber = 0;

    /**
     * Stored as given: the zoom level count is not computed from width, height and tileSize here,
     * so changing one does not update the others.
     */
    @JsonFieldName("TileSize")
    private Integer tileSize = 0;

    /**
     * The big and small thumbnails each keep their own width and height pair, independent of the
     * full size above and of each other.
     */
    @JsonFieldName("BigThumbWidth")
    private Integer bigThumbWidth = 0;

    @JsonFieldName("BigThumbHeight")
    private Integer bigThumbHeight = 0;

    @JsonFieldName("SmallThumbWidth")
    private Integer smallThumbWidth = 0;

    @JsonFieldName("SmallThumbHeight")
    private Integer smallThumbHeight = 0;

    /**
     * Both strings start null, and tilesPath is kept as received, with no check that it points
     * anywhere.
     */
    @JsonFieldName("TilesPath")
    private String tilesPath = null;

    @JsonFieldName("Reference")
    private String reference = null;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getZoomLevelNumber() {
        return zoomLevelNumber;
    }

    public void setZoomLevelNumber(Integer zoomLevelNumber) {
        this.zoomLevelNumber = zoomLevelNumber;
    }

    public Integer getTileSize() {
        return tileSize;
    }

    public void setTileSize(Integer tileSize) {
        this.tileSize = tileSize;
    }

    public Integer getBigThumbWidth() {
        return bigThumbWidth;
    }

    public void setBigThumbWidth(Integer bigThumbWidth) {
        this.bigThumbWidth = bigThumbWidth;
    }

    public Integer getBigThumbHeight() {
        return bigThumbHeight;
    }

    public void setBigThumbHeight(Integer bigThumbHeight) {
        this.bigThumbHeight = bigThumbHeight;
    }

    public Integer getSmallThumbWidth() {
        return smallThumbWidth;
    }

    public void setSmallThumbWidth(Integer smallThumbWidth) {
        this.smallThumbWidth = smallThumbWidth;
    }

    public Integer getSmallThumbHeight() {
        return smallThumbHeight;
    }

    public void setSmallThumbHeight(Integer smallThumbHeight) {
        this.smallThumbHeight = smallThumbHeight;
    }

    public String getTilesPath() {
        return tilesPath;
    }

    public void setTilesPath(String tilesPath) {
        this.tilesPath = tilesPath;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}

