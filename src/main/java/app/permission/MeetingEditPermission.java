/*
 * Decides meeting editing, for which there is no view right: canView always returns false.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingEditPermission extends PermissionGuard implements MeetingFieldPolicy {

    public MeetingEditPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canView(String moduleKey) {
        return false;
    }

    @Override
    public boolean canEdit(String moduleKey, boolean overviewModule, String meetingGroupKey) {
        // Ignores overviewModule and meetingGroupKey, and requires both EDIT and EDIT_ALL_POINT on
        // the module key.
        return checkFeaturePermission(FeaturePermission.EDIT, moduleKey) && checkFeaturePermission(FeaturePermission.EDIT_ALL_POINT, moduleKey);
    }
}
