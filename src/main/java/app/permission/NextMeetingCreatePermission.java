/*
 * Decides whether a next meeting may be created.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class NextMeetingCreatePermission extends PermissionGuard implements NextMeetingPolicy {

    /**
     * The only meeting status values that allow creation; they are static but not final.
     */
    static private int stateOne = 1;
    static private int stateThree = 3;

    public NextMeetingCreatePermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canCreateNext(String moduleKey, boolean overviewModule, String meetingGroupKey, int meetingStatus) {
        // The cheap flag and status tests run first. Status 2, for example, returns false before
        // either permission check. After that, MEETING_CREATE_NEXT is checked on the group key and
        // CREATE_NEXT_MEETING on the module key.
        return (!overviewModule &&
                (
                        (meetingStatus == stateOne) || (meetingStatus == stateThree)) &&
                checkPermission(ModuleFeature.MEETING_CREATE_NEXT, meetingGroupKey)
                && checkFeaturePermission(FeaturePermission.CREATE_NEXT_MEETING, moduleKey));
    }
}
