package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Changing the project's logo: the logo module and the right to edit the project.
 */
public class ProjectEditLogoAction extends FeatureKeys {

    public ProjectEditLogoAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.LOGO_MANAGEMENT, projectId) && checkModulePermission(ModulePermission.EDIT, projectId);
    }
}
