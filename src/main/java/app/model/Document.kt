package app.model

import json.JsonFieldName
import java.util.Date

/**
 * What a document and each of its versions share: the image data, who uploaded it and when, its
 * subject and file type.
 */
abstract class Document : ImageInfo() {
    @field:JsonFieldName("Author")
    var authorId: ForeignKey? = null

    @field:JsonFieldName("AuthorName")
    var authorName: String? = null

    @field:JsonFieldName("Date")
    var date: Date? = null

    @field:JsonFieldName("UploadedBy")
    var uploadedById: ForeignKey? = null

    @field:JsonFieldName("Subject")
    var subject: String? = null

    @field:JsonFieldName("FileType")
    var fileType: Int? = 0
}
