/*
 * Allows the advanced search of points when checkPermission passes for the advanced search feature
 * of the given project, with no module permission check.
 */
package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * The advanced search of points: the advanced search module.
 */
public class PointsAdvancedSearchAction extends FeatureKeys {

    public PointsAdvancedSearchAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.ADVANCED_SEARCH, projectId);
    }
}
