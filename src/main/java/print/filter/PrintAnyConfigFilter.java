/*
 * Accepts when the rights checker reports any of seven print modules for the user. The checks stop
 * at the first match, and the admin flag is ignored.
 */
package print.filter;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;

public class PrintAnyConfigFilter extends PrintConfigFilter {

    public PrintAnyConfigFilter(ModuleChecker rights, PermissionChecker permissions) {
        super(rights, permissions);
    }

    @Override
    public boolean accepts(String userId, boolean isAdmin) {
        return rights.hasModule(ModuleFeature.PRINT_LOGO, userId) ||
                rights.hasModule(ModuleFeature.PRINT_SORT, userId) ||
                rights.hasModule(ModuleFeature.PRINT_LAYOUT, userId) ||
                rights.hasModule(ModuleFeature.PRINT_ADD_INFO, userId) ||
                rights.hasModule(ModuleFeature.PRINT_ATTACH, userId) ||
                rights.hasModule(ModuleFeature.PRINT_COLUMNS, userId) ||
                rights.hasModule(ModuleFeature.PRINT_BY_USER_IN_CHARGE, userId);
    }
}
