package app.project;

import app.access.ModuleChecker;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Renaming the project or changing its code: the right to edit the project.
 */
public class ProjectEditNameCodeAction extends FeatureKeys {

    public ProjectEditNameCodeAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkModulePermission(ModulePermission.EDIT, projectId);
    }
}
