/*
 * Allows searching a project's meetings only when checkPermission passes for both the meeting
 * management and the list search features of that project; && skips the list search check once the
 * first check fails.
 */
package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Searching the project's meetings: the meeting management and list search modules.
 */
public class MeetingsSearchAction extends FeatureKeys {

    public MeetingsSearchAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.MEETING_MANAGEMENT, projectId) && checkPermission(ModuleFeature.LIST_SEARCH, projectId);
    }
}
