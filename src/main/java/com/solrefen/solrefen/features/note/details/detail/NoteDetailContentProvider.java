/*
 * Serves suggestion lists as Cursors and creates categories and rooms through Android's
 * ContentProvider interface under a single authority. The static build*Uri helpers produce the
 * paths that URI_MATCHER recognizes; query maps a path to a case, takes ids from the path segments
 * and the search text from the first selection argument, and hands them to a new
 * SubjectSuggestionDataSource. insert matches the bare category or room path, creates the entity
 * in the matching repository and returns a Uri carrying the new entity id. delete and update
 * always throw.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.notes.query.SubjectSuggestionDataSource;

import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository;
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.List;

public class NoteDetailContentProvider extends ContentProvider {

    public static final Uri CATEGORY_URI;
    public static final Uri ROOM_URI;
    /**
     * The match codes only need to differ from each other and from UriMatcher.NO_MATCH; nothing
     * outside this class reads them.
     */
    private static final int SUBJECT_BY_CATEGORY_SUGGESTION = 122;
    private static final int SUBJECT_SUGGESTION = 123;
    private static final int PARENT_CATEGORY_LIST_BY_PROJECT = 124;
    private static final int PARENT_ROOM_LIST_BY_PROJECT = 126;
    private static final int ROOM_URI_ID = 127;
    private static final int USER_UIC_LIST = 128;
    private static final int COMPANY_UIC_LIST = 129;
    private static final int ROLE_UIC_LIST = 130;
    private static final int USER_RESTRICTED_UIC_LIST = 131;
    private static final int CATEGORY_URI_ID = 200;

    private static final String AUTHORITY = "com.solrefen.solrefen.notedetail";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    private static final String FIELD_CATEGORY_URI = "category";
    private static final String FIELD_ROOM_URI = "room";

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each "*" matches exactly one path segment, so
        // subjects_by_user_by_project_by_category/u1/p1/c1 matches, while the same path with one
        // segment more or less matches nothing.
        URI_MATCHER.addURI(AUTHORITY, "subjects_by_user_by_project_by_category/*/*/*", SUBJECT_BY_CATEGORY_SUGGESTION);
        URI_MATCHER.addURI(AUTHORITY, "subjects_by_user_by_project/*/*", SUBJECT_SUGGESTION);
        URI_MATCHER.addURI(AUTHORITY, "parent_category_list_by_project/*", PARENT_CATEGORY_LIST_BY_PROJECT);
        URI_MATCHER.addURI(AUTHORITY, "parent_room_list_by_project/*", PARENT_ROOM_LIST_BY_PROJECT);
        URI_MATCHER.addURI(AUTHORITY, "user/*", USER_UIC_LIST);
        URI_MATCHER.addURI(AUTHORITY, "user_restricted/*", USER_RESTRICTED_UIC_LIST);
        URI_MATCHER.addURI(AUTHORITY, "company/*", COMPANY_UIC_LIST);
        URI_MATCHER.addURI(AUTHORITY, "role/*", ROLE_UIC_LIST);
        // Only the bare category and room paths are registered, so Uris from buildCategoryUri or
        // buildRoomUri, which carry an extra id segment, match no code here; these two codes are
        // used only by insert.
        URI_MATCHER.addURI(AUTHORITY, FIELD_CATEGORY_URI, CATEGORY_URI_ID);
        URI_MATCHER.addURI(AUTHORITY, FIELD_ROOM_URI, ROOM_URI_ID);

        // Public targets for insert; built after the matcher entries from the same path constants,
        // so they always match CATEGORY_URI_ID and ROOM_URI_ID.
        CATEGORY_URI = BASE_URI.buildUpon().appendPath(FIELD_CATEGORY_URI).build();
        ROOM_URI = BASE_URI.buildUpon().appendPath(FIELD_ROOM_URI).build();
    }

    /**
     * appendPath encodes the id as one segment, so an id such as "a/b" stays a single segment
     * instead of adding a path level.
     */
    public static Uri buildCategoryUri(String id) {
        return BASE_URI.buildUpon()
                .appendPath(FIELD_CATEGORY_URI)
                .appendPath(id)
                .build();
    }

    public static Uri buildCompanyUri(String id) {
        return BASE_URI.buildUpon()
                .appendPath("company")
                .appendPath(id)
                .build();
    }

    public static Uri buildParentCategoryListUri(String projectId) {
        return BASE_URI.buildUpon()
                .appendPath("parent_category_list_by_project")
                .appendPath(projectId)
                .build();
    }

    public static Uri buildParentRoomListUri(String projectId) {
        return BASE_URI.buildUpon()
                .appendPath("parent_room_list_by_project")
                .appendPath(projectId)
                .build();
    }

    public static Uri buildUserRestrictedUri(String id) {
        return BASE_URI.buildUpon()
                .appendPath("user_restricted")
                .appendPath(id)
                .build();
    }

    public static Uri buildRoleUri(String id) {
        return BASE_URI.buildUpon()
                .appendPath("role")
                .appendPath(id)
                .build();
    }

    public static Uri buildRoomUri(String id) {
        return BASE_URI.buildUpon()
                .appendPath(FIELD_ROOM_URI)
                .appendPath(id)
                .build();
    }

    /**
     * The segment order is fixed: query reads the user, project and category from positions 1, 2
     * and 3, position 0 being the path name.
     */
    public static Uri buildSubjectsByUserByProjectByCategoryUri(String userId, String projectId, String categoryId) {
        return BASE_URI.buildUpon()
                .appendPath("subjects_by_user_by_project_by_category")
                .appendPath(userId)
                .appendPath(projectId)
                .appendPath(categoryId)
                .build();
    }

    public static Uri buildSubjectsByUserByProjectUri(String userId, String projectId) {
        return BASE_URI.buildUpon()
                .appendPath("subjects_by_user_by_project")
                .appendPath(userId)
                .appendPath(projectId)
                .build();
    }

    public static Uri buildUserUri(String id) {
        return BASE_URI.buildUpon()
                .appendPath("user")
                .appendPath(id)
                .build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        try {
            Cursor c;
            // Only the first selection argument is used; with null arguments the search is null,
            // and an empty array throws inside the try and ends in the empty cursor.
            String search = selectionArgs != null ? selectionArgs[0] : null;
            switch (URI_MATCHER.match(uri)) {
                case USER_UIC_LIST: {
                    ApiLogger.debug(getLogTag(), "USER_UIC_LIST");
                    String projectId = uri.getLastPathSegment();
                    return new SubjectSuggestionDataSource().suggestUsers(projectId, search, false);
                }
                case USER_RESTRICTED_UIC_LIST: {
                    ApiLogger.debug(getLogTag(), "USER_RESTRICTED_UIC_LIST");
                    String projectId = uri.getLastPathSegment();
                    return new SubjectSuggestionDataSource().suggestUsers(projectId, search, true);
                }
                case COMPANY_UIC_LIST: {
                    ApiLogger.debug(getLogTag(), "COMPANY_UIC_LIST");
                    String projectId = uri.getLastPathSegment();
                    return new SubjectSuggestionDataSource().suggestCompanies(projectId, search);
                }
                case ROLE_UIC_LIST: {
                    ApiLogger.debug(getLogTag(), "ROLE_UIC_LIST");
                    String projectId = uri.getLastPathSegment();
                    return new SubjectSuggestionDataSource().suggestRoles(projectId, search);
                }
                case PARENT_CATEGORY_LIST_BY_PROJECT: {
                    ApiLogger.debug(getLogTag(), "PARENT_CATEGORY_LIST_BY_PROJECT");
                    String projectId = uri.getLastPathSegment();
                    return new SubjectSuggestionDataSource().suggestProjects(projectId, search);
                }
                case PARENT_ROOM_LIST_BY_PROJECT: {
                    ApiLogger.debug(getLogTag(), "PARENT_ROOM_LIST_BY_PROJECT");
                    String projectId = uri.getLastPathSegment();
                    return new SubjectSuggestionDataSource().suggestItems(projectId, search);
                }
                case SUBJECT_SUGGESTION: {
                    ApiLogger.debug(getLogTag(), "SUBJECT_SUGGESTION");
                    // For subjects_by_user_by_project/u1/p1 the segments are
                    // [subjects_by_user_by_project, u1, p1]; size 3 gives index 1, u1, and the
                    // last segment gives p1.
                    int size = uri.getPathSegments().size();
                    String userId = uri.getPathSegments().get(size - 2);
                    String projectId = uri.getLastPathSegment();
                    return new SubjectSuggestionDataSource().searchTopSubjects(userId, projectId, search);
                }
                case SUBJECT_BY_CATEGORY_SUGGESTION: {
                    ApiLogger.debug(getLogTag(), "SUBJECT_BY_CATEGORY_SUGGESTION");
                    List<String> paths = uri.getPathSegments();
                    String userId = paths.get(1);
                    String projectId = paths.get(2);
                    String category = paths.get(3);
                    return new SubjectSuggestionDataSource().suggestSubjects(userId, projectId, category, search);
                }
                default:
                    // Thrown inside the try, so an unknown Uri is only logged and the caller still
                    // gets the empty cursor.
                    throw new IllegalArgumentException("Unsupported Uri: " + uri);

            }

        } catch (Exception e) {
            // Every failure, from an unknown Uri to an exception in the data source, is logged
            // here and not passed to the caller.
            ApiLogger.error(getLogTag(), "on Query", e);
        }

        // A cursor with no columns and no rows, so callers receive an empty result rather than
        // null.
        return new MatrixCursor(new String[]{});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Unlike query, insert catches nothing: an unknown Uri or a null values object reaches the
        // caller as an exception.
        switch (URI_MATCHER.match(uri)) {
            case ROOM_URI_ID: {
                // Room inserts read the same PARENT_ID, category_code and category_name keys as
                // category inserts.
                String parentId = values.getAsString("PARENT_ID");
                String code = values.getAsString("category_code");
                String name = values.getAsString("category_name");
                SubCellRepository repository = new SubCellRepository();
                // The result has the form room/<new entity id>, built by buildRoomUri from the id
                // the repository returns.
                return NoteDetailContentProvider.buildRoomUri(repository.createSubCell(name, code, parentId).getEntityId());

            }
            case CATEGORY_URI_ID: {
                String parentId = values.getAsString("PARENT_ID");
                String code = values.getAsString("category_code");
                String name = values.getAsString("category_name");
                IssueTypeRepository repository = new IssueTypeRepository();
                return NoteDetailContentProvider.buildCategoryUri(repository.createIssueType(name, code, parentId).getEntityId());
            }
            default:
                throw new IllegalArgumentException("Not supported Uri: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        throw new UnsupportedOperationException("Not Support deletion");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not Support updates");
    }

    public String getLogTag() {
        return "NoteDetailContentProvider";
    }
}
