/*
 * Holds one form record as a value object with no behavior of its own. Every property is nullable,
 * so any field may be absent and each reader must handle null.
 */
package app.form

/**
 * As a data class, its equals, hashCode, toString, copy and componentN cover every constructor
 * property, including the Long? dates and Int? flags. No property has a default, so each call must
 * pass all of them.
 */
data class FormTemp(
    val formStatus: Int?,
    val templateType: Int?,
    val language: String?,
    val isConform: Int?,
    val isSignatureAllowed: Int?,
    val templateId: String?,
    val mustDisplayElementsCode: Int?,
    val report: String?,
    val doneDate: Long?,
    val cellId: String?,
    val codeNum: String?,
    val date: Long?,
    val modificationDate: Long?,
    val fromId: String?,
    val subject: String?,
    val projectId: String?,
    val isArchived: Int?,
    val archivedDate: Long?,
    val isUrgent: Int?,
    val dueDate: Long?,
    val issueTypeId: String?,
    val meetingId: String?,
    val numberCreation: String?,
    val numberModification: String?,
    val occurrenceCreation: Int?,
    val occurrenceModification: Int?,
    val meetingNumSeq: Int?,
    val projectNumSeq: Int?,
    val code: String?,
    val isReadOnly: Int?,
    val noteType: String?,
    val languageId: String?,
    val source: String?,
    val _id: Int?,
    val entityId: String?,
    val entityVersion: Int?,
    val isDeleted: Int?
)
