/*
 * Point permission. canModify passes ADD_POINT with the module key to the inherited feature check
 * and returns its result.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class PointPermission extends PermissionGuard implements ItemPolicy {
    public PointPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canModify(String moduleKey) {
        return checkFeaturePermission(FeaturePermission.ADD_POINT, moduleKey);
    }
}
