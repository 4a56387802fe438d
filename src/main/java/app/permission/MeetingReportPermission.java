/*
 * Controls the meeting report information field.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingReportPermission extends PermissionGuard implements MeetingFieldPolicy {

    public MeetingReportPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canView(String moduleKey) {
        // Viewing depends only on MEETING_REPORT_INFO for the module key.
        return checkPermission(ModuleFeature.MEETING_REPORT_INFO, moduleKey);
    }

    @Override
    public boolean canEdit(String moduleKey, boolean overviewModule, String meetingGroupKey) {
        // Never editable in an overview module. Otherwise, report info is checked on the meeting
        // group key and EDIT on the module key.
        return !overviewModule && checkPermission(ModuleFeature.MEETING_REPORT_INFO, meetingGroupKey)
                && checkFeaturePermission(FeaturePermission.EDIT, moduleKey);
    }
}
