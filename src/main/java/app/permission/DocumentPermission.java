/*
 * Answers whether documents may be added in a module. Here canModify means adding: it passes
 * ADD_DOCUMENT with the module key to the inherited feature check.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class DocumentPermission extends PermissionGuard implements ItemPolicy {

    public DocumentPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canModify(String moduleKey) {
        return checkFeaturePermission(FeaturePermission.ADD_DOCUMENT, moduleKey);
    }
}
