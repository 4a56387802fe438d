/*
 * Base for the print configuration filters. Each subclass gets the module and permission checkers
 * through PermissionGuard and decides, in accepts, whether a user with a given admin flag
 * qualifies.
 */
package print.filter;

import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public abstract class PrintConfigFilter extends PermissionGuard {

    public PrintConfigFilter(ModuleChecker rights, PermissionChecker permissions) {
        super(rights, permissions);
    }

    public enum ConfigAction {
        DUPLICATE, EDIT, DELETE,
        CONFIG_ADD_INFO, CONFIG_ATTACHMENTS, CONFIG_BY_USER_IN_CHARGE, CONFIG_COLUMNS,
        CONFIG_LAYOUT, CONFIG_LOGO, CONFIG_SORT
    }

    public abstract boolean accepts(String userId, boolean isAdmin);
}
