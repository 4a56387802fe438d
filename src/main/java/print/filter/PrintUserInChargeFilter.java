/*
 * Accepts whenever checkPermission passes on PRINT_BY_USER_IN_CHARGE for the user. Unlike its
 * sibling filters, it does not look at the admin flag.
 */
package print.filter;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;

public class PrintUserInChargeFilter extends PrintConfigFilter {

    public PrintUserInChargeFilter(ModuleChecker rights, PermissionChecker permissions) {
        super(rights, permissions);
    }

    @Override
    public boolean accepts(String userId, boolean isAdmin) {
        return checkPermission(ModuleFeature.PRINT_BY_USER_IN_CHARGE, userId);
    }
}
