package app.formreport;

import app.point.permission.NoteMatcher;
import features.FeatureKeys;
import app.ui.attrs.PermissionManager;

/**
 * Looks up each matcher and feature once, so FormAccess can check them for many forms.
 */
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

        formEditInfo = PermissionManager.getInstance().getMatcher(NoteMatcher.MatcherType.FORM_EDIT_INFO);
        pointEditIssueType = PermissionManager.getInstance().getMatcher(NoteMatcher.MatcherType.POINT_EDIT_ISSUETYPE);
        pointEditUserInCharge = PermissionManager.getInstance().getMatcher(NoteMatcher.MatcherType.POINT_EDIT_USERINCHARGE);
        pointArchive = PermissionManager.getInstance().getMatcher(NoteMatcher.MatcherType.POINT_ARCHIVE);
        meetingsView = PermissionManager.getInstance().getFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW);
        pointDelete = PermissionManager.getInstance().getMatcher(NoteMatcher.MatcherType.POINT_DELETE);

        projectAddCategory = PermissionManager.getInstance().getFeature(FeatureKeys.FeatureKey.PROJECT_ADD_CATEGORY);
        projectAddRoom = PermissionManager.getInstance().getFeature(FeatureKeys.FeatureKey.PROJECT_ADD_ROOM);

        addPointDocument = PermissionManager.getInstance().getMatcher(NoteMatcher.MatcherType.ADD_POINT_DOCUMEMT);
        deletePointDocument = PermissionManager.getInstance().getMatcher(NoteMatcher.MatcherType.DELETE_POINT_DOCUMENT);
    }

}
