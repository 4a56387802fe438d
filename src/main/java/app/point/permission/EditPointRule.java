/*
 * Decides whether a point may be edited. Archived points are refused. Otherwise EDIT_ALL_POINT
 * alone suffices, or EDIT_POINT combined with the caller being the point's owner.
 */
package app.point.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.UserChecker;

public class EditPointRule  extends NoteMatcher{

	public EditPointRule(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3) {
		super(checker, permissionChecker, checker3);
	}

	@Override
	public boolean allows(String sectionKey, String owner, String status, boolean isArchived) {
		if (isArchived) return false;
		boolean editPoint=checkFeaturePermission(FeaturePermission.EDIT_POINT, sectionKey);
		boolean allEdit=checkFeaturePermission(FeaturePermission.EDIT_ALL_POINT, sectionKey);
		boolean currentUser=checker3.isCurrentUser(owner);
		// Unlike the delete and owner rules, EDIT_POINT is not required when EDIT_ALL_POINT holds:
		// allEdit true with editPoint false returns true.
		return allEdit||(editPoint&&currentUser);
	}

}
