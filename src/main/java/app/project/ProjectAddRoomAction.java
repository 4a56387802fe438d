package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Adding a room to the project: its configuration module and the right to configure the project.
 */
public class ProjectAddRoomAction extends FeatureKeys {

    public ProjectAddRoomAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.PROJECT_ROOM_CONFIG, projectId) && checkModulePermission(ModulePermission.CONFIG, projectId);
    }
}
