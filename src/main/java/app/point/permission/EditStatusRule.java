/*
 * Permits a status change on the non-subcontractor path. The point must not be archived,
 * checkCommentAccess must fail, and EDIT_POINT_STATUS must be granted for the section.
 */
package app.point.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PointStatusChecker;
import app.access.UserChecker;

public class EditStatusRule  extends NoteMatcher{
	
	private PointStatusChecker statusChecker;

	public EditStatusRule(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3, PointStatusChecker statusChecker) {
		super(checker, permissionChecker, checker3);
		this.statusChecker=statusChecker;
	}

	@Override
	public boolean allows(String sectionKey, String owner, String status, boolean isArchived) {
		if (isArchived) return false;
		// The reverse of EditStatusAsSubcontractorRule's test, so for the same checkCommentAccess
		// result at most one of the two status rules can allow.
		if (checkCommentAccess(sectionKey)) return false;
		if (!checkFeaturePermission(FeaturePermission.EDIT_POINT_STATUS, sectionKey)) return false;
		boolean hadSpecialFlag=statusChecker.hasStatusFlag(status);
		// A flagged status still passes when checkDocAccess succeeds for the section.
		return !hadSpecialFlag || checkDocAccess(sectionKey);
	}

}
