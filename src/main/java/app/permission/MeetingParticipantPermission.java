/*
 * Participant permission. canViewSettings always returns false.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingParticipantPermission extends PermissionGuard implements MeetingAccessPolicy {

    public MeetingParticipantPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }


    @Override
    public boolean canViewSettings(String moduleKey) {
        return false;
    }

    @Override
    public boolean canEditAccess(String moduleKey, boolean overviewModule, boolean isClosedMeeting, String meetingGroupKey) {
        // A closed meeting returns true at once, with no permission checks. An open one needs a
        // non-overview module and VIEW_PARTICIPANT on the module key.
        return isClosedMeeting || (!overviewModule && checkFeaturePermission(FeaturePermission.VIEW_PARTICIPANT, moduleKey));
    }
}
