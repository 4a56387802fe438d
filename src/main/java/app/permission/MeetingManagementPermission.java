/*
 * Meeting management permission; canView always returns true.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingManagementPermission extends PermissionGuard implements MeetingFieldPolicy {
    public MeetingManagementPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canView(String moduleKey) {
        return true;
    }

    @Override
    public boolean canEdit(String moduleKey, boolean overviewModule, String meetingGroupKey) {
        // The parentheses group the two edit rights, so either EDIT or EDIT_ALL_POINT suffices,
        // but only after the overview check and MEETING_MANAGEMENT on the group key pass. Without
        // them, EDIT_ALL_POINT alone would bypass both.
        return !overviewModule && checkPermission(ModuleFeature.MEETING_MANAGEMENT, meetingGroupKey) &&
                (
                        checkFeaturePermission(FeaturePermission.EDIT, moduleKey)
                                || checkFeaturePermission(FeaturePermission.EDIT_ALL_POINT, moduleKey));
    }
}
