/*
 * Permits attaching a document to a point when the point is not archived and ADD_POINT_DOCUMENT is
 * granted for the section. Owner and status play no part.
 */
package app.point.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.UserChecker;

public class AddPointDocumentRule extends NoteMatcher{

	public AddPointDocumentRule(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3) {
		super(checker, permissionChecker, checker3);
	}

	@Override
	public boolean allows(String sectionKey, String owner, String status, boolean isArchived) {
		// The permission lookup runs before the archive test, so it is made even for archived
		// points.
		boolean adddoc=checkFeaturePermission(FeaturePermission.ADD_POINT_DOCUMENT, sectionKey);
		return
			!isArchived &&
			adddoc;
	}

}
