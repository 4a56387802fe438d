/*
 * Gathers the permission checkers that one form screen needs, fetching each from the
 * PermissionManager singleton when constructed. The NoteMatcher fields judge actions on a single
 * note or form. The FeatureKeys fields judge features per project. FormAccess reads these public
 * fields and evaluates them for a concrete form.
 */
package app.formreport;

import app.point.permission.NoteMatcher;
import features.FeatureKeys;
import app.ui.attrs.PermissionManager;

public class FormPermissions {

    public NoteMatcher formEditInfo;
    public NoteMatcher pointEditIssueType;
    public NoteMatcher pointEditUserInCharge;
    public NoteMatcher pointArchive;
    public FeatureKeys meetingsView;
    public NoteMatcher pointDelete;

    public FeatureKeys projectAddCategory;
    public FeatureKeys projectAddRoom;

    public NoteMatcher addPointDocument;
    public NoteMatcher deletePointDocument;

    public FormPermissions() {

        // Every field must be assigned here, because FormAccess dereferences these fields without
        // null checks.
        formEditInfo = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.FORM_EDIT_INFO);
        pointEditIssueType = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_EDIT_ISSUETYPE);
        pointEditUserInCharge = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_EDIT_USERINCHARGE);
        pointArchive = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_ARCHIVE);
        meetingsView = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW);
        pointDelete = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.POINT_DELETE);

        projectAddCategory = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_CATEGORY);
        projectAddRoom = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_ROOM);

        addPointDocument = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.ADD_POINT_DOCUMEMT);
        deletePointDocument = PermissionManager.getInstance().forPointAction(NoteMatcher.PointPermission.DELETE_POINT_DOCUMENT);
    }

}
