/*
 * Builds Android Cursors for note lists and pickers, with notes or items grouped under header rows
 * by chapter, cell, author, category, due date, meeting, modification date, room, status or person
 * in charge. Most group-by methods pass NoteListRepository.buildGroupedCursor a cursor of group
 * rows and a lambda that appends a per-key condition to NoteListRepository.buildSelectionQuery.
 * The two date groupings instead run one sorted note query, walk it once, and record each header's
 * start position and row count for GroupedCursor. The private append helpers grow a SQL
 * StringBuilder and its argument list side by side, so each "?" is matched by an args.add in the
 * same order.
 */
package app.notes.query

import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import androidx.sqlite.db.SimpleSQLiteQuery
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.repository.ktrepositories.ChapterRepository
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository
import com.solrefen.solrefen.repository.ktrepositories.NoteListRepository
import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt
import com.solrefen.solrefen.repository.ktrepositories.ParentCellRepository
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.utils.CollectionUtils
import grouping.DateRange
import grouping.DateRangeParser
import grouping.GroupedCursor
import app.notes3.MergedCursor
import java.util.Locale

class NoteGroupCursors {

    /**
     * Appends the body of an EXISTS subquery that matches undeleted NoteInCharge rows of the outer
     * Note. A row matches if it names the user directly, or if its tag equals one of the user's
     * non-empty role or company values in active ContactDetails for the project. It reads
     * Note.entityId from the enclosing query, so Note must be in scope there.
     */
    private fun appendInChargeFilter(
        sql: StringBuilder,
        args: MutableList<String>,
        userId: String,
        projectId: String
    ) {
        // Each also block sits right after the text that holds its placeholders, so args receive
        // userId, userId, projectId, userId, projectId: five values in "?" order. Moving an append
        // without its also would shift every later bound value.
        sql
            .append(" SELECT * FROM NoteInCharge WHERE NoteInCharge.noteId = Note.entityId AND NoteInCharge.isDeleted = 0 AND (")
            .append(" NoteInCharge.userId = ?")
            .also { args.add(userId) }
            .append(" OR NoteInCharge.tag IN (")
            .append(" SELECT ContactDetails.role FROM ContactDetails WHERE")
            .append(" ContactDetails.userId = ? AND ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 AND ContactDetails.role IS NOT NULL AND ContactDetails.role != ''")
            .also {
                args.add(userId)
                args.add(projectId)
            }
            .append(" UNION")
            .append(" SELECT ContactDetails.company FROM ContactDetails WHERE")
            .append(" ContactDetails.userId = ? AND ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 AND ContactDetails.company IS NOT NULL AND ContactDetails.company != ''")
            .also {
                args.add(userId)
                args.add(projectId)
            }
            .append(")")
            .append(")")
    }

    /**
     * Selects the meetings where the user's concern grants an access right that is not limited to
     * points in charge.
     */
    private fun appendMeetingConcernFilter(
        sql: StringBuilder,
        args: MutableList<String>,
        userId: String,
        projectId: String
    ) {
        appendMeetingAccessFilter(sql, args, userId, projectId, onlyPointInCharge = false)
    }

    /**
     * Selects undeleted, unarchived meetings of the project that are joined to the user's active
     * MeetingConcern and to the 'Meeting' AccessRightEntity at that concern's level. The flag is
     * written as a literal 1 or 0, not bound, so exactly two args are added: userId, then
     * projectId.
     */
    private fun appendMeetingAccessFilter(
        sql: StringBuilder,
        args: MutableList<String>,
        userId: String,
        projectId: String,
        onlyPointInCharge: Boolean
    ) {
        sql
            .append(" SELECT Meeting.entityId FROM Meeting")
            .append(" JOIN MeetingConcern")
            .append(" ON MeetingConcern.meetingId = Meeting.entityId AND MeetingConcern.userId = ? AND MeetingConcern.isDeleted = 0 AND MeetingConcern.isDisabled = 0")
            .also { args.add(userId) }
            .append(" JOIN AccessRightEntity")
            .append(" ON AccessRightEntity.moduleName = 'Meeting' AND AccessRightEntity.level = MeetingConcern.accessRightLevel AND AccessRightEntity.isDeleted = 0")
            .append(" AND AccessRightEntity.canViewOnlyPointInCharge = ")
            .append(if (onlyPointInCharge) "1" else "0")
            .append(" WHERE Meeting.isDeleted = 0 AND Meeting.isArchived = 0 AND Meeting.projectId = ?")
            .also { args.add(projectId) }
    }

