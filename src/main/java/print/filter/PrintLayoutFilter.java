/*
 * Accepts only non-admin users for whom checkPermission passes on the PRINT_LAYOUT feature. Admins
 * are always rejected, whatever their permissions are.
 */
package print.filter;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;

public class PrintLayoutFilter extends PrintConfigFilter {

    public PrintLayoutFilter(ModuleChecker rights, PermissionChecker permissions) {
        super(rights, permissions);
    }

    @Override
    public boolean accepts(String userId, boolean isAdmin) {
        return !isAdmin && checkPermission(ModuleFeature.PRINT_LAYOUT, userId);
    }
}
