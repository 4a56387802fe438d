/*
 * Guards meeting admin rights and mirrors the access guard, using MEETING_ADMIN_ACCESS in place of
 * the access-right feature.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingAdminPermission extends PermissionGuard implements MeetingAccessPolicy {

    public MeetingAdminPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }


    @Override
    public boolean canViewSettings(String moduleKey) {
        return checkPermission(ModuleFeature.MEETING_VISIBILITY, moduleKey) && checkPermission(ModuleFeature.MEETING_ADMIN_ACCESS, moduleKey);
    }

    @Override
    public boolean canEditAccess(String moduleKey, boolean overviewModule, boolean isClosedMeeting, String meetingGroupKey) {
        // Adds the inherited checker's canAddItem on the module key. With overviewModule false, an
        // open meeting and admin access passing, a false from canAddItem still returns false
        // before EDIT is checked.
        return !overviewModule && !isClosedMeeting && checkPermission(ModuleFeature.MEETING_ADMIN_ACCESS, meetingGroupKey) && checker.canAddItem(moduleKey) && checkFeaturePermission(FeaturePermission.EDIT, moduleKey);
    }

}