    /**
     * Same meeting join, but only access levels limited to points in charge.
     * buildNoteVisibilityClause adds the in-charge and status checks for these meetings.
     */
    private fun appendPointInChargeMeetingFilter(
        sql: StringBuilder,
        args: MutableList<String>,
        userId: String,
        projectId: String
    ) {
        appendMeetingAccessFilter(sql, args, userId, projectId, onlyPointInCharge = true)
    }

    /**
     * Adds one arg, projectId, and no per-user condition: any public meeting of the project
     * qualifies.
     */
    private fun appendPublicMeetingFilter(
        sql: StringBuilder,
        args: MutableList<String>,
        projectId: String
    ) {
        sql
            .append(" SELECT Meeting.entityId FROM Meeting")
            .append(" WHERE Meeting.isDeleted = 0 AND Meeting.isArchived = 0 AND Meeting.isPublic = 1 AND Meeting.projectId = ?")
            .also { args.add(projectId) }
    }

    /**
     * Builds one header row per chapter and one issue-type cursor per chapter, and passes them to
     * MergedCursor. A chapter is kept only when its query returns rows, and the header row and
     * cursor are added together. This keeps header row i and cursors[i] about the same chapter. A
     * null or empty projectId falls back to the application's current project.
     */
    fun issueTypeCursorByChapter(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        val projection = arrayOf("type", "title")
        val headerCursor = MatrixCursor(projection, 2)
        val repo = ChapterRepository()
        val chapters = repo.getChapters(if (!projectId.isNullOrEmpty()) projectId else SolreFenApplication.getCurrentProjectId())
        val cursors: MutableList<Cursor> = ArrayList(chapters.size)
        for (chapter in chapters) {
            val sqlStringBuilder = StringBuilder()
            val args = mutableListOf<Any>()
            // The literal 'title' in the type column sets these rows apart from the "header" rows
            // added to headerCursor.
            sqlStringBuilder.append("Select entityId, IssueType.description as title, IssueType.code as code, 'title' as type from IssueType where parentChapterId = ? and isDisabled = 0 and isDeleted = 0")
            // A chapter with a null entityId is bound as an empty string rather than as NULL.
            args.add(chapter.entityId ?: "")
            // When selectionArgs is given it must hold at least one element, and only the first is
            // read.
            if (selectionArgs != null) {
                // A chapter whose name already matches the search keeps all of its issue types
                if (chapter.description == null || !chapter.description!!.lowercase(Locale.getDefault())
                        .contains(selectionArgs[0].lowercase(Locale.getDefault()))
                ) {

                    // selection is inserted into the SQL as the column to match, while the term is
                    // bound with % on both sides, so a term "wall" matches "Drywall".
                    sqlStringBuilder.append(" and $selection LIKE ?")
                    args.add("%" + selectionArgs[0] + "%")
                }
            }
            sqlStringBuilder.append(" order by displayOrder")

            // A null database instance gives a null cursor, and that chapter is then skipped like
            // an empty one.
            val currentCursor = SolrefenDatabase.instance?.query(
                    SimpleSQLiteQuery(
                        sqlStringBuilder.toString(),
                        args.toTypedArray()
                    )
                )
            if (currentCursor != null && currentCursor.getCount() > 0) {
                headerCursor.addRow(arrayOf("header", chapter.description))
                cursors.add(currentCursor)
            }
        }
        return MergedCursor(headerCursor, cursors)
    }

    fun cursorForUri(uri: Uri): Cursor {
        // Throws if the URI has no path segment, or if the repository returns no cursor for that
        // id.
        val uuidString = uri.lastPathSegment!!
        return NoteRepositoryKt().getNoteCursor(uuidString)!!
    }

