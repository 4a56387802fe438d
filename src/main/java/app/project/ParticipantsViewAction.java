package app.project;

import app.access.ModuleChecker;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Seeing the project's participants: the right to view the contacts of the project.
 */
public class ParticipantsViewAction extends FeatureKeys {

    public ParticipantsViewAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkModulePermission(ModulePermission.VIEW_CONTACT_STATS, projectId);
    }
}
