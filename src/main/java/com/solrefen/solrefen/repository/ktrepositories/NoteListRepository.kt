/*
 * Builds the grouped note list as one cursor and the SQL that fills each group. buildGroupedCursor
 * reads group header rows, normalises their title, code and colour according to the grouping type,
 * and passes them to buildCursorWithHeaders. That method runs one caller-built query per header
 * under a shared 500-note limit, keeps only groups that return rows, and merges a header cursor
 * with the group cursors. buildSelectionQuery supplies the base note SELECT that callers extend
 * with their own WHERE, ordering or limit clauses.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import android.database.MatrixCursor
import androidx.core.content.ContextCompat
import app.model.BaseEntity
import app.notes.query.GroupByType
import app.notes.query.NoteHeader
import app.notes3.MergedCursor
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.notes.KtNote
import com.solrefen.solrefen.utils.StringUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.Locale

class NoteListRepository : BaseRepository<KtNote>() {

    companion object {}

    override fun getEntityClass(): Class<KtNote> = KtNote::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {

    }

    override fun getLogTag(): String = "NoteListRepositoryKt"
    override fun getDao() = SolrefenDatabase.instance?.noteDao()

    @Throws(NullPointerException::class)
    fun buildGroupedCursor (headersCursor: Cursor,
                                              noHeaderCursor: Cursor?,
                                              noHeaderTitle: String?,
                                              query: (Int, Int, String) -> SimpleSQLiteQuery,
                                              overrideTotalNoteCount: Int,
                                              caseNumber: Int) : Cursor {
        // Rows are read from the cursor's current position onward, and each becomes one NoteHeader
        // in the same order.
        val headers = ArrayList<NoteHeader>(headersCursor.count)
        while (headersCursor.moveToNext()) {
            var title: String = headersCursor.getString(headersCursor.getColumnIndexOrThrow("title"))
            var code: String? = null
            var color: String? = null
            // Category grouping uppercases the code with the default locale, so "abc" becomes
            // "ABC". Colour then falls back to the default header colour below.
            if (caseNumber == GroupByType.LOADER_GROUP_BY_CATEGORY.value) {
                code = headersCursor.getString(headersCursor.getColumnIndexOrThrow("code")).uppercase(Locale.getDefault())
            } else if (caseNumber == GroupByType.LOADER_GROUP_BY_STATUS.value) {
                // Status colours are stored without a leading '#', so "ff0000" becomes "#ff0000".
                // The title is sentence-cased, so "IN PROGRESS" becomes "In progress".
                color = headersCursor.getString(headersCursor.getColumnIndexOrThrow("color"))
                color = "#$color"
                if (title.isNotEmpty()) {
                    val firstCharacter = title.substring(0, 1).uppercase(Locale.getDefault())
                    val remainingCharacters =
                        title.substring(1).lowercase(Locale.getDefault())
                    title = firstCharacter + remainingCharacters
                }
            } else if (caseNumber == GroupByType.LOADER_GROUP_BY_ROOM.value) {
                val type = headersCursor.getString(headersCursor.getColumnIndexOrThrow("type"))
                val entityId = headersCursor.getString(headersCursor.getColumnIndexOrThrow("entityId"))
                // Only the room-grouping header whose entityId is "nogroup" gets sentence case.
                // Every other room title goes through StringUtils.toTitleCase.
                if (type.equals("header", ignoreCase = true) && entityId.equals("nogroup", ignoreCase = true)) {
                    if (title.isNotEmpty()) {
                        val firstCharacter = title.substring(0, 1).uppercase(Locale.getDefault())
                        val remainingCharacters =
                            title.substring(1).lowercase(Locale.getDefault())
                        title = firstCharacter + remainingCharacters
                    }
                } else {
                    title = if(title.isNotEmpty()) StringUtils.toTitleCase(title) else title
                }
            } else {
                title = if(title.isNotEmpty()) StringUtils.toTitleCase(title) else title
            }
            // No NoteHeader gets a null code or colour: a missing code becomes an empty string.
            if (code == null) {
                code = ""
            }
            if (color == null) {
                // The fallback colour is the hex string of the resource's ARGB int, so an opaque
                // 0xFF112233 becomes "ff112233".
                color = Integer.toHexString(ContextCompat.getColor(SolreFenApplication.getAppContext(), R.color.header_background))
            }
            // entityId is the key later passed to the per-group query, for every grouping type.
            val entityId: String = headersCursor.getString(headersCursor.getColumnIndexOrThrow("entityId"))
            headers.add(NoteHeader(code, title, color = color, entityId = entityId))
        }
        return buildCursorWithHeaders(headers, noHeaderCursor, noHeaderTitle, query, overrideTotalNoteCount)
    }

    /**
     * Throws NullPointerException when the database instance is null at the point a group query is
     * run.
     */
    @Throws(NullPointerException::class)
    fun buildCursorWithHeaders(headers: MutableList<NoteHeader>,
                                               noHeaderCursor: Cursor?,
                                               noHeaderTitle: String?,
                                               query: (Int, Int, String) -> SimpleSQLiteQuery,
                                               overrideTotalNoteCount: Int) : Cursor {
        val cursors = mutableListOf<Cursor>()
        val groups = mutableListOf<NoteHeader>()
        // When overrideTotalNoteCount is non-zero it is the fixed total, and per-group counts are
        // never added to it. When it is zero, totalCount accumulates the real row counts.
        var totalCount = overrideTotalNoteCount
        // The ungrouped notes, if any, form the first group, so their header row and their cursor
        // both come first.
        if (noHeaderCursor != null && noHeaderCursor.count > 0) {
            val group = NoteHeader()
            group.title = noHeaderTitle?.let {
                val firstChar = it.substring(0, 1).uppercase(Locale.getDefault())
                val remainingChar = it.substring(1).lowercase(Locale.getDefault())
                firstChar + remainingChar
            } ?: ""
            groups.add(group)
            totalCount = overrideTotalNoteCount
            // With override 0 and 40 ungrouped rows, totalCount becomes 40, so the first header
            // query is capped at 460.
            if (totalCount == 0) {
                totalCount += noHeaderCursor.count
            }
            cursors.add(noHeaderCursor)
        }
        var index = 0
        while (index < headers.size) {
            // no more than 500 notes in total over all groups
            val maxCap = 500 - totalCount
            if (maxCap <= 0) {
                break
            }
            // The caller's query builder receives the header's index, the remaining row limit and
            // the header's entityId.
            val groupQuery = query(index, maxCap, headers[index].entityId)
            val cursor = SolrefenDatabase.instance?.query(groupQuery) ?: throw NullPointerException()
            // A header whose query returns no rows is dropped and its cursor closed, so groups and
            // cursors always grow in step.
            if (cursor.count > 0) {
                val group = headers[index]
                // groupCount holds the group's row count as a string, for example "12".
                group.groupCount = if (cursor.count > 0) "" + cursor.count else "0"
                groups.add(group)
                if (overrideTotalNoteCount == 0) {
                    totalCount += cursor.count
                }
                cursors.add(cursor)
            } else cursor.close()
            index++
        }
        // The header cursor has six columns, and 6 is only its initial row capacity. totalCount is
        // written after the loop, so every header row carries the same final total.
        val headerCursor = MatrixCursor(arrayOf("type", "code", "title", "totalCount", "groupCount", "color"), 6)
        for (group in groups) {
            headerCursor.addRow(arrayOf("header", group.code, group.title, totalCount.toString(), group.groupCount, group.color))
        }
        // Header row i describes cursors[i], because both lists were appended in the same order.
        return MergedCursor(headerCursor, cursors)
    }

    private fun buildQuery(additionalSelect: String,
                                       selectionQuery: String?,
                                       selectionArgs: Array<String>?,
                                       projectId: String?,
                                       additionalQuery: (StringBuilder, MutableList<Any>) -> Unit) : SimpleSQLiteQuery {
        // Positional arguments must follow the order of the '?' placeholders as they appear in the
        // final SQL text.
        val query = StringBuilder()
        val arguments = mutableListOf<Any>()
        // The inCharge column joins the note's non-deleted in-charge tags with ", ". noteNumber is
        // '*' when projectNumSeq is 0, and otherwise depends on Meeting.numberingType. Types 0 and
        // 1 give projectNumSeq and codeNum. Type 2 gives meeting code, '.', meetingNumSeq, for
        // example "M3.12". Type 3 gives meeting code, '.', codeNum. Any other type gives '*'. The
        // three counts exclude deleted comments and documents. additionalSelect sits just before
        // "'note' as type", so a non-empty value must end with ", ". Inner joins drop notes
        // lacking matching contact details for the project, user, meeting or status. Notes without
        // a category or room are kept.
        query.append("SELECT DISTINCT ")
            .append("Note.entityId as noteId, ")
            .append("Note.entityVersion as noteVersion, ")
            .append("Note.subject as subject, ")
            .append("Note.isArchived as isArchived, ")
            .append("Note.modificationDate as modificationDate, ")
            .append("Note.date as date, ")
            .append("Note.dueDate as dueDate, ")
            .append("Note.isUrgent as isUrgent, ")
            .append("Note.isReadOnly as isReadOnly, ")
            .append("Note.fromId as fromId, ")
            .append("Note.meetingId as meetingId, ")
            .append("Note.statusId as statusId, ")
            .append("Note.formItemId as formItemId, ")
            .append("Note.parentNoteId as parentNoteId, ")
            .append("Note.source as source, ")
            .append("ParentCell.description AS parentRoom, ")
            .append("Note.cellId as roomId, ")
            .append("SubCell.description AS room, ")
            .append("ContactDetails.displayName as author, ")
            .append("ContactDetails.role as role, ")
            .append("ContactDetails.company as company, ")
            .append("User.avatarFileName as authorAvatar, ")
            .append("User.entityId as authorId, ")
            .append("NoteProjectStatus.name as status, ")
            .append("NoteProjectStatus.isDone as statusIsDone, ")
            .append("NoteProjectStatus.isTodo as statusIsTodo, ")
            .append("NoteProjectStatus.isBlocked as statusIsBlocked, ")
            .append("NoteProjectStatus.color as color, ")
            .append("IssueType.description as category, ")
            .append("IssueType.parentChapterId as chapter, ")
            .append("Meeting.projectId as projectId, ")
            .append("Meeting.isPublic as isPublic, ")
            .append("(")
            .append("SELECT DISTINCT GROUP_CONCAT(NoteInCharge.tag, ', ') ")
            .append("FROM NoteInCharge ")
            .append("WHERE NoteInCharge.noteId = Note.entityId AND NoteInCharge.isDeleted = 0")
            .append(") ")
            .append(" as inCharge, ")
            .append("CASE(Note.projectNumSeq) WHEN 0 THEN '*' ELSE ")
            .append("CASE(Meeting.numberingType) WHEN 0 THEN Note.projectNumSeq WHEN 1 THEN Note.codeNum WHEN 2 THEN Meeting.code || '.' || Note.meetingNumSeq WHEN 3 THEN Meeting.code || '.' || Note.codeNum ELSE '*' END END as noteNumber, ")
            .append("(")
            .append("SELECT COUNT(*) ")
            .append("FROM NoteComment ")
            .append("WHERE NoteComment.noteId = Note.entityId AND NoteComment.isDeleted = 0 AND NoteComment.isRead = 0")
            .append(") ")
            .append(" as unreadCommentsCount, ")
            .append("(")
            .append("SELECT COUNT(*) ")
            .append("FROM NoteComment ")
            .append("WHERE NoteComment.noteId = Note.entityId AND NoteComment.isDeleted = 0")
            .append(") ")
            .append(" as commentsCount, ")
            .append("(")
            .append("SELECT COUNT(*) ")
            .append("FROM NoteDocument ")
            .append("WHERE NoteDocument.noteId = Note.entityId AND NoteDocument.isDeleted = 0")
            .append(") ")
            .append(" as attachmentsCount, ")
            .append(additionalSelect)
            .append("'note' as type ")
            .append("FROM Note ")
            .append("JOIN ContactDetails ON ContactDetails.userId = Note.fromId AND ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 ")
            .append("JOIN User ON User.entityId = Note.fromId AND User.isDeleted = 0 ")
            .append("JOIN Meeting ON Meeting.entityId = Note.meetingId ")
            .append("JOIN NoteProjectStatus ON NoteProjectStatus.entityId = Note.statusId ")
            .append("LEFT JOIN IssueType ON IssueType.entityId = Note.issueTypeId ")
            .append("LEFT JOIN SubCell ON SubCell.entityId = Note.cellId ")
            .append("LEFT JOIN ParentCell ON ParentCell.entityId = SubCell.parentCellId ")

        // This binds the single '?' in the ContactDetails join, so it must be the first argument.
        // A null projectId falls back to the current project.
        arguments.add(projectId ?: SolreFenApplication.getCurrentProjectId())
        // The selection text is appended as-is after the last join, so it must bring its own WHERE
        // or AND keywords.
        if (!selectionQuery.isNullOrEmpty()) {
            query.append(selectionQuery)
        }
        // Selection arguments follow the project id, matching placeholders that appear after the
        // join.
        selectionArgs?.let {
            arguments.addAll(selectionArgs)
        }

        // The callback can append further SQL such as ordering or a limit and add matching
        // arguments. Anything it adds comes after the selection clause and its arguments.
        additionalQuery(query, arguments)

        return SimpleSQLiteQuery(query.toString(), arguments.toTypedArray())
    }

    fun buildSelectionQuery(
        selectionQuery: String?,
        selectionArgs: Array<String>?,
        projectId: String?,
        additionalQuery: (StringBuilder, MutableList<Any>) -> Unit
    ): SimpleSQLiteQuery {
        // No extra columns are added, so the SELECT list runs straight from attachmentsCount to
        // the type column.
        return buildQuery("", selectionQuery, selectionArgs, projectId, additionalQuery)
    }
}
