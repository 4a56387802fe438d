/*
 * Allows list search when checkPermission passes for the list search feature of the project, the
 * same check MeetingsSearchAction pairs with meeting management.
 */
package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Searching a list (points, documents): the list search module.
 */
public class SearchAction extends FeatureKeys {

    public SearchAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.LIST_SEARCH, projectId);
    }
}
