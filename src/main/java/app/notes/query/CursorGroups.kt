/*
 * Builds the grouped cursors behind a form list, one method per grouping criterion. Issue type,
 * meeting, room, status, template type and user each hand a header source and a per-group query
 * lambda to FormListRepository.buildHeaderCursor, which calls the lambda with a header position, a
 * row limit and a group id. Due date and modification date instead run one query capped at 500
 * rows and walk it once. That walk consumes DateRange entries from the front of the parsed list
 * and records a GroupedCursor.Header plus a start offset each time a row crosses into a new range.
 */
package app.notes.query

import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import grouping.DateRange
import grouping.DateRangeParser
import grouping.GroupedCursor
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.repository.ktrepositories.FormListRepository
import com.solrefen.solrefen.repository.ktrepositories.FormRepository
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.utils.CollectionUtils
import java.util.Locale

class CursorGroups {
  /**
   * The entity id is the URI's last path segment. Both it and the repository result are
   * force-unwrapped, so a URI with no path or a missing cursor throws NullPointerException.
   */
  fun queryBySegment(uri: Uri): Cursor {
    val entityId = uri.lastPathSegment
    val cursor = FormRepository().getEntityCursor(entityId!!)
    return cursor!!
  }

  fun groupByIssueType(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
    // Forms with no issue type, newest first and capped at 500, are passed with the no-category
    // title as the ungrouped part. The value is null when the database instance is null.
    val simpleFormQuery = SolrefenDatabase.instance?.let {
      val query = FormListRepository().buildSimpleFormQuery(selection, selectionArgs, projectId) { sql, _ ->
        sql.append(" AND Form.issueTypeId IS NULL ORDER BY modificationDate DESC LIMIT 500")
      }
      it.query(query)
    }
    // The project's issue types supply the headers; a null result throws here.
    val issueTypeCursor = IssueTypeRepository().queryIssueTypes(projectId)!!
    return FormListRepository().buildHeaderCursor(
      issueTypeCursor,
      simpleFormQuery,
      SolreFenApplication.getInstance().getString(R.string.form_list_issue_type_no_category),
      // Receives the header position, the row limit of the group and the group id.
      { _, rowCount, issueTypeId ->
        return@buildHeaderCursor FormListRepository().buildSimpleFormQuery(selection,
          selectionArgs, projectId) { sql, params ->
          sql.append(" AND issueTypeId = ? ORDER BY modificationDate DESC")
          // rowCount is the per-group limit supplied by buildHeaderCursor for this header.
          sql.append(" LIMIT $rowCount")
          // A null group id is bound as an empty string rather than as SQL null.
          params.add(issueTypeId ?: "")
        }
      },
      0, GroupByType.LOADER_GROUP_BY_CATEGORY.value)
  }

  fun groupByDueDate(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
    val simpleFormQuery = SolrefenDatabase.instance?.let {
      val query = FormListRepository().buildSimpleFormQuery(selection, selectionArgs, projectId) { sql, _ ->
        sql.append("ORDER BY dueDate IS NULL, dueDate ASC, modificationDate DESC LIMIT 500")
      }
      it.query(query)
    }
    if (simpleFormQuery != null) {
      val dueDateRanges = DateRangeParser().parse(SolreFenApplication.getAppContext())
      // The walk below needs ranges ordered by increasing right end, because it pops from index 0
      // while the due date is at or past the current end.
      dueDateRanges.reverse()
      val groups = ArrayList<GroupedCursor.Header>()
      val groupOffsets = ArrayList<Int>()
      // Every header receives the row count of the whole query, not of its own group.
      var groupTotalCount = simpleFormQuery.count
      val dateColumnIndex = simpleFormQuery.getColumnIndex("dueDate")
      // It holds the right end of the open range. It starts at -1, so the first dated row always
      // triggers a range search, and it is 0 once the no-due-date group is open.
      var currentDueDate = -1L
      var lastGroupStartRow = 0
      while (simpleFormQuery.moveToNext()) {
        val dueDate = simpleFormQuery.getLong(dateColumnIndex)
        if (dueDate == 0L) {
          // Undated rows sort last, so this group opens once, on the first zero row, after all
          // dated groups.
          if (currentDueDate != 0L) {
            val groupName = SolreFenApplication.getInstance().getString(R.string.app_note_no_due_date)
            val group = GroupedCursor.Header(null, groupName, null)
            group.setTotalCount(groupTotalCount)
            if (groups.size >= 1) {
              // The previous header covers the rows from its start up to this row.
              groups[groups.size - 1].setItemCount(simpleFormQuery.position - lastGroupStartRow)
            }
            groups.add(group)
            lastGroupStartRow = simpleFormQuery.position
            groupOffsets.add(lastGroupStartRow)
            currentDueDate = dueDate
          }
        } else {
          // A row below the current end stays in the open group, since its offsets already include
          // it.
          if (dueDate >= currentDueDate) {
            if (!CollectionUtils.isNullOrEmpty(dueDateRanges)) {
              var range: DateRange? = null
              // Skip ranges until one ends after this due date.
              while (dueDate >= currentDueDate) {
                if (CollectionUtils.isNullOrEmpty(dueDateRanges)) {
                  break
                } else {
                  range = dueDateRanges[0]
                  dueDateRanges.removeAt(0)
                  // Worked example: ranges ending at 100 and 200, row due 150. Popping 100 leaves
                  // 150 >= 100, so the loop pops again; popping 200 stops it, and the group takes
                  // the second range's title. A range with no right end sets -1 and is passed over
                  // unless it is the last one.
                  currentDueDate = range.right?.toLong() ?: -1
                }
              }
              if (range != null) {
                val groupName = range.title
                val group = GroupedCursor.Header(null, groupName, null)
                group.setTotalCount(groupTotalCount)
                groups.add(group)
                if (groups.size >= 2) {
                  val previousGroup = groups[groups.size - 2]
                  previousGroup.setItemCount(simpleFormQuery.position - lastGroupStartRow)
                }
                lastGroupStartRow = simpleFormQuery.position
                groupOffsets.add(lastGroupStartRow)
              } else {
                continue
              }
            }
          }
        }
      }
      if (groups.size >= 1) {
        val lastGroup = groups[groups.size - 1]
        // After the loop the cursor sits past the last row, so position equals the row count. With
        // 10 rows and a last group starting at 7, the count is 3. Once the ranges run out,
        // trailing rows fall into this group.
        lastGroup.setItemCount(simpleFormQuery.position - lastGroupStartRow)
      }
      // Headers and groupOffsets are parallel lists: entry n is the header for rows starting at
      // offset n.
      return GroupedCursor(simpleFormQuery, groups, groupOffsets)
    } else {
      // Reached only when the database instance is null.
      throw NullPointerException()
    }
  }

