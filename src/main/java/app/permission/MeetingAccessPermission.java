/*
 * Guards meeting access rights.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingAccessPermission extends PermissionGuard implements MeetingAccessPolicy {

    public MeetingAccessPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }


    @Override
    public boolean canViewSettings(String moduleKey) {
        // Settings are visible only when both MEETING_VISIBILITY and MEETING_ACCESS_RIGHT pass for
        // the same module key.
        return checkPermission(ModuleFeature.MEETING_VISIBILITY, moduleKey) && checkPermission(ModuleFeature.MEETING_ACCESS_RIGHT, moduleKey);
    }

    @Override
    public boolean canEditAccess(String moduleKey, boolean overviewModule, boolean isClosedMeeting, String meetingGroupKey) {
        // Overview modules and closed meetings are refused before any check runs. Otherwise, the
        // access-right feature is checked on the meeting group key and EDIT on the module key.
        return !overviewModule && !isClosedMeeting && checkPermission(ModuleFeature.MEETING_ACCESS_RIGHT, meetingGroupKey) && checkFeaturePermission(FeaturePermission.EDIT, moduleKey);
    }

}
