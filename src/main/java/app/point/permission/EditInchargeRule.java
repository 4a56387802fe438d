/*
 * Permits changing the person in charge of a point when it is not archived and EDIT_POINT_INCHARGE
 * is granted for the section. Owner and status are not consulted.
 */
package app.point.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.UserChecker;

public class EditInchargeRule  extends NoteMatcher{

	public EditInchargeRule(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3) {
		super(checker, permissionChecker, checker3);
	}

	@Override
	public boolean allows(String sectionKey, String owner, String status, boolean isArchived) {
		return
			!isArchived &&
			checkFeaturePermission(FeaturePermission.EDIT_POINT_INCHARGE, sectionKey);
	}

}