  fun groupByMeeting(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
    val meetingCursor = MeetingRepository().getMeetingsCursor(projectId)!!
    return FormListRepository().buildHeaderCursor(
      meetingCursor, null, null,
      { _, rowCount, meetingId ->
        return@buildHeaderCursor FormListRepository().buildSimpleFormQuery(selection,
          selectionArgs, projectId) { sql, params ->
          sql.append(" AND Form.meetingId = ? ORDER BY meetingNumSeq")
          // Meeting groups are ordered by meetingNumSeq and limited to the row count given for
          // that header.
          sql.append(" LIMIT $rowCount")
          params.add(meetingId ?: "")
        }
      }, 0, GroupByType.LOADER_GROUP_BY_MEETING.value)
  }

  fun groupByModificationDate(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
    val simpleFormQuery = SolrefenDatabase.instance?.let {
      val query = FormListRepository().buildFormQuery("", selection, selectionArgs, projectId) { sql, _ ->
        sql.append("ORDER BY modificationDate DESC LIMIT 500")
      }
      it.query(query)
    }
    if (simpleFormQuery != null) {
      // The list is not reversed: the walk pops timeframes while the date is below their left end,
      // so they must come in decreasing start order.
      val timeframes = DateRangeParser().parse(SolreFenApplication.getAppContext())
      val groups = ArrayList<GroupedCursor.Header>()
      val groupOffsets = ArrayList<Int>()
      // Starts above every date so the first row opens the first matching timeframe.
      var dateLimit: Long? = Long.MAX_VALUE
      var groupTotalCount = simpleFormQuery.count
      val dateColumnIndex = simpleFormQuery.getColumnIndex("modificationDate")
      var groupStartRow = 0
      while (simpleFormQuery.moveToNext()) {
        val modificationDate = simpleFormQuery.getLong(dateColumnIndex)
        // Rows at or after the current start stay in the open group. A null limit means a
        // timeframe with no left end was opened, and it absorbs every later row.
        if (dateLimit == null || modificationDate >= dateLimit) {
          continue
        }
        if (!CollectionUtils.isNullOrEmpty(timeframes)) {
          var timeframe: DateRange? = null

          // Skip timeframes until one starts before this modification date.
          while (!(dateLimit == null || modificationDate >= dateLimit)) {
            if (!CollectionUtils.isNullOrEmpty(timeframes)) {
              timeframe = timeframes[0]
              // Worked example: timeframes starting at 300, 200 and 100, row dated 150. The loop
              // pops 300 and 200, then stops after 100, so only that timeframe gets a header; the
              // skipped, empty timeframes get none.
              timeframes.removeAt(0)
              val dateLeft = timeframe.left
              if (dateLeft == null) {
                dateLimit = null
              } else {
                dateLimit = dateLeft.toLong()
              }
            } else {
              // If the list runs out first, the last popped timeframe still opens the group, and
              // later rows reach the continue branch and stay in it.
              break
            }
          }
          if (timeframe != null) {
            val group = GroupedCursor.Header(null, timeframe.title, null)
            group.setTotalCount(groupTotalCount)
            groups.add(group)
            if (groups.size >= 2) {
              val lastGroup = groups[groups.size - 2]
              lastGroup.setItemCount(simpleFormQuery.position - groupStartRow)
            }
            groupStartRow = simpleFormQuery.position
            groupOffsets.add(groupStartRow)
          } else {
            continue
          }
        } else {
          continue
        }
      }
      if (!CollectionUtils.isNullOrEmpty(groups)) {
        val group = groups[groups.size - 1]
        // Position equals the row count here, so the last group takes every remaining row.
        group.setItemCount(simpleFormQuery.position - groupStartRow)
      }
      return GroupedCursor(simpleFormQuery, groups, groupOffsets)
    } else {
      throw NullPointerException()
    }
  }

