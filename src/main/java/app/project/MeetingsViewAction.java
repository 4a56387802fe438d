/*
 * Allows seeing a project's meetings exactly when checkPermission passes for the meeting
 * management feature of that project, with no module permission check.
 */
package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Seeing the project's meetings: the meeting management module.
 */
public class MeetingsViewAction extends FeatureKeys {

    public MeetingsViewAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.MEETING_MANAGEMENT, projectId);
    }
}
