package app.permissions;

import app.ui.attrs.PermissionManager;
import app.permission.ItemPolicy;

import app.permission.MeetingAccessPolicy;
import app.point.permission.NoteMatcher;

import features.FeatureKeys;

/**
 * Snapshot of the current user's point, item and feature permissions, taken once when constructed.
 */
public class ActionPermissions {
    public NoteMatcher addCommentPoint;
    public NoteMatcher archivePoint;
    public NoteMatcher deletePoint;
    public NoteMatcher editInfoPoint;
    public NoteMatcher editIssueTypePoint;
    public NoteMatcher editStatusPoint;
    public NoteMatcher editStatusAsSubcontractorPoint;
    public ItemPolicy viewStatusesAsSubcontractor;
    public NoteMatcher editUserInChargePoint;
    public FeatureKeys addCategory;
    public FeatureKeys addRoom;
    public ItemPolicy addPoint;
    public FeatureKeys viewMeetings;
    public NoteMatcher addPointDocument;
    public NoteMatcher deletePointDocument;
    /** Row menu of the note list (NoteItemViewHolder): edit, move and assign a note. */
    public NoteGrant editNotePermission;
    public NoteGrant moveNotePermission;
    public NoteGrant assignNotePermission;
    public ProjectAdmin projectAdmin;

    /**
     * One note action, asked with the note's meeting, its author, its status name and whether it
     * is read-only (archived).
     */
    public interface NoteGrant {
        boolean isGranted(String meetingId, String fromId, String statusName, boolean readOnly);
    }

    /** Whether the user administrates a project. */
    public interface ProjectAdmin {
        boolean isAdminInProject(String projectId);
    }

    private static NoteGrant grantOf(NoteMatcher matcher) {
        return (meetingId, fromId, statusName, readOnly) ->
                matcher != null && matcher.allows(meetingId, fromId, statusName, readOnly);
    }

    /**
     * Every field is read from PermissionManager here; a later change of permissions is not seen
     * until a new instance is made.
     */
    public ActionPermissions() {
        addCommentPoint = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_ADD_COMMENT);
        archivePoint = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_ARCHIVE);
        deletePoint = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_DELETE);
        editInfoPoint = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_EDIT_INFO);
        editIssueTypePoint=PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_EDIT_ISSUETYPE);
        editStatusPoint = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_EDIT_STATUS);
        editStatusAsSubcontractorPoint = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_EDIT_STATUS_AS_SUBCONTRACTOR);
        // Unlike the other subcontractor entry this one is an item policy, not a point matcher.
        viewStatusesAsSubcontractor = PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.VIEW_STATUSES_AS_SUBCONTRACTOR);
        editUserInChargePoint = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_EDIT_USERINCHARGE);
        addCategory =  PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_CATEGORY);
        addRoom = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_ROOM);
        addPoint = PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_POINT);
        viewMeetings = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW);
        // The enum name is used as it stands; it must match the constant declared in PointPermission.
        addPointDocument = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.ADD_POINT_DOCUMEMT);
        deletePointDocument = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.DELETE_POINT_DOCUMENT);
        // Editing and moving a note both change its info; assigning changes its user in charge.
        editNotePermission = grantOf(editInfoPoint);
        moveNotePermission = grantOf(editInfoPoint);
        assignNotePermission = grantOf(editUserInChargePoint);
        // Project admins are those with the admin-rights module in the project.
        final MeetingAccessPolicy adminRights = PermissionManager.getInstance()
                .getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.DEFINE_ADMIN_RIGHTS);
        projectAdmin = projectId -> adminRights != null && adminRights.canViewSettings(projectId);
    }
}
