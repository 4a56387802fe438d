/*
 * Decides whether a point may be deleted. It never may when archived. Otherwise the caller needs
 * DELETE_POINT for the section, plus either EDIT_ALL_POINT there or ownership of the point.
 */
package app.point.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.UserChecker;

public class DeletePointRule extends NoteMatcher{

	public DeletePointRule(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3) {
		super(checker, permissionChecker, checker3);
	}

	@Override
	public boolean allows(String sectionKey, String owner, String status, boolean isArchived) {
		if (isArchived) return false;
		boolean delPoint=checkFeaturePermission(FeaturePermission.DELETE_POINT, sectionKey);
		boolean allEdit=checkFeaturePermission(FeaturePermission.EDIT_ALL_POINT, sectionKey);
		boolean currentUser=checker3.isCurrentUser(owner);
		// Example: DELETE_POINT granted, EDIT_ALL_POINT denied, owner someone else gives true &&
		// (false || false) = false.
		return delPoint&&(allEdit||currentUser);
	}

}
