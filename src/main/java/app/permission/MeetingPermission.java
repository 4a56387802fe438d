/*
 * Meeting item permission whose deprecated canModify always returns false.
 */
package app.permission;

import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class MeetingPermission extends PermissionGuard implements ItemPolicy {

    public MeetingPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    @Deprecated
    public boolean canModify(String moduleKey) {
        return false;
    }

    public boolean canAccessMeeting(String comment, String refPoint, String formGroup) {
        // Because && binds tighter than ||, this reads formAccess(comment) OR (docAccess(comment)
        // AND pointAccess(formGroup)) OR meetingAccess(refPoint). For example, doc access alone
        // without point access gives false unless another branch passes.
        return checkFormAccess(comment) || checkDocAccess(comment) && checkPointAccess(formGroup) || checkMeetingAccess(refPoint);
    }
}
