/*
 * Serves grouped form lists through a read-only content-provider interface. onCreate registers a
 * pattern for single-form URIs (code 102) and one pattern per grouping. query matches the incoming
 * URI, strips an optional trailing projectId pair from the selection args, and passes selection,
 * args and project id to a fresh CursorGroups call for that grouping. Insert, update and delete
 * throw, and the static helpers build the URI for a grouping code or form id and a filter for the
 * "Form" table. query returns an empty cursor instead of failing when the database is closed or
 * matching throws.
 */
package com.solrefen.solrefen.features.forms;

import app.notes3.NoteQueryBuilder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.filters.QueryBuilder;
import app.notes.query.CursorGroups;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.Arrays;

public class FormContentProvider extends NoteQueryBuilder {
    /**
     * Authority shared by every URI below and by each addURI call in onCreate; the constants and
     * the registered paths must use the same segment strings, or queries stop matching.
     */
    public static final Uri baseUri = Uri.parse("content://com.solrefen.solrefen.form");
    /**
     * Matches "form/<anything>", the shape buildFormUri produces; onCreate maps it to code 102.
     */
    private static final String formIdPath = "form/*/";
    public static final Uri meetingUri = baseUri.buildUpon().appendPath("form_by_meeting").build();
    public static final Uri modificationDateUri = baseUri.buildUpon().appendPath("form_by_modification_date").build();
    public static final Uri categoryUri = baseUri.buildUpon().appendPath("form_by_category").build();
    public static final Uri roomUri = baseUri.buildUpon().appendPath("form_by_room").build();
    public static final Uri templateTypeUri = baseUri.buildUpon().appendPath("form_by_template_type").build();
    public static final Uri userUri = baseUri.buildUpon().appendPath("form_by_user").build();
    public static final Uri statusUri = baseUri.buildUpon().appendPath("form_by_status").build();
    public static final Uri dueDateUri = baseUri.buildUpon().appendPath("form_by_due_date").build();
    public static final Uri authorUri = baseUri.buildUpon().appendPath("form_by_author").build();

    /**
     * Table name that createFormSource passes to meetingNoteFilter.
     */
    public static String getTableName() {
        return "Form";
    }

    public String getLogTag() {
        return "FormContentProvider";
    }

    @Override
    public boolean onCreate() {
        // Code 102 is compared literally in query, so both places must change together; the
        // grouping codes come from GroupBy values so that query can turn them back with fromValue.
        uriMatcher.addURI("com.solrefen.solrefen.form", formIdPath, 102);
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_meeting", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_MEETING.getValue());
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_modification_date", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_MODIFICATION_DATE.getValue());
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_category", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_CATEGORY.getValue());
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_room", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_ROOM.getValue());
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_template_type", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_TEMPLATE_TYPE.getValue());
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_user", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_USER.getValue());
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_status", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_STATUS.getValue());
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_due_date", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_DUE_DATE.getValue());
        uriMatcher.addURI("com.solrefen.solrefen.form", "form_by_author", NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_AUTHOR.getValue());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With the database closed, a warning is reported and an empty cursor with no columns is
        // returned, so callers see zero rows rather than an exception.
        if (!SolrefenDatabase.Companion.isOpen()) {
            ApiLogger.warnReport(getLogTag(), "", new NullPointerException("DB instance is closed"), false);
            return new MatrixCursor(new String[]{}, 0);
        }
        String projectId = "";
        // The last two selection args may carry the "projectId" key and its value
        if(selectionArgs != null && selectionArgs.length >= 2) {
            if("projectId".equals(selectionArgs[selectionArgs.length-2])) {
                projectId = selectionArgs[selectionArgs.length-1];
                // The pair is removed before the args reach CursorGroups, which receives the
                // project id as its own parameter instead.
                selectionArgs = Arrays.copyOf(selectionArgs, selectionArgs.length - 2);
            }
        }
        try {
            // match returns the code that addURI registered for the pattern the URI fits.
            int id = uriMatcher.match(uri);
            if (id == 102) {
                CursorGroups query = new CursorGroups();
                // Single-form URIs ignore projection, selection and args; only the URI itself goes
                // to queryBySegment.
                return query.queryBySegment(uri);
            } else {
                switch(NoteBaseListFragment.GroupBy.fromValue(id)) {
                    case LOADER_GROUP_BY_CATEGORY:
                        return new CursorGroups().groupByIssueType(selection, selectionArgs, projectId);
                    case LOADER_GROUP_BY_MEETING:
                        return new CursorGroups().groupByMeeting(selection, selectionArgs, projectId);
                    case LOADER_GROUP_BY_ROOM:
                        return new CursorGroups().groupByRoom(selection, selectionArgs, projectId);
                    case LOADER_GROUP_BY_TEMPLATE_TYPE:
                        return new CursorGroups().groupByTemplateType(selection, selectionArgs, projectId);
                    case LOADER_GROUP_BY_USER:
                        return new CursorGroups().groupByUser(selection, selectionArgs, projectId);
                    case LOADER_GROUP_BY_MODIFICATION_DATE:
                        return new CursorGroups().groupByModificationDate(selection, selectionArgs, projectId);
                    case LOADER_GROUP_BY_STATUS:
                        return new CursorGroups().groupByStatus(selection, selectionArgs, projectId);
                    case LOADER_GROUP_BY_DUE_DATE:
                        return new CursorGroups().groupByDueDate(selection, selectionArgs, projectId);
                    // Any grouping without a case above lands here; the exception is caught below
                    // and turned into an empty cursor.
                    default:
                        throw new IllegalArgumentException(String.format("Cannot match GroupBy %s", NoteBaseListFragment.GroupBy.fromValue(id)));
                }
            }
        } catch (NullPointerException | IllegalStateException | IllegalArgumentException e) {
            ApiLogger.error(getLogTag(), "Error while creating trying to query forms", e);
            return new MatrixCursor(new String[]{});
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Insertion not supported");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insertion not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Insertion not supported");
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    /**
     * Inverse of the mapping in onCreate: turns a GroupBy code into the constant URI that query
     * matches, e.g. LOADER_GROUP_BY_ROOM's value gives .../form_by_room. A code with no case
     * returns null, so callers must check before querying.
     */
    public static Uri getUriForGroup(int group) {
        Uri result = null;
        switch(NoteBaseListFragment.GroupBy.fromValue(group)) {
            case LOADER_GROUP_BY_MEETING:
                result = meetingUri;
                break;
            case LOADER_GROUP_BY_ROOM:
                result = roomUri;
                break;
            case LOADER_GROUP_BY_CATEGORY:
                result = categoryUri;
                break;
            case LOADER_GROUP_BY_USER:
                result = userUri;
                break;
            case LOADER_GROUP_BY_STATUS:
                result = statusUri;
                break;
            case LOADER_GROUP_BY_DUE_DATE:
                result = dueDateUri;
                break;
            case LOADER_GROUP_BY_MODIFICATION_DATE:
                result = modificationDateUri;
                break;
            case LOADER_GROUP_BY_AUTHOR:
                result = authorUri;
                break;
            case LOADER_GROUP_BY_TEMPLATE_TYPE:
                result = templateTypeUri;
                break;
        }
        return result;
    }

    public static Uri buildFormUri(String result) {
        return baseUri.buildUpon().appendPath("form").appendPath(result).build();
    }

    /**
     * Source for form lists scoped to a user and project, reusing the meeting-note filter with
     * "Form" as the table.
     */
    public static QueryBuilder createFormSource(String userId, String projectId) {
        return NoteQueryBuilder.meetingNoteFilter(getTableName(), userId, projectId);
    }
}
