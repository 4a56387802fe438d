package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Adding a meeting: the meeting management module and the right to add meetings.
 */
public class MeetingAddAction extends FeatureKeys {

    public MeetingAddAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.MEETING_MANAGEMENT, projectId) && checkModulePermission(ModulePermission.ADD_MEETING, projectId);
    }
}
