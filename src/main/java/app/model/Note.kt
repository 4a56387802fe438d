package app.model

import json.JsonFieldName
import java.util.Date

/**
 * Fields shared by notes (points) and forms: numbering, dates, the project, meeting, issue type,
 * author and language they belong to, and the archived, urgent and read-only flags.
 */
abstract class Note : BaseEntity() {
    @field:JsonFieldName("CodeNum")
    var codeNum: String? = null

    @field:JsonFieldName("Date")
    var date: Date? = null

    @field:JsonFieldName("ModificationDate")
    var modificationDate: Date? = null

    @field:JsonFieldName("From")
    var from: ForeignKey? = null

    @field:JsonFieldName("Subject")
    var subject: String? = null

    @field:JsonFieldName("Project")
    var project: ForeignKey? = null

    @field:JsonFieldName("IsArchived")
    var isArchived: Boolean? = false

    @field:JsonFieldName("ArchivedDate")
    var archivedDate: Date? = null

    @field:JsonFieldName("IsUrgent")
    var isUrgent: Boolean? = false

    @field:JsonFieldName("DueDate")
    var dueDate: Date? = null

    @field:JsonFieldName("IssueType")
    var issueType: ForeignKey? = null

    @field:JsonFieldName("Meeting")
    var meeting: ForeignKey? = null

    @field:JsonFieldName("NumberCreation")
    var numberCreation: String? = null

    @field:JsonFieldName("NumberModification")
    var numberModification: String? = null

    @field:JsonFieldName("OccurrenceCreation")
    var occurrenceCreation: Int? = 0

    @field:JsonFieldName("OccurrenceModification")
    var occurrenceModification: Int? = 0

    @field:JsonFieldName("MeetingNumSeq")
    var meetingNumSeq: Int? = 0

    @field:JsonFieldName("ProjectNumSeq")
    var projectNumSeq: Int? = 0

    @field:JsonFieldName("Code")
    var code: String? = null

    @field:JsonFieldName("IsReadOnly")
    var isReadOnly: Boolean? = false

    @field:JsonFieldName("NoteType")
    var noteType: String? = null

    @field:JsonFieldName("Language")
    var languageId: ForeignKey? = null

    @field:JsonFieldName("Source")
    var source: String? = null

    /** A missing flag reads as false. */
    fun getIsReadOnlyValue(): Boolean = isReadOnly ?: false

    fun getIsArchivedValue(): Boolean = isArchived ?: false

    fun getIsUrgentValue(): Boolean = isUrgent ?: false
}
