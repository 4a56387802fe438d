/*
 * Decides whether a document may be removed from a point. This needs a non-archived point and
 * DELETE_POINT_DOCUMENT granted for the section, regardless of who owns the point or its status.
 */
package app.point.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.UserChecker;

public class DeletePointDocumentRule extends NoteMatcher{

    public DeletePointDocumentRule(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3) {
        super(checker, permissionChecker, checker3);
    }

    @Override
    public boolean allows(String sectionKey, String owner, String status, boolean isArchived) {
        // Evaluated before the archive flag is looked at, so the lookup happens on every call.
        boolean delPointDoc=checkFeaturePermission(FeaturePermission.DELETE_POINT_DOCUMENT, sectionKey);
        return
                !isArchived &&
                        delPointDoc;
    }

}
