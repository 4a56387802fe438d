/*
 * Allows stats access when the target is the current user, or when the module permission check for
 * the viewer's organization id passes.
 */
package contact.stats;

import app.access.ModuleChecker;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import app.access.UserChecker;

public class DefaultContactStatsPolicy extends ContactStatsPolicy {
    public DefaultContactStatsPolicy(
            ModuleChecker moduleChecker,
            PermissionChecker permissionChecker,
            UserChecker userChecker
            ) {
        super(moduleChecker, permissionChecker,userChecker);

    }

    /**
     * Because || short-circuits, the module permission is checked only when the current-user check
     * fails.
     */
    @Override
    public boolean canViewStats(String viewerOrgId,String target) {
        return this.checkPointAccess(target)
                || this.checkModulePermission(ModulePermission.VIEW_CONTACT_STATS, viewerOrgId);
    }
}
