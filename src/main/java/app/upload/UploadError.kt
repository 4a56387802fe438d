/*
 * Holds one upload problem for an entity: its id and type string, the action code, an optional
 * exception, and the ids of linked entities. Message and advice text come from SyncErrorUtils, but
 * only when the exception is a NetworkingException; any other case yields an empty string.
 * getUploadHandler turns the entityType string into a new handler on every call, and getItemData
 * asks that handler for the entity's display fields. linkedIds is mutable and only shrinks through
 * removeLinkedId.
 */
package app.upload

import app.upload3.ActivtUploadHandler
import app.upload3.ContactDetailsUploadHandler
import app.upload3.DocumentUploadHandler
import app.upload3.DrawingUploadHandler
import app.upload3.FormSignatureUploadHandler
import app.upload3.FormUploadHandler
import app.upload3.IssueTypeUploadHandler
import app.upload3.MeetingDocumentUploadHandler
import app.upload3.MeetingReportTemplateUploadHandler
import app.upload3.MeetingUploadHandler
import app.upload3.NoteCommentUploadHandler
import app.upload3.NoteDocumentUploadHandler
import app.upload3.NoteInChargeUploadHandler
import app.upload3.NoteUploadHandler
import app.upload3.ProjectReportTemplateUploadHandler
import app.upload3.ProjectUploadHandler
import app.upload3.SignatureUploadHandler
import app.upload3.SubCellUploadHandler
import app.upload3.UploadHandler
import app.upload3.UserUploadHandler
import com.solrefen.solrefen.sync.exceptions.NetworkingException
import com.solrefen.solrefen.utils.SyncErrorUtils

data class UploadError(
    val entityId: String,
    val entityType: String,
    val projectId: String?,
    val uploadAction: Int,
    val exception: Exception?,
    var linkedIds: List<String>,
    var syncCategory: DownloadCategory
) {
    /**
     * Returns "" both for a null exception and for any non-networking exception.
     */
    fun getErrorMessage(): String {
        if (exception is NetworkingException) {
            return SyncErrorUtils.getErrorDescription(exception)
        }
        return ""
    }

    fun getItemData(): List<Pair<String, String>> {
        val fieldList = mutableListOf<Pair<String, String>>()
        // A fresh handler is built for this lookup; the pairs keep the iteration order of the
        // returned map.
        val fieldMap = getUploadHandler().getDetailFields(entityId)
        fieldMap.forEach {
            fieldList.add(Pair(it.key, it.value))
        }
        return fieldList
    }

    fun getErrorDetails(): String {
        if (exception is NetworkingException) {
            return SyncErrorUtils.getErrorAdvice(exception)
        }
        return ""
    }

    /**
     * Matching is exact and case-sensitive; any unlisted type, including "", falls back to
     * ActivtUploadHandler.
     */
    fun getUploadHandler(): UploadHandler {
        return when (entityType) {
            "Activt" -> ActivtUploadHandler()
            "Document" -> DocumentUploadHandler()
            "Drawing" -> DrawingUploadHandler()
            "FormSignature" -> FormSignatureUploadHandler()
            "Form" -> FormUploadHandler()
            "IssueType" -> IssueTypeUploadHandler()
            "MeetingDocument" -> MeetingDocumentUploadHandler()
            "MeetingReportTemplate" -> MeetingReportTemplateUploadHandler()
            "Meeting" -> MeetingUploadHandler()
            "NoteComment" -> NoteCommentUploadHandler()
            "NoteDocument" -> NoteDocumentUploadHandler()
            "Note" -> NoteUploadHandler()
            "NoteInCharge" -> NoteInChargeUploadHandler()
            "ProjectReportTemplate" -> ProjectReportTemplateUploadHandler()
            "Project" -> ProjectUploadHandler()
            "Signature" -> SignatureUploadHandler()
            "SubCell" -> SubCellUploadHandler()
            "User" -> UserUploadHandler()
            "ContactDetails" -> ContactDetailsUploadHandler()
            else -> {
                ActivtUploadHandler()
            }
        }
    }

    /**
     * A null id leaves the list unchanged. Minus removes only the first match, so ["a","b","a"]
     * minus "a" gives ["b","a"], and the result is a new list assigned back.
     */
    fun removeLinkedId(linkedId: String?) {
        linkedId?.let { id ->
            linkedIds = linkedIds - id
        }
    }
}
