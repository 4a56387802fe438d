/*
 * Decides whether a user may archive a document in a project. Without the archive module
 * permission the answer is always no. The edit-all permission allows it for any user; otherwise
 * only the current user passes.
 */
package dormelin;

import app.access.ModuleChecker;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import app.access.UserChecker;

public class ArchiveDormeLin extends Permission {

    public ArchiveDormeLin(ModuleChecker moduleChecker, PermissionChecker permissionChecker, UserChecker permissions) {
        super(moduleChecker, permissionChecker, permissions);
    }

    @Override
    public boolean hasPermission(String projectId, String userId) {
        if (!checkModulePermission(ModulePermission.ARCHIVE_DOC,projectId))
            return false;

        if (checkModulePermission(ModulePermission.EDIT_ALL_DOC,projectId)){
            return true;
        }

        return permissions.isCurrentUser(userId);
    }
}
