/*
 * Answers whether documents may be deleted in a module. canModify passes DELETE_DOCUMENT and the
 * caller's module key to the inherited feature check and returns that result unchanged.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class DocumentDeletePermission extends PermissionGuard implements ItemPolicy {

    public DocumentDeletePermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canModify(String moduleKey) {
        return checkFeaturePermission(FeaturePermission.DELETE_DOCUMENT, moduleKey);
    }
}
