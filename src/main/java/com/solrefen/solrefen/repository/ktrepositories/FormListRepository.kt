/*
 * Builds the cursors and SQL behind a grouped form list. buildHeaderCursor turns the current
 * grouping into an ordered list of NoteHeader objects and hands them to buildGroupedCursor. The
 * headers are either generated from the FormStatus or RiskCategory codes or read from a header
 * cursor the caller supplies. buildGroupedCursor runs one query per header through the caller's
 * queryBuilder, keeps only the groups that have rows, and returns a MergedCursor of header rows
 * plus the per-group cursors. buildFormQuery and buildSimpleFormQuery produce a form SELECT whose
 * SQL text and bind arguments are collected side by side.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import android.database.MatrixCursor
import androidx.core.content.ContextCompat
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtForm
import com.solrefen.solrefen.utils.StringUtils
import app.notes3.MergedCursor
import app.room.dao.FormDao
import app.formreport.FormStatus
import app.formreport.RiskCategory
import java.util.Locale
import app.model.BaseEntity
import app.notes.query.GroupByType
import app.notes.query.NoteHeader
import androidx.sqlite.db.SimpleSQLiteQuery

class FormListRepository : BaseRepository<KtForm>() {

    /**
     * Column aliases for the computed values in buildFormQuery's select list.
     */
    companion object {
        const val COLUMN_ROOM_NAME = "roomName"
        const val COLUMN_IN_CHARGE = "inCharge"
        const val COLUMN_FORM_NUMBER = "formNumber"
    }

    override fun getLogTag(): String = "FormListRepository"

    override fun getEntityClass(): Class<KtForm> = KtForm::class.java

    override fun getDao(): FormDao? = SolrefenDatabase.instance?.formDao()

    /**
     * This override is empty, so entities passed to it are not stored by this repository.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {}

    /**
     * Throws NullPointerException, passed up from buildGroupedCursor, when the database instance
     * or a group query result is null. headersCursor is read only for groupings other than status
     * and template type. It is read from its current position and is not closed here.
     */
    @Throws(NullPointerException::class)
    fun buildHeaderCursor(
        headersCursor: Cursor?,
        noHeaderCursor: Cursor?,
        noHeaderListTitle: String?,
        queryBuilder: (itemCounter: Int, limit: Int, headerEntityId: String?) -> SimpleSQLiteQuery,
        totalNoteCount: Int,
        currentGrouping: Int
    ): Cursor {

        // For status grouping there is one header per FormStatus code from 0 to count-1, using the
        // index string as its code, so 4 statuses give codes "0" to "3". The color is the hex form
        // of the color int, e.g. 0xFFFF0000 becomes "ffff0000".
        val noteHeaders = if (currentGrouping == GroupByType.LOADER_GROUP_BY_STATUS.value) {
            FormStatus.count().let { MutableList(it) { i ->
                NoteHeader(
                    i.toString(),
                    FormStatus.getLabelForCode(null, i),
                    color = Integer.toHexString(FormStatus.getColorForCode(null, i))
                )
            }}
        } else if (currentGrouping == GroupByType.LOADER_GROUP_BY_TEMPLATE_TYPE.value) {
            // Template-type grouping does the same over the RiskCategory codes, resolving each
            // label and color from resources.
            RiskCategory.count().let { MutableList(it) { i ->
                NoteHeader(
                    i.toString(),
                    SolreFenApplication.getInstance().getString(RiskCategory.getLabelResourceForCode(i)),
                    color = Integer.toHexString(ContextCompat.getColor(SolreFenApplication.getAppContext(), RiskCategory.getColorResource(RiskCategory.fromCode(i))))
                )
            }}
        } else {
            // Any other grouping reads its headers from the cursor. A null cursor gives no
            // headers, and then only the no-header group can appear.
            headersCursor?.let { cursor ->
                val cursorHeaders = ArrayList<NoteHeader>(cursor.count)
                while (cursor.moveToNext()) {
                    var categoryTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                    // For category grouping the code column is uppercased and the title is kept as
                    // read. Otherwise the code is empty and a non-empty title is title-cased by
                    // StringUtils.
                    val categoryCode =
                        if (currentGrouping == NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_CATEGORY.value) {
                            cursor.getString(cursor.getColumnIndexOrThrow("code")).uppercase(Locale.getDefault())
                        } else {
                            if (categoryTitle.isNotEmpty())
                                categoryTitle = StringUtils.toTitleCase(categoryTitle)
                            ""
                        }
                    // Every header read from the cursor gets the same header_background color, and
                    // that color is looked up again on each row.
                    val categoryDefaultColor = Integer.toHexString(ContextCompat.getColor(SolreFenApplication.getAppContext(), R.color.header_background))
                    // The row's entityId is stored so it can later be passed to queryBuilder for
                    // this header's group.
                    cursorHeaders.add(
                        NoteHeader(
                            categoryCode,
                            categoryTitle,
                            color = categoryDefaultColor,
                            entityId = cursor.getString(cursor.getColumnIndexOrThrow("entityId"))
                        )
                    )
                }
                cursorHeaders
            } ?: mutableListOf()
        }
        // The header order built above is the order in which the groups appear in the result.
        return buildGroupedCursor(noteHeaders, noHeaderCursor, noHeaderListTitle, queryBuilder, totalNoteCount)
    }

    /**
     * An overridedTotalNoteCount of 0 means the total is summed from the rows actually fetched.
     * Any other value stays fixed and is both the budget base and the reported total. Throws
     * NullPointerException when there is no database instance or a group query returns null.
     */
    @Throws(NullPointerException::class)
    private fun buildGroupedCursor(
        headers: MutableList<NoteHeader>,
        noHeaderCursor: Cursor?,
        noHeaderListTitle: String?,
        queryBuilder: (itemCounter: Int, limit: Int, headerEntityId: String?) -> SimpleSQLiteQuery,
        overridedTotalNoteCount: Int
    ) : Cursor {
        val groupCursors = mutableListOf<Cursor>()
        val noteHeaders = mutableListOf<NoteHeader>()
        var totalNoteCount = overridedTotalNoteCount

        // The no-header group, if it has rows, always comes first, before every header group.
        noHeaderCursor?.let {
            if (it.count > 0) {
                // The title gets an initial capital and a lowercase rest, e.g. "NO CATEGORY"
                // becomes "No category". A null title gives an empty one.
                val title = noHeaderListTitle?.let { title ->
                    title.substring(0, 1).uppercase(Locale.getDefault()) + title.substring(1)
                        .lowercase(Locale.getDefault())
                }
                noteHeaders.add(NoteHeader(title = title ?: ""))
                if (overridedTotalNoteCount == 0) totalNoteCount += it.count
                groupCursors.add(it)
            }
        }
        if (headers.isNotEmpty()) {
            for ((headerIndex, header) in headers.withIndex()) {
                // remaining room under the 500-note limit across all groups
                val itemCounter = 500 - totalNoteCount
                // Example with an override of 0: a no-header group of 120 rows gives the first
                // header a limit of 380, and if that returns 380 rows the next iteration computes
                // 0 and stops. With an override of 600, itemCounter is -100 and no header query
                // runs.
                if (itemCounter > 0) {
                    // queryBuilder receives the header's position in the list, the remaining row
                    // budget and the header's entityId.
                    val query = queryBuilder(headerIndex, itemCounter, header.entityId)
                    val groupNoteCursor = SolrefenDatabase.instance
                        ?.query(query)
                    if (groupNoteCursor != null) {
                        // Empty groups are closed and dropped, so headers without rows never
                        // appear.
                        if (groupNoteCursor.count > 0) {
                            val newHeader = header
                            // groupCount is set on the header object from the passed list, since
                            // newHeader refers to that same object.
                            newHeader.groupCount =
                                if (groupNoteCursor.count > 0) groupNoteCursor.count.toString() else "0"
                            noteHeaders.add(newHeader)
                            if (overridedTotalNoteCount == 0) totalNoteCount += groupNoteCursor.count
                            groupCursors.add(groupNoteCursor)
                        } else groupNoteCursor.close()
                    } else throw NullPointerException()
                } else break
            }
        }
        // Each kept group gets one "header" row with these columns. The 6 is only the initial row
        // capacity.
        val headersCursor =
            MatrixCursor(arrayOf("type", "code", "title", "totalCount", "groupCount", "color"), 6)
        for(header in noteHeaders) {
            headersCursor.addRow(
                arrayOf(
                    "header",
                    header.code,
                    header.title,
                    totalNoteCount.toString(),
                    header.groupCount,
                    header.color
                )
            )
        }
        // noteHeaders and groupCursors were filled in step, so header row i belongs to
        // groupCursors[i].
        return MergedCursor(headersCursor, groupCursors)
    }

    /**
     * The SQL is assembled in a fixed order: the select list and joins, then selectionQuery, then
     * whatever the query lambda appends. Arguments follow the same order, starting with the
     * project id. additionalSelectClause is spliced in directly before the type column, so it must
     * be complete select items each followed by ", ", e.g. "Form.x as x, ".
     */
    fun buildFormQuery(
        additionalSelectClause: String?, selectionQuery: String?, selectionArgs: Array<String>?,
        projectId: String?, query: (builder: StringBuilder, queryArgs: MutableList<Any>) -> Unit
    ): SimpleSQLiteQuery {
        val queryBuilder = StringBuilder()
        val queryArgs = mutableListOf<Any>()
        // ContactDetails (limited to the project and non-deleted) and Meeting use inner JOINs,
        // which drop forms without a matching author or meeting. SubCell, ParentCell and IssueType
        // are LEFT JOINed, so their columns are NULL when there is no match. inCharge joins the
        // non-deleted NoteInCharge tags with ", " and is NULL when there are none. formNumber is
        // '*' when projectNumSeq is 0. Otherwise, by Meeting.numberingType: 0 gives projectNumSeq,
        // 1 gives codeNum, 2 gives meeting code "." meetingNumSeq (e.g. "M.3"), 3 gives meeting
        // code "." codeNum, and any other value gives '*'.
        queryBuilder.append(
            "SELECT DISTINCT Form.entityId as formId, Form.entityVersion as formVersion, " +
                    "Form.subject as subject, Form.isArchived as isArchived, " +
                    "Form.modificationDate as modificationDate, " +
                    "Form.date as date, Form.dueDate as dueDate, " +
                    "Form.isUrgent as isUrgent, Form.isReadOnly as isReadOnly, " +
                    "Form.fromId as fromId, Form.meetingId as meetingId, " +
                    "Form.templateType as templateType, " +
                    "ContactDetails.displayName as author, " +
                    "ContactDetails.role as role, " +
                    "ContactDetails.company as company, Form.formStatus as formStatus, " +
                    "Meeting.projectId as projectId, " +
                    "IssueType.description as category, " +
                    "IssueType.parentChapterId as chapter, " +
                    "SubCell.description as $COLUMN_ROOM_NAME, " +
                    "(SELECT GROUP_CONCAT(NoteInCharge.tag, ', ') " +
                    "FROM NoteInCharge " +
                    "WHERE NoteInCharge.noteId = Form.entityId " +
                    "AND NoteInCharge.isDeleted = 0)  " +
                    "as $COLUMN_IN_CHARGE, " +
                    "CASE(Form.projectNumSeq) " +
                    "WHEN 0 THEN '*' " +
                    "ELSE " +
                    "CASE(Meeting.numberingType) " +
                    "WHEN 0 THEN Form.projectNumSeq " +
                    "WHEN 1 THEN Form.codeNum " +
                    "WHEN 2 THEN Meeting.code || '.' || Form.meetingNumSeq " +
                    "WHEN 3 THEN Meeting.code || '.' || Form.codeNum " +
                    "ELSE '*' END END " +
                    "as $COLUMN_FORM_NUMBER, " +
                    additionalSelectClause +
                    "'note' as type " +
                    "FROM Form " +
                    "JOIN ContactDetails " +
                    "ON ContactDetails.userId = Form.fromId " +
                    "AND ContactDetails.projectId = ? " +
                    "AND ContactDetails.isDeleted = 0 " +
                    "JOIN Meeting " +
                    "ON Meeting.entityId = Form.meetingId " +
                    "LEFT JOIN SubCell " +
                    "ON SubCell.entityId = Form.cellId " +
                    "LEFT JOIN ParentCell " +
                    "ON ParentCell.entityId = SubCell.parentCellId " +
                    "LEFT JOIN IssueType " +
                    "ON IssueType.entityId = Form.issueTypeId "
        )

        // Binds the only placeholder in the fixed SQL, the ContactDetails project filter. A null
        // or empty projectId falls back to the current project.
        queryArgs.add(if (projectId.isNullOrEmpty()) SolreFenApplication.getCurrentProjectId() else projectId)
        if (!selectionQuery.isNullOrEmpty()) {
            // selectionQuery lands right after the joins, so it must start with a clause such as
            // WHERE. Its placeholders bind to selectionArgs, which are added after the project id.
            queryBuilder.append(selectionQuery)
        }
        if (selectionArgs != null)
            queryArgs.addAll(selectionArgs)

        // The lambda runs last and can append more SQL and arguments, such as ordering or a limit,
        // before the query is built.
        query(queryBuilder, queryArgs)
        return SimpleSQLiteQuery(queryBuilder.toString(), queryArgs.toTypedArray())
    }

    /**
     * Same query as buildFormQuery but with no extra select items, so the select list ends
     * directly with the type column.
     */
    fun buildSimpleFormQuery(
        selectionQuery: String?, selectionArgs: Array<String>?,
        projectId: String?, query: (builder: StringBuilder, queryArgs: MutableList<Any>) -> Unit
    ): SimpleSQLiteQuery {
        return buildFormQuery("", selectionQuery, selectionArgs, projectId, query)
    }
}
