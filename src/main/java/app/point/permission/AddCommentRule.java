/*
 * Permits adding a comment to a point only when the point is not archived and the ADD_COMMENT
 * feature permission holds for the given section. Owner and status are ignored.
 */
package app.point.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.UserChecker;

public class AddCommentRule extends NoteMatcher{

	public AddCommentRule(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3) {
		super(checker, permissionChecker, checker3);
	}

	@Override
	public boolean allows(String sectionKey, String owner, String status, boolean isArchived) {
		return
			!isArchived &&
			checkFeaturePermission(FeaturePermission.ADD_COMMENT, sectionKey);
	}

}
