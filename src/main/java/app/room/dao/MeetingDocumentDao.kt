/*
 * Extends EntityDao with a nullable name lookup by document id and a cursor lookup by entity id.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.meetings.KtMeetingDocument

interface MeetingDocumentDao : EntityDao<KtMeetingDocument> {

    fun getNameByDocumentId(documentId: String?): String?

    fun getCursorByEntity(entityId: String?): Cursor?

}