  fun groupByRoom(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
    val subCellCursor = SubCellRepository().queryByProjectId(projectId)
    // A one-row header named "nogroup" is merged in front of the sub-cell cursor, so the no-room
    // group comes first.
    val singleGroupCursor = MatrixCursor(arrayOf("entityId", "title", "type"))
    val title = SolreFenApplication.getInstance().getString(R.string.app_note_no_room).let {
      // The title is sentence-cased: first character upper, rest lower. An empty resource string
      // would make substring(0, 1) throw.
      it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1).lowercase(Locale.getDefault())
    }
    singleGroupCursor.addRow(arrayOf("nogroup", title, "header"))
    val wrappedSubCellCursor = MergeCursor(arrayOf(singleGroupCursor, subCellCursor))
    return FormListRepository().buildHeaderCursor(wrappedSubCellCursor, null, null,
      { _, _, rowId ->
        return@buildHeaderCursor FormListRepository().buildSimpleFormQuery(selection,
          selectionArgs, projectId) { sql, params ->
          sql.append(" AND IFNULL(cellId, '') = ? ORDER BY modificationDate DESC")
          // IFNULL turns a null cellId into '', so the "nogroup" id, matched case-insensitively,
          // binds '' and collects forms without a cell. This group query ignores rowCount and has
          // no LIMIT.
          params.add(if (rowId.equals("nogroup", true)) "" else rowId ?: "")
        }
      }, 0, GroupByType.LOADER_GROUP_BY_ROOM.value)
  }

  fun groupByStatus(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
    return FormListRepository().buildHeaderCursor(
      null, null, null,
      { position, rowCount, _ ->
        return@buildHeaderCursor FormListRepository().buildSimpleFormQuery(selection,
          selectionArgs, projectId) { sql, params ->
          sql.append(" AND formStatus = ? ORDER BY modificationDate DESC")
          sql.append(" LIMIT $rowCount")
          // No header cursor is passed, and the header position itself is bound as the status, so
          // header 2 selects formStatus "2".
          params.add(position.toString())
        }
      }, 0, GroupByType.LOADER_GROUP_BY_STATUS.value)
  }

  fun groupByTemplateType(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
    return FormListRepository().buildHeaderCursor(
      null, null, null,
      { position, rowCount, _ ->
        return@buildHeaderCursor FormListRepository().buildSimpleFormQuery(selection,
          selectionArgs, projectId) { sql, params ->
          sql.append(" AND templateType = ? ORDER BY modificationDate DESC")
          sql.append(" LIMIT $rowCount")
          // As with status, header position n is bound as templateType n.
          params.add(position.toString())
        }
      }, 0, GroupByType.LOADER_GROUP_BY_TEMPLATE_TYPE.value)
  }

  fun groupByUser(selection: String?, selectionArgs: Array<String>?, projectId: String?): Cursor {
    val simpleFormQuery = SolrefenDatabase.instance?.let {
      val query = FormListRepository().buildSimpleFormQuery(selection, selectionArgs, projectId) { sql, _ ->
        sql.append(" AND IFNULL(inCharge, '') = '' ORDER BY modificationDate DESC LIMIT 500")
      }
      it.query(query)
    }
    val projectCursor = NoteInChargeRepository().getProjectCursor(projectId)!!
    return FormListRepository().buildHeaderCursor(
      projectCursor,
      simpleFormQuery,
      SolreFenApplication.getInstance().getString(R.string.form_list_no_user),
      { position, rowCount, _ ->
        projectCursor.moveToPosition(position)
        // The lambda moves the same projectCursor that was passed as the header source to this
        // header's position, and reads its title as the NoteInCharge tag.
        val tag = projectCursor.getString(projectCursor.getColumnIndexOrThrow("title"))
        return@buildHeaderCursor FormListRepository().buildSimpleFormQuery(selection,
          selectionArgs, projectId) { sql, params ->
          sql.append(" AND Form.entityId IN (SELECT NoteInCharge.noteId FROM NoteInCharge")
          if (!projectId.isNullOrEmpty()) {
            sql.append(" JOIN Form ON Form.entityId = NoteInCharge.noteId AND Form.projectId = ?")
            // With a project id, the subquery joins Form to keep only that project's assignments.
            // Its parameter is added before the tag so the bindings follow the order of the
            // placeholders.
            params.add(projectId)
          }
          sql.append(" WHERE NoteInCharge.isDeleted = 0 AND NoteInCharge.tag = ?)")
          sql.append(" ORDER BY modificationDate DESC")
          sql.append(" LIMIT $rowCount")
          params.add(tag)
        }
      }, 0, GroupByType.LOADER_GROUP_BY_USER.value)
  }
}
