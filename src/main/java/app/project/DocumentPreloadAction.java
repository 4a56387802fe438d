package app.project;

import app.access.ModuleChecker;
import app.access.ModuleFeature;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Keeping documents on the device ahead of use: the document preload module.
 */
public class DocumentPreloadAction extends FeatureKeys {

    public DocumentPreloadAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkPermission(ModuleFeature.DOCUMENT_PRELOAD, projectId);
    }
}
