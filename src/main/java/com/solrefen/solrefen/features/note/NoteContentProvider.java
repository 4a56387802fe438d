/*
 * Exposes notes through a read-only content provider under one authority. onCreate registers the
 * path patterns with the inherited uriMatcher. Fixed codes 100 to 106 sit beside the values of the
 * GroupBy enum. query strips an optional project id from the selection arguments, matches the URI
 * and hands the request to a new NoteGroupCursors. The static helpers build the same URIs that the
 * matcher recognises, and uriForGroup turns a grouping choice into its list URI. getType answers
 * only for comment URIs, and every write operation throws.
 */
package com.solrefen.solrefen.features.note;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.PerformanceTraces;
import com.google.firebase.perf.metrics.Trace;

import java.util.Arrays;

import app.notes.query.NoteGroupCursors;
import app.notes3.NoteQueryBuilder;
import app.filters.QueryBuilder;

public class NoteContentProvider extends NoteQueryBuilder {
    /**
     * The authority of this URI is the one every pattern in onCreate is registered under, so all
     * the other URIs must be built from it.
     */
    public static final Uri BASE_URI = Uri.parse("content://com.solrefen.solrefen.note");
    public static final Uri MEETING_URI = BASE_URI.buildUpon().appendPath("note_by_meeting").build();
    public static final Uri MODIFICATION_DATE_URI = BASE_URI.buildUpon().appendPath("note_by_modification_date").build();
    public static final Uri CATEGORY_URI = BASE_URI.buildUpon().appendPath("note_by_category").build();
    public static final Uri ROOM_URI = BASE_URI.buildUpon().appendPath("note_by_room").build();
    public static final Uri USER_URI = BASE_URI.buildUpon().appendPath("note_by_user").build();
    public static final Uri STATUS_URI = BASE_URI.buildUpon().appendPath("note_by_status").build();
    public static final Uri DUE_DATE_URI = BASE_URI.buildUpon().appendPath("note_by_due_date").build();
    public static final Uri AUTHOR_URI = BASE_URI.buildUpon().appendPath("note_by_author").build();
    public static final Uri UPLOAD_QUEUE_URI = BASE_URI.buildUpon().appendPath("upload_queue_items").build();
    public static final Uri UNREAD_COMMENT_URI = BASE_URI.buildUpon().appendPath("unread_comment").build();

    public static Uri categoryByProjectUri(final String projectId) {
        return BASE_URI.buildUpon().appendPath("category_by_project").appendPath(projectId).build();
    }

    public static Uri noteUri(final String noteId) {
        return BASE_URI.buildUpon().appendPath("note").appendPath(noteId).build();
    }

    public static Uri subcellByProjectUri(final String projectId) {
        return BASE_URI.buildUpon().appendPath("subcell_by_project").appendPath(projectId).build();
    }

    public static Uri subcellUri(final String subcellId) {
        // Builds the same path form as subcellByProjectUri, so the id lands in the project segment
        // and the URI matches code 105, which is routed to searchSubCells.
        return BASE_URI.buildUpon().appendPath("subcell_by_project").appendPath(subcellId).build();
    }

    /**
     * Delegates to meetingNoteFilter, passing the fixed entity name "Note" with the given key and
     * project.
     */
    public static QueryBuilder queryNotes(final String pk, final String projectId) {
        return meetingNoteFilter(entityName(), pk, projectId);
    }

    public static String entityName() {
        return "Note";
    }

    /**
     * Gives the list URI for a grouping value. This is the inverse of the GroupBy registrations in
     * onCreate, and it returns null when the resolved group has no case here.
     */
    public static Uri uriForGroup(int type) {
        switch (NoteBaseListFragment.GroupBy.fromValue(type)) {
            case LOADER_GROUP_BY_MEETING:
                return MEETING_URI;
            case LOADER_GROUP_BY_CATEGORY:
                return CATEGORY_URI;
            case LOADER_GROUP_BY_MODIFICATION_DATE:
                return MODIFICATION_DATE_URI;
            case LOADER_GROUP_BY_ROOM:
                return ROOM_URI;
            case LOADER_GROUP_BY_USER:
                return USER_URI;
            case LOADER_GROUP_BY_STATUS:
                return STATUS_URI;
            case LOADER_GROUP_BY_DUE_DATE:
                return DUE_DATE_URI;
            case LOADER_GROUP_BY_AUTHOR:
                return AUTHOR_URI;
        }
        return null;
    }

