/*
 * Abstract base for permission rules that adds a UserChecker to the module and permission checkers
 * held by PermissionGuard. Each subclass answers hasPermission for a project and a user id.
 */
package dormelin;

import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;
import app.access.UserChecker;

public abstract class Permission extends PermissionGuard {

    protected UserChecker permissions;

    public Permission(ModuleChecker moduleChecker, PermissionChecker permissionChecker,UserChecker permissions) {
        super(moduleChecker, permissionChecker);

        this.permissions = permissions;
    }

    public abstract boolean hasPermission(String projectId, String userId);

    public enum PermissionType{
        ARCHIVE_DOCUMENT
    }
}
