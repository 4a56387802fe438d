/*
 * Accepts a non-admin user when the rights checker reports any of seven print modules for them.
 * The module checks run first and stop at the first match. The admin flag is tested last, so a
 * user with no modules is rejected whatever the flag is.
 */
package print.filter;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;

public class PrintNoConfigFilter extends PrintConfigFilter {

    public PrintNoConfigFilter(ModuleChecker rights, PermissionChecker permissions) {
        super(rights, permissions);
    }

    @Override
    public boolean accepts(String userId, boolean isAdmin) {
        return (rights.hasModule(ModuleFeature.PRINT_LOGO, userId) ||
                rights.hasModule(ModuleFeature.PRINT_SORT, userId) ||
                rights.hasModule(ModuleFeature.PRINT_LAYOUT, userId) ||
                rights.hasModule(ModuleFeature.PRINT_ADD_INFO, userId) ||
                rights.hasModule(ModuleFeature.PRINT_ATTACH, userId) ||
                rights.hasModule(ModuleFeature.PRINT_COLUMNS, userId) ||
                rights.hasModule(ModuleFeature.PRINT_BY_USER_IN_CHARGE, userId)) &&
                !isAdmin;
    }
}
