package app.project;

import app.access.ModuleChecker;
import app.access.ModulePermission;
import app.access.PermissionChecker;
import features.FeatureKeys;

/**
 * Adding a document to the project: the right to upload documents.
 */
public class DocumentAddAction extends FeatureKeys {

    public DocumentAddAction(ModuleChecker rights, PermissionChecker checker) {
        super(rights, checker);
    }

    @Override
    public boolean isAllowed(String projectId) {
        return checkModulePermission(ModulePermission.UPLOAD_DOC, projectId);
    }
}
