/*
 * Controls meeting report generation.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingReportGenerationPermission extends PermissionGuard implements MeetingFieldPolicy {

    public MeetingReportGenerationPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canView(String moduleKey) {
        // Viewing checks MEETING_MANAGEMENT on the module key.
        return checkPermission(ModuleFeature.MEETING_MANAGEMENT, moduleKey);
    }

    @Override
    public boolean canEdit(String moduleKey, boolean overviewModule, String meetingGroupKey) {
        // Ignores overviewModule, so overview modules can still generate reports. It requires
        // MEETING_MANAGEMENT on the group key and GENERATE_REPORT on the module key.
        return checkPermission(ModuleFeature.MEETING_MANAGEMENT, meetingGroupKey) && checkFeaturePermission(FeaturePermission.GENERATE_REPORT, moduleKey);
    }
}
