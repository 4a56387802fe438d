package features;

import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;

/**
 * A project feature the user may or may not use, decided from the project's modules and the
 * user's rights in it. One subclass per {@link FeatureKey}, handed out by the ActionProvider.
 */
public abstract class FeatureKeys extends PermissionGuard {

    public enum FeatureKey {
        PROJECT_EDIT_LOGO,
        PROJECT_EDIT_NAME_CODE,
        PROJECT_ADD_LOGO,
        POINTS_SEARCH,
        POINTS_ADVANCED_SEARCH,
        DOCUMENTS_SEARCH,
        DOCUMENT_PRELOAD,
        DOCUMENT_ADD,
        PROJECT_ADD_CATEGORY,
        PROJECT_ADD_ROOM,
        MEETINGS_VIEW,
        MEETINGS_SEARCH,
        MEETING_ADD,
        PARTICIPANTS_VIEW,
        SEND_REPORT
    }

    public FeatureKeys(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    public abstract boolean isAllowed(String projectId);
}