    /**
     * Works in two modes. With a search term it returns one flat query with no header rows.
     * Without one, it returns a MergedCursor with a header per parent cell that has sub-cells.
     */
    fun searchSubCells(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        val projection = arrayOf("type", "title")
        val headerCursor = MatrixCursor(projection, 2)
        val actualProjectId = if (!projectId.isNullOrEmpty()) projectId else SolreFenApplication.getCurrentProjectId()

        if (selectionArgs != null && selectionArgs.isNotEmpty()) {
            val sqlStringBuilder = StringBuilder()
            val args = mutableListOf<Any>()
            // The title joins both levels, so parent "Floor 1" and sub-cell "Kitchen" give "Floor
            // 1: Kitchen".
            sqlStringBuilder.append("SELECT SubCell.entityId, 'title' as type, (ParentCell.description || ': ' || SubCell.description) as title, SubCell.code")
                .append(" FROM SubCell")
                .append(" INNER JOIN ParentCell on ParentCell.entityId = SubCell.parentCellId")
                .append(" WHERE ParentCell.projectId = ? AND ParentCell.isDeleted = 0 AND ParentCell.isDisabled = 0")
                .append(" AND SubCell.isDeleted = 0 AND SubCell.isDisabled = 0")
                .append(" AND (SubCell.$selection LIKE ? OR ParentCell.description LIKE ?)")
                .append(" ORDER BY ParentCell.displayOrder, SubCell.displayOrder = 0")
            // Three values for three placeholders: the project, then the same pattern twice, once
            // for the sub-cell column named by selection and once for the parent description.
            args.add(actualProjectId)
            args.add("%" + selectionArgs[0] + "%")
            args.add("%" + selectionArgs[0] + "%")
            // Throws if the database instance is null.
            return SolrefenDatabase.instance?.query(
                SimpleSQLiteQuery(
                    sqlStringBuilder.toString(),
                    args.toTypedArray()
                )
            )!!
        }

        // No search term: group sub-cells under their parent cell, dropping parent cells that have
        // none.
        val parentCellRepository = ParentCellRepository()
        val parentCells = parentCellRepository.getParentCellsSafe(actualProjectId)
        val cursors = ArrayList<Cursor>(parentCells.size)
        for (parentCell in parentCells) {
            val subCellRepository = SubCellRepository()
            val parentCellId = parentCell.entityId ?: ""
            val cursor = subCellRepository.queryByParentCellId(parentCellId)
            if (cursor != null && cursor.getCount() > 0) {
                headerCursor.addRow(arrayOf("header", parentCell.description))
                cursors.add(cursor)
            }
        }
        return MergedCursor(headerCursor, cursors)
    }

    fun searchProjectCells(projectId: String, selectionArgs: Array<String>): Cursor {
        val noteCommentRepository = NoteCommentRepository()
        // Passes selectionArgs[0] as the second argument of the comment query. The array must not
        // be empty, and a null cursor throws.
        return noteCommentRepository.getCommentsCursorByProjectAndNote(projectId, selectionArgs[0])!!
    }

