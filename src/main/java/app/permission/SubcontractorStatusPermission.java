/*
 * Subcontractor status permission. canModify delegates to the inherited checkCommentAccess with
 * the module key, with no feature constant involved.
 */
package app.permission;

import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class SubcontractorStatusPermission extends PermissionGuard implements ItemPolicy {

    public SubcontractorStatusPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canModify(String moduleKey) {
        return checkCommentAccess(moduleKey);
    }
}
