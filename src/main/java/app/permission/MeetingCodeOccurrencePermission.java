/*
 * Controls the combined code and occurrence sequence number field.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingCodeOccurrencePermission extends PermissionGuard implements MeetingFieldPolicy {
    public MeetingCodeOccurrencePermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canView(String moduleKey) {
        // Viewing depends only on MEETING_CODE_OCC_SEQ_NUMBER for the module key.
        return checkPermission(ModuleFeature.MEETING_CODE_OCC_SEQ_NUMBER, moduleKey);
    }

    @Override
    public boolean canEdit(String moduleKey, boolean overviewModule, String meetingGroupKey) {
        // Never editable in an overview module. Otherwise, the same feature is checked on the
        // meeting group key, not the module key, and EDIT on the module key.
        return !overviewModule && checkPermission(ModuleFeature.MEETING_CODE_OCC_SEQ_NUMBER, meetingGroupKey) && checkFeaturePermission(FeaturePermission.EDIT, moduleKey);
    }
}