    @Override
    public boolean onCreate() {

        // The fixed codes 100 to 106 share one match space with the GroupBy values. Those values
        // must stay distinct from these codes, or query would send a URI down the wrong branch.
        uriMatcher.addURI(BASE_URI.getAuthority(), "unread_comment", 101);

        uriMatcher.addURI(BASE_URI.getAuthority(), "note/*/", 102);

        uriMatcher.addURI(BASE_URI.getAuthority(), "notes_count", 104);

        uriMatcher.addURI(BASE_URI.getAuthority(), "note_by_meeting",
                NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_MEETING.getValue());

        uriMatcher.addURI(BASE_URI.getAuthority(), "note_by_modification_date",
                NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_MODIFICATION_DATE.getValue());

        uriMatcher.addURI(BASE_URI.getAuthority(), "note_by_category",
                NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_CATEGORY.getValue());

        uriMatcher.addURI(BASE_URI.getAuthority(), "note_by_room",
                NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_ROOM.getValue());

        uriMatcher.addURI(BASE_URI.getAuthority(), "note_by_user",
                NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_USER.getValue());

        uriMatcher.addURI(BASE_URI.getAuthority(), "note_by_status",
                NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_STATUS.getValue());

        uriMatcher.addURI(BASE_URI.getAuthority(), "note_by_due_date",
                NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_DUE_DATE.getValue());

        uriMatcher.addURI(BASE_URI.getAuthority(), "note_by_author",
                NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_AUTHOR.getValue());

        // Code 100 is the only code getType recognises. query has no case of its own for it, so it
        // falls into the GroupBy default branch.
        uriMatcher.addURI(BASE_URI.getAuthority(), "comment", 100);

        uriMatcher.addURI(BASE_URI.getAuthority(), "category_by_project/*", 103);
        uriMatcher.addURI(BASE_URI.getAuthority(), "subcell_by_project/*", 105);
        uriMatcher.addURI(BASE_URI.getAuthority(), "upload_queue_items", 106);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        // The trace is stopped explicitly only on the closed-database path below.
        final Trace trace = PerformanceTraces.startTrace("query_get_note");
        if (!SolrefenDatabase.Companion.isOpen()) {
            PerformanceTraces.stopTraceFailed(trace);
            ApiLogger.warnReport(logTag(), "", new NullPointerException("DB instance is not open"), false);
            // When the database is closed, the caller gets an empty cursor with no columns instead
            // of an exception.
            return new MatrixCursor(new String[]{}, 0);
        } else {


            // Stays empty when the caller passes no project marker.
            String projectId = "";


            // The last two selection args may carry a "projectId" key followed by its value
            if (strings1 != null && strings1.length >= 2 && "projectId".equals(strings1[strings1.length - 2])) {
                // For example, args ["a", "projectId", "p1"] give projectId "p1", and strings1
                // shrinks to ["a"]. The cursors then receive only the real selection arguments.
                projectId = strings1[strings1.length - 1];
                strings1 = Arrays.copyOf(strings1, strings1.length - 2);
            }


            try {
                // UriMatcher returns NO_MATCH (-1) for an unregistered path, which also reaches
                // the default branch.
                int uriMatch = uriMatcher.match(uri);
                switch (uriMatch) {
                    case 101:
                        // Unread-comment lookups ignore the selection string s and pass only the
                        // project and the remaining args.
                        return new NoteGroupCursors().searchProjectCells(projectId, strings1);
                    case 102:
                        // A single note is resolved from the whole URI, whose last segment carries
                        // the note id, so the selection and project id are not used.
                        return new NoteGroupCursors().cursorForUri(uri);

                    case 103:
                        return new NoteGroupCursors().issueTypeCursorByChapter(s, strings1, projectId);
                    case 105:
                        return new NoteGroupCursors().searchSubCells(s, strings1, projectId);
                    default:
                        // Every remaining code is read as a GroupBy value. Each grouping gets the
                        // same selection, args and project id.
                        switch (NoteBaseListFragment.GroupBy.fromValue(uriMatch)) {
                            case LOADER_GROUP_BY_MEETING:
                                return new NoteGroupCursors().groupByMeetingCursor(s, strings1, projectId);
                            case LOADER_GROUP_BY_MODIFICATION_DATE:
                                return new NoteGroupCursors().groupByModificationDateCursor(s, strings1, projectId);
                            case LOADER_GROUP_BY_CATEGORY:
                                return new NoteGroupCursors().groupByCategoryCursor(s, strings1, projectId);
                            case LOADER_GROUP_BY_ROOM:
                                return new NoteGroupCursors().groupByRoomCursor(s, strings1, projectId);
                            case LOADER_GROUP_BY_USER:
                                return new NoteGroupCursors().groupByUserCursor(s, strings1, projectId);
                            case LOADER_GROUP_BY_STATUS:
                                return new NoteGroupCursors().groupByStatusCursor(s, strings1, projectId);
                            case LOADER_GROUP_BY_DUE_DATE:
                                return new NoteGroupCursors().groupByDueDateCursor(s, strings1, projectId);
                            case LOADER_GROUP_BY_AUTHOR:
                                return new NoteGroupCursors().groupByAuthorCursor(s, strings1, projectId);

                        }
                        // IllegalArgumentException is not covered by the catch below, so an
                        // unknown URI reaches the caller as an exception.
                        throw new IllegalArgumentException("Can not match URI");
                }
            } catch (NullPointerException | IllegalStateException ex) {
                return new MatrixCursor(new String[]{});
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        int uriMatch = uriMatcher.match(uri);
        switch (uriMatch) {
            case 100:
                return "vnd.android.cursor.dir/comment";
        }
        throw new IllegalArgumentException("Can not match URI");
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // insert, update and delete all reject every URI, which keeps the provider read-only.
        throw new UnsupportedOperationException("Insertion not supported");
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        throw new UnsupportedOperationException("Insertion not supported");
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        throw new UnsupportedOperationException("Insertion not supported");
    }

    public String logTag() {
        return "NoteContentProvider";
    }
}
