/*
 * Holds a note id and an optional project id to upload as read, stamped with the UTC time at which
 * it was created.
 */
package com.solrefen.solrefen.room.models.base

import app.model.LocalEntityToUploadRecord
import com.solrefen.solrefen.utils.DateTimeUtils

data class KtNoteToMarkAsRead(
    val noteId: String = "",
    var date: String = DateTimeUtils.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"),
    val projectId: String? = null
) : LocalEntityToUploadRecord()
