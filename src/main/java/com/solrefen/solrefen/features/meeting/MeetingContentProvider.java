package com.solrefen.solrefen.features.meeting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.Locale;

/**
 * Read-only provider for the meetings of a project (entityId, code, title, type), ordered by
 * title. Pickers search it by passing a column name as the selection and the searched text as
 * the only selection argument.
 */
public class MeetingContentProvider extends ContentProvider {

    public static final Uri BASE_URI = Uri.parse("content://com.solrefen.solrefen.meeting");

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri buildMeetingsUri(String projectId) {
        return BASE_URI.buildUpon().appendPath("meetings_by_project").appendPath(projectId).build();
    }

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(BASE_URI.getAuthority(), "meetings_by_project/*", 100);
        return true;
    }

    /**
     * Returns an empty cursor while the database is closed.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!SolrefenDatabase.Companion.isOpen()) {
            ApiLogger.warnReport(logTag(), "", new NullPointerException("DB instance is not open"), false);
            return new MatrixCursor(new String[]{}, 0);
        }
        if (uriMatcher.match(uri) != 100) {
            throw new IllegalArgumentException("Can not match URI");
        }
        Cursor meetings = new MeetingRepository().getMeetingsCursor(uri.getLastPathSegment());
        if (meetings == null || selection == null || selectionArgs == null || selectionArgs.length == 0
                || selectionArgs[0] == null) {
            return meetings;
        }
        return filter(meetings, selection, selectionArgs[0]);
    }

    /**
     * Keeps the rows whose column contains the searched text, ignoring case, and closes the
     * cursor it was given.
     */
    private static Cursor filter(Cursor cursor, String column, String searched) {
        String[] columns = cursor.getColumnNames();
        MatrixCursor result = new MatrixCursor(columns);
        int searchedColumn = cursor.getColumnIndex(column);
        String needle = searched.toLowerCase(Locale.ROOT);
        while (cursor.moveToNext()) {
            String value = searchedColumn == -1 ? null : cursor.getString(searchedColumn);
            if (value == null || !value.toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = cursor.getString(i);
            }
            result.addRow(row);
        }
        cursor.close();
        return result;
    }

    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) == 100) {
            return "vnd.android.cursor.dir/meeting";
        }
        throw new IllegalArgumentException("Can not match URI");
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Insertion not supported");
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        throw new UnsupportedOperationException("Update not supported");
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        throw new UnsupportedOperationException("Deletion not supported");
    }

    public String logTag() {
        return "MeetingContentProvider";
    }
}
