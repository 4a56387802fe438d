/*
 * Guards meeting visibility settings.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingVisibilityPermission extends PermissionGuard implements MeetingAccessPolicy {

    public MeetingVisibilityPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }


    @Override
    public boolean canViewSettings(String moduleKey) {
        // Viewing needs only MEETING_VISIBILITY on the module key, unlike the access and admin
        // guards, which each add a second feature.
        return checkPermission(ModuleFeature.MEETING_VISIBILITY, moduleKey);
    }

    @Override
    public boolean canEditAccess(String moduleKey, boolean overviewModule, boolean isClosedMeeting, String meetingGroupKey) {
        // Refused in overview modules and closed meetings. Otherwise, MEETING_VISIBILITY is
        // checked on the meeting group key and EDIT on the module key.
        return !overviewModule && !isClosedMeeting && checkPermission(ModuleFeature.MEETING_VISIBILITY, meetingGroupKey) && checkFeaturePermission(FeaturePermission.EDIT,moduleKey);
    }
}
