/*
 * Lists the per-feature permissions passed to PermissionChecker.hasFeaturePermission, each
 * constant carrying a string key naming its flag. EDIT uses the same key, canEdit, as
 * ModulePermission.EDIT, so the two are told apart by enum type, not by key.
 */
package app.access;

public enum FeaturePermission {
    EDIT("canEdit"),
    EDIT_ALL_POINT("canEditAllPoint"),
    EDIT_POINT_STATUS("canEditPointStatus"),
    EDIT_POINT_ISSUE_TYPE("canEditPointIssueType"),
    EDIT_POINT_INCHARGE("canEditPointInCharge"),
    ADD_POINT("canAddPoint"),
    ADD_FORM("canAddForm"),
    DELETE_POINT("canDeletePoint"),
    EDIT_POINT("canEditPoint"),
    ADD_COMMENT("canAddComment"),
    DELETE_COMMENT("canDeleteComment"),
    ARCHIVE_COMMENT("canArchiveComment"),
    ADD_POINT_DOCUMENT("canAddPointDocument"),
    DELETE_POINT_DOCUMENT("canDeletePointDocument"),
    VIEW_POINTS_ONLY_IN_CHARGE("canViewOnlyPointInCharge"),
    ADD_DOCUMENT("canAddDoc"),
    DELETE_DOCUMENT("canDeleteDoc"),
    GENERATE_REPORT("canGenerateReport"),
    CREATE_NEXT_MEETING("canCreateNextMeeting"),
    VIEW_PARTICIPANT("canViewParticipant"),
    VIEW_DASHBOARD("canViewDashboard");

    public String key;

    FeaturePermission(String key) {
        this.key = key;
    }
}
