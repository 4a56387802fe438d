package app.model

import json.JsonFieldName

/**
 * Size and tiling of a rendered image (a page or a document version): full size, zoom levels,
 * tile size, the two thumbnail sizes and where the tiles are stored.
 */
abstract class ImageInfo : BaseEntity() {
    @field:JsonFieldName("Width")
    var width: Int? = 0

    @field:JsonFieldName("Height")
    var height: Int? = 0

    @field:JsonFieldName("ZoomLevelNumber")
    var zoomLevelNumber: Int? = 0

    @field:JsonFieldName("TileSize")
    var tileSize: Int? = 0

    @field:JsonFieldName("BigThumbWidth")
    var bigThumbWidth: Int? = 0

    @field:JsonFieldName("BigThumbHeight")
    var bigThumbHeight: Int? = 0

    @field:JsonFieldName("SmallThumbWidth")
    var smallThumbWidth: Int? = 0

    @field:JsonFieldName("SmallThumbHeight")
    var smallThumbHeight: Int? = 0

    @field:JsonFieldName("TilesPath")
    var tilesPath: String? = null

    @field:JsonFieldName("Reference")
    var reference: String? = null
}
