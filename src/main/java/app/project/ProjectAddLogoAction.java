package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Adding a logo to the project: the logo module and the right to configure the project.
 */
public class ProjectAddLogoAction extends FeatureKeys {

    public ProjectAddLogoAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.LOGO_MANAGEMENT, projectId) && checkModulePermission(ModulePermission.CONFIG, projectId);
    }
}
