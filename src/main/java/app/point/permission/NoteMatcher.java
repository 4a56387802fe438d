/*
 * Base for the point permission rules. It passes the module and permission checkers on to
 * PermissionGuard and keeps a UserChecker for subclasses that compare the point's owner with the
 * current user. It declares the single allows decision each rule implements.
 */
package app.point.permission;

import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;
import app.access.UserChecker;

public abstract class NoteMatcher extends PermissionGuard{
	
	public enum PointPermission {
		POINT_EDIT_INFO, FORM_EDIT_INFO, POINT_EDIT_ISSUETYPE, POINT_EDIT_STATUS, POINT_EDIT_STATUS_AS_SUBCONTRACTOR, 
		POINT_EDIT_USERINCHARGE, POINT_DELETE, POINT_ARCHIVE, POINT_ADD_COMMENT,ADD_POINT_DOCUMEMT ,DELETE_POINT_DOCUMENT
	}

	/**
	 * Used by the owner-sensitive rules to test isCurrentUser against the point's owner argument.
	 */
	protected UserChecker checker3;
	
	public NoteMatcher(ModuleChecker checker, PermissionChecker permissionChecker, UserChecker checker3) {
		super(checker, permissionChecker);
		this.checker3 = checker3;
	}
	
	/**
	 * Takes the section key used for feature permission lookups, the point's owner, its status and
	 * its archive flag. Every subclass here returns false for archived points.
	 */
	public abstract boolean allows(String sectionKey, String owner, String status, boolean isArchived);
}