    fun groupByAuthorCursor(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        // Group rows are every user from the DAO. The lambda reads only its third argument as the
        // key and matches it against Note.fromId.
        val userCursor = UserRepositoryKt().getDao()?.getCursorAll()!!
        return NoteListRepository().buildGroupedCursor(
            userCursor,
            null,
            null,
            { _, _, key ->
                NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, args ->
                    sql.append(" AND fromId = ? ORDER BY modificationDate DESC")
                    args.add(key)
                }
            },
            0,
            GroupByType.LOADER_GROUP_BY_AUTHOR.value
        )
    }

    fun groupByCategoryCursor(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        // Notes without an issue type, capped at 500, are queried separately. They are handed to
        // buildGroupedCursor with the no_theme label, because no issue-type key can match NULL
        // with "=". This is null if the database instance is null.
        val nullGroupCursor = SolrefenDatabase.instance?.query(
                NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, _ ->
                    sql.append(" AND Note.issueTypeId IS NULL ORDER BY modificationDate DESC LIMIT 500")
                }
            )

        val issueTypeCursor = IssueTypeRepository().queryIssueTypes(projectId)!!
        return NoteListRepository().buildGroupedCursor(
            issueTypeCursor,
            nullGroupCursor,
            SolreFenApplication.getInstance().getString(R.string.no_theme),
            { _, _, key ->
                NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, args ->
                    sql.append(" AND issueTypeId = ? ORDER BY modificationDate DESC")
                    args.add(key)
                }
            },
            0,
            GroupByType.LOADER_GROUP_BY_CATEGORY.value
        )
    }

    fun groupByDueDateCursor(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        // Notes with a due date come first in ascending order, and null due dates come last. Ties
        // are ordered newest modification first, and the result is capped at 500 rows.
        val sourceCursor = SolrefenDatabase.instance?.query(
            NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, _ ->
                sql.append("ORDER BY dueDate IS NULL, dueDate ASC, modificationDate DESC LIMIT 500")
            }
        ) ?: throw NullPointerException()

        val dateRanges = DateRangeParser().parse(SolreFenApplication.getAppContext())
        // Reversed so the loop can take ranges from the front while due dates rise.
        dateRanges.reverse()
        val headers = ArrayList<GroupedCursor.Header>()
        val indexes: MutableList<Int> = ArrayList()
        // Holds the right bound of the range taken last. It starts at -1, so the first dated row
        // always takes a range. The value 0 marks that the no-due-date header was already added.
        var lastRangeStartDate = -1L
        val matchCount = sourceCursor.getCount()
        val dueDateIdx = sourceCursor.getColumnIndex("dueDate")
        var prevPosition = 0
        // The headers and indexes lists stay parallel: indexes[i] is the source position where
        // headers[i] starts. Each new header closes the one before it by setting its count.
        while (sourceCursor.moveToNext()) {
            val dueDate = sourceCursor.getLong(dueDateIdx)
            // getLong returns 0 for a NULL column, so 0 means no due date. These rows sort last
            // and get one header, after which lastRangeStartDate is 0.
            if (dueDate == 0L) {
                if (lastRangeStartDate != 0L) {
                    val missingDateGroupHeader = SolreFenApplication.getInstance().getString(R.string.app_note_no_due_date)
                    val missingDateGroup = GroupedCursor.Header(null, missingDateGroupHeader, null)
                    missingDateGroup.setTotalCount(matchCount)
                    headers.add(missingDateGroup)
                    if (headers.size >= 2) {
                        // Example: headers starting at positions 0 and 3 give the first header an
                        // item count of 3 - 0 = 3.
                        headers[headers.size - 2].setItemCount(sourceCursor.getPosition() - prevPosition)
                    }
                    prevPosition = sourceCursor.getPosition()
                    indexes.add(prevPosition)
                    lastRangeStartDate = dueDate
                }
            } else if (dueDate >= lastRangeStartDate && !CollectionUtils.isNullOrEmpty(dateRanges)) {
                // Skip forward to the range that contains this due date
                var currentRange: DateRange? = null
                // Takes ranges until one ends after this due date, skipping ranges that hold no
                // rows. Example: bounds 100 and 200. Due date 50 takes the first range (bound 100)
                // and gets a header, 80 stays in it, and 150 takes the second. A range with no
                // right bound resets the bound to -1, so the loop keeps going and such a range is
                // headed only if it is the last one left.
                while (dueDate >= lastRangeStartDate && !CollectionUtils.isNullOrEmpty(dateRanges)) {
                    currentRange = dateRanges[0]
                    dateRanges.removeAt(0)
                    if (currentRange!!.right != null) {
                        lastRangeStartDate = currentRange.right!!.toLong()
                    } else {
                        lastRangeStartDate = -1L
                    }
                }
                if (currentRange == null) continue
                val header = GroupedCursor.Header(null, currentRange.title, null)
                header.setTotalCount(matchCount)
                headers.add(header)
                if (headers.size >= 2) {
                    headers[headers.size - 2].setItemCount(sourceCursor.getPosition() - prevPosition)
                }
                prevPosition = sourceCursor.getPosition()
                indexes.add(prevPosition)
            }
        }
        if (headers.size >= 1) {
            // After moveToNext fails, the position equals the row count. With 10 rows and the last
            // header at 7, that header gets 3 items. Rows past the last range also fall into this
            // count.
            headers[headers.size - 1].setItemCount(sourceCursor.getPosition() - prevPosition)
        }
        return GroupedCursor(sourceCursor, headers, indexes)
    }

    fun groupByMeetingCursor(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        // Groups notes by Note.meetingId; within a meeting, notes are ordered by meetingNumSeq
        // instead of modification date.
        val meetingCursor = MeetingRepository().getMeetingsCursor(projectId)!!
        return NoteListRepository().buildGroupedCursor(
            meetingCursor,
            null,
            null,
            { _, _, key ->
                NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, args ->
                    sql.append(" AND meetingId = ? ORDER BY meetingNumSeq")
                    args.add(key)
                }
            },
            0,
            GroupByType.LOADER_GROUP_BY_MEETING.value
        )
    }

    fun groupByModificationDateCursor(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        // Newest modification first, capped at 500. Ranges are taken in parsed order, walking back
        // in time by their left bound.
        val sourceCursor = SolrefenDatabase.instance?.query(
            NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, _ ->
                sql.append(" ORDER BY modificationDate DESC LIMIT 500")
            }
        ) ?: throw NullPointerException()

        val dateRanges = DateRangeParser().parse(SolreFenApplication.getAppContext())
        val headers = ArrayList<GroupedCursor.Header>()
        val indexes: MutableList<Int> = ArrayList()
        // Starts at Long.MAX_VALUE so the first row always opens a range. It becomes null once a
        // range without a left bound is taken, and that range then holds every older row.
        var lastRangeStartDate: Long? = Long.MAX_VALUE
        val matchCount = sourceCursor.getCount()
        val modificationDateIdx = sourceCursor.getColumnIndex("modificationDate")
        var prevPosition = 0
        while (sourceCursor.moveToNext()) {
            val modificationDate = sourceCursor.getLong(modificationDateIdx)
            // A row at or after the current left bound stays under the current header.
            if (lastRangeStartDate == null || modificationDate >= lastRangeStartDate) {
                continue
            }
            // Once every range is used, older rows get no new header and count toward the last
            // one.
            if (CollectionUtils.isNullOrEmpty(dateRanges)) {
                continue
            }
            // Skip back to the range that contains this modification date
            var currentRange: DateRange? = null
            // Example: left bounds 1000, 500 and none. Row 1200 takes the first range, 800 takes
            // the second, and 300 takes the third, after which the bound is null. Ranges that hold
            // no rows are skipped with no header.
            while (lastRangeStartDate != null && modificationDate < lastRangeStartDate && !CollectionUtils.isNullOrEmpty(dateRanges)) {
                currentRange = dateRanges[0]
                dateRanges.removeAt(0)
                lastRangeStartDate = if (currentRange!!.left != null) {
                    currentRange.left!!.toLong()
                } else {
                    null
                }
            }
            if (currentRange == null) continue
            val header = GroupedCursor.Header(
                null,
                currentRange.title,
                null,
            )
            header.setTotalCount(matchCount)
            headers.add(header)
            if (headers.size >= 2) {
                headers[headers.size - 2].setItemCount(sourceCursor.getPosition() - prevPosition)
            }
            prevPosition = sourceCursor.getPosition()
            indexes.add(prevPosition)
        }
        if (!CollectionUtils.isNullOrEmpty(headers)) {
            // Closes the last header using the end position, as in the due-date grouping.
            headers[headers.size - 1].setItemCount(sourceCursor.getPosition() - prevPosition)
        }
        return GroupedCursor(sourceCursor, headers, indexes)
    }

    fun groupByRoomCursor(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        // A synthetic "nogroup" row is placed before the sub-cells so notes without a cell get a
        // group of their own.
        val subCellCursor = SubCellRepository().queryByProjectId(projectId)
        val matrixCursor = MatrixCursor(arrayOf("entityId", "title", "type"))
        val noRoom = SolreFenApplication.getInstance().getString(R.string.app_note_no_room)
        // Capitalises only the first letter of the label, so "NO ROOM" becomes "No room". The
        // label must not be empty.
        matrixCursor.addRow(
            arrayOf(
                "nogroup",
                noRoom
                    .substring(0, 1)
                    .uppercase(Locale.getDefault()) + noRoom
                    .substring(1)
                    .lowercase(Locale.getDefault()), "header"
            )
        )
        val allRoomsCursor = MergeCursor(arrayOf(matrixCursor, subCellCursor))
        return NoteListRepository().buildGroupedCursor(
            allRoomsCursor,
            null,
            null,
            { _, _, value ->
                val actualValue = if (value.equals("nogroup", true)) {
                    ""
                } else {
                    value
                }

                NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, args ->
                    sql.append(" AND IFNULL(cellId, '') = ? ORDER BY modificationDate DESC")
                    args.add(actualValue)
                }
            },
            0,
            GroupByType.LOADER_GROUP_BY_ROOM.value
        )
    }

    fun groupByStatusCursor(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        // Groups notes by Note.statusId, using the project's status rows as groups.
        val statusCursor = NoteProjectStatusRepository().getStatusCursor(projectId)!!
        return NoteListRepository().buildGroupedCursor(
            statusCursor,
            null,
            null,
            { _, _, key ->
                NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, args ->
                    sql.append(" AND statusId = ? ORDER BY modificationDate DESC")
                    args.add(key)
                }
            },
            0,
            GroupByType.LOADER_GROUP_BY_STATUS.value
        )
    }

    fun groupByUserCursor(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
        // Notes with a null or empty inCharge, capped at 500, form the group labelled no_user.
        val emptyInChargeCursor = SolrefenDatabase.instance?.query(
                NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, _ ->
                    sql.append(" AND IFNULL(inCharge, '') = '' ORDER BY modificationDate DESC LIMIT 500")
                }
            )

        val noteInChargeCursor =
            NoteInChargeRepository().getProjectCursor(projectId)!!
        return NoteListRepository().buildGroupedCursor(
            noteInChargeCursor,
            emptyInChargeCursor,
            SolreFenApplication.getInstance().getString(R.string.no_user),
            { position, _, _ ->
                noteInChargeCursor.moveToPosition(position)
                val noteInChargeName = noteInChargeCursor.getString(
                    noteInChargeCursor
                        .getColumnIndexOrThrow(
                            "title"
                        )
                )
                NoteListRepository().buildSelectionQuery(selection, selectionArgs, projectId) { sql, args ->
                    sql.append(" AND Note.entityId IN (SELECT NoteInCharge.noteId FROM NoteInCharge")
                    // With a project id, the join limits the subquery to that project's notes.
                    // projectId is added before the tag because its "?" comes first.
                    if (!projectId.isNullOrEmpty()) {
                        sql.append(" JOIN Note ON Note.entityId = NoteInCharge.noteId AND Note.projectId = ?")
                        args.add(projectId)
                    }
                    sql.append(" WHERE NoteInCharge.isDeleted = 0 AND NoteInCharge.tag = ?)")
                    sql.append(" ORDER BY modificationDate DESC")
                    args.add(noteInChargeName)
                }
            },
            0,
            GroupByType.LOADER_GROUP_BY_USER.value
        )
    }

    fun buildNoteVisibilityClause(userId: String, projectId: String): Pair<StringBuilder, List<String>> {
        val args = mutableListOf<String>()
        val sql = StringBuilder()
            .append(" AND (")
            .append(" Note.meetingId IN (")
            .also { appendPublicMeetingFilter(it, args, projectId) }
            .append(")")
            .append(" OR Note.meetingId IN (")
            .also { appendMeetingConcernFilter(it, args, userId, projectId) }
            .append(")")
            .append(" OR (")
            .append(" Note.meetingId IN (")
            .also { appendPointInChargeMeetingFilter(it, args, userId, projectId) }
            .append(")")
            .append(" AND EXISTS (")
            .also { appendInChargeFilter(it, args, userId, projectId) }
            .append(")")
            .append(" AND (")
            .append(" NoteProjectStatus.isTodo = 1 OR NoteProjectStatus.isDone = 1 OR NoteProjectStatus.isBlocked = 1")
            .append(")")
            .append(")")
            .append(")")

        // Returns the builder itself, so callers append the fragment and add the args in the same
        // order as their own.
        return Pair(sql, args)
    }

}
