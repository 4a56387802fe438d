/*
 * Builds SQL fragments as QueryBuilder objects, adding each ? value with addArg in the order its
 * placeholder appears. meetingNoteFilter lets a note through when its meeting is public, is a
 * meeting where the user has full view, or is a point-only meeting where the user is in charge of
 * the note. noteFilter limits notes to one meeting and can add the same in-charge test. The note
 * table alias is pasted into the SQL text with String.format, not bound as an argument.
 */
package app.notes3;

import android.content.ContentProvider;
import android.content.UriMatcher;

import app.filters.QueryBuilder;

import com.solrefen.solrefen.features.note.NoteContentProvider;

public abstract class NoteQueryBuilder extends ContentProvider {

    /**
     * Matches notes whose status is todo, done or blocked.
     */
    public static QueryBuilder activeStatusFilter() {
        // The three conditions are joined by OR without outer parentheses, so both callers here
        // wrap the fragment in "AND (" and ")".
        return new QueryBuilder("NoteProjectStatus.isTodo = 1 OR NoteProjectStatus.isDone = 1 OR NoteProjectStatus.isBlocked = 1");
    }

    /**
     * Correlated subquery over the outer note alias. It matches NoteInCharge rows for the note
     * that name the user directly, or whose tag equals one of the user's non-empty roles or
     * companies from active ContactDetails rows. userId is bound three times, once per
     * placeholder.
     */
    public static QueryBuilder noteInChargeQuery(String noteAlias, String userId, String projectId) {

        QueryBuilder auxQuery = new QueryBuilder("SELECT ContactDetails.role FROM ContactDetails WHERE")
                .addWord("ContactDetails.userId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0" +
                        " AND ContactDetails.role IS NOT NULL AND ContactDetails.role != ''")
                .addArg(userId)
                .addWord("UNION")
                .addWord("SELECT ContactDetails.company FROM ContactDetails WHERE")
                .addWord("ContactDetails.userId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0" +
                        " AND ContactDetails.company IS NOT NULL AND ContactDetails.company != ''")
                .addArg(userId);


        return new QueryBuilder(String.format("SELECT * FROM NoteInCharge WHERE NoteInCharge.noteId = %s.entityId AND NoteInCharge.isDeleted = 0 AND (", noteAlias))
                .addWord("NoteInCharge.userId = ?").addArg(userId)
                .addWord("OR NoteInCharge.tag IN (").appendQuery(auxQuery).addWord(")")
                .addWord(")");
    }

    /**
     * Restricts notes to public meetings, meetings of the user,
     * or meetings where the user only sees the points in charge.
     */
    protected static QueryBuilder meetingNoteFilter(String noteAlias, String userId, String projectId) {

        // The fragment starts with AND, so it goes after an existing condition. Its shape is AND (
        // m IN public OR m IN full-view OR ( m IN point-only AND EXISTS in-charge [AND
        // active-status] ) ), where m is the alias's meetingId.
        var aux = new QueryBuilder();

        var publicMeetingsQuery = publicMeetingQuery(projectId);

        var meetingQuery = meetingQuery(userId, projectId);

        var pointMeetingQuery = pointInChargeMeetingQuery(userId, projectId);

        aux.appendWord("AND (")
                .addWord(String.format("%s.meetingId IN (", noteAlias))
                .appendQuery(publicMeetingsQuery)
                .addWord(")")
                .addWord(String.format("OR %s.meetingId IN (", noteAlias))
                .appendQuery(meetingQuery)
                .addWord(")")
                .addWord(
                        String.format("OR (%s.meetingId IN (", noteAlias)
                )
                .appendQuery(pointMeetingQuery)
                .addWord(")")
                .addWord("AND EXISTS (")
                .appendQuery(noteInChargeQuery(noteAlias, userId, projectId))
                .addWord(")");
        // The active-status filter applies only when the alias is exactly "Note", and only inside
        // the point-only branch.
        if ("Note".equals(noteAlias)) {
            aux
                    .addWord("AND (").appendQuery(NoteQueryBuilder.activeStatusFilter()).addWord(")");
        }
        aux
                .addWord(")")
                .addWord(")")
        ;
        return aux;
    }

    protected static QueryBuilder meetingQuery(String userId, String projectId) {
        return meetingQueryWithFlag(userId, projectId, false);
    }

    /**
     * Selects non-deleted, non-archived meetings of the project where the user has an active
     * MeetingConcern. The concern's access level must map to a Meeting AccessRightEntity whose
     * canViewOnlyPointInCharge matches the flag. The flag is written into the SQL as the literal 1
     * or 0. Bound arguments, in order: userId, projectId.
     */
    protected static QueryBuilder meetingQueryWithFlag(String userId, String projectId, boolean canViewOnlyPointInCharge) {
        var meetingQuery = new QueryBuilder("SELECT Meeting.entityId FROM Meeting")
                .addWord("JOIN MeetingConcern")
                .addWord(
                        "ON MeetingConcern.meetingId = Meeting.entityId AND MeetingConcern.userId = ? AND MeetingConcern.isDeleted = 0 AND MeetingConcern.isDisabled = 0"
                ).addArg(userId)
                .addWord("JOIN AccessRightEntity")
                .addWord("ON AccessRightEntity.moduleName = 'Meeting' AND AccessRightEntity.level = MeetingConcern.accessRightLevel AND AccessRightEntity.isDeleted = 0")
                .addWord("AND AccessRightEntity.canViewOnlyPointInCharge = " + (canViewOnlyPointInCharge ? "1" : "0"))
                .appendWord("WHERE Meeting.isDeleted = 0 AND Meeting.isArchived = 0 AND Meeting.projectId = ? ")
                .addArg(projectId)
        ;

        return meetingQuery;
    }

    protected static QueryBuilder pointInChargeMeetingQuery(String userId, String projectId) {
        return meetingQueryWithFlag(userId, projectId, true);
    }

    /**
     * Public meetings of the project need no user join, so projectId is the only argument.
     */
    private static QueryBuilder publicMeetingQuery(String projectId) {
        var publicMeetingQuery = new QueryBuilder("SELECT Meeting.entityId FROM Meeting")
                .appendWord("WHERE Meeting.isDeleted = 0 AND Meeting.isArchived = 0 AND Meeting.isPublic = 1 AND Meeting.projectId = ? ")
                .addArg(projectId)
        ;
        return publicMeetingQuery;
    }


    public static QueryBuilder noteFilter(String noteTableAlias, String meetingId, String userId, String projectId, boolean businessLogicOn) {

        // Example: with businessLogicOn false, the result is just "AND meetingId = ?" bound to
        // meetingId.
        var aux = new QueryBuilder("AND meetingId = ? ")
                .addArg(meetingId)
        ;

        if (businessLogicOn) {

            aux.addWord("AND EXISTS (")
                    .appendQuery(noteInChargeQuery(noteTableAlias, userId, projectId))
                    .addWord(")");
            // The status filter is added only when the alias equals the note provider's entity
            // name.
            if (NoteContentProvider.entityName().equals(noteTableAlias)) {
                aux
                        .addWord("AND (").appendQuery(NoteQueryBuilder.activeStatusFilter()).addWord(")");
            }
        }

        return aux;
    }

    /**
     * Starts with no URIs registered, so every match returns NO_MATCH until patterns are added.
     */
    public UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

}
