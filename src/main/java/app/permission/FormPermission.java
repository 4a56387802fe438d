/*
 * Form permissions. canModify checks ADD_FORM on the module key.
 */
package app.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

public class FormPermission extends PermissionGuard implements ItemPolicy {
    public FormPermission(ModuleChecker moduleChecker, PermissionChecker permissionChecker) {
        super(moduleChecker, permissionChecker);
    }

    @Override
    public boolean canModify(String moduleKey) {
        return checkFeaturePermission(FeaturePermission.ADD_FORM, moduleKey);
    }

    /**
     * Both checks must pass. FORM_CREATE is checked against the form group key and ADD_POINT
     * against the module key; when the first check fails, && skips the second.
     */
    public boolean canAddPointToForm(String moduleKey, String formGroupKey) {
        return checkPermission(ModuleFeature.FORM_CREATE, formGroupKey) && checkFeaturePermission(FeaturePermission.ADD_POINT, moduleKey);
    }
}
