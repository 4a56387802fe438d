/*
 * Permits a status change on the subcontractor path. The point must not be archived, and
 * checkCommentAccess and EDIT_POINT_STATUS must both succeed for the section. The current status
 * must also not carry the flag reported by PointStatusChecker.
 */
package app.point.permission;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PointStatusChecker;
import app.access.UserChecker;

public class EditStatusAsSubcontractorRule  extends NoteMatcher{
	
	/**
	 * Consulted only after the archive and permission checks pass, to test the point's current
	 * status.
	 */
	private PointStatusChecker statusChecker;

	public EditStatusAsSubcontractorRule(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3, PointStatusChecker statusChecker) {
		super(checker, permissionChecker, checker3);
		this.statusChecker=statusChecker;
	}

	@Override
	public boolean allows(String sectionKey, String owner, String status, boolean isArchived) {
		if (isArchived) return false;
		if (!checkCommentAccess(sectionKey)) return false;
		if (!checkFeaturePermission(FeaturePermission.EDIT_POINT_STATUS, sectionKey)) return false;
		boolean hadSpecialFlag=statusChecker.hasStatusFlag(status);
		// A flagged status is refused with no fallback, unlike EditStatusRule, which still admits
		// it when checkDocAccess succeeds.
		return !hadSpecialFlag;
	}

}
