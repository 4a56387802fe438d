package app.comment;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;
import app.access.UserChecker;

/**
 * Deleting a comment needs the section's DELETE_COMMENT right; the author may delete their own,
 * and a user who may edit all points may delete anyone's. Nothing archived is deleted.
 */
public class DeleteCommentPermission extends PermissionGuard implements CommentPolicy {

    private final UserChecker userChecker;

    public DeleteCommentPermission(ModuleChecker rights, PermissionChecker checker, UserChecker userChecker) {
        super(rights, checker);
        this.userChecker = userChecker;
    }

    @Override
    public boolean isAllowed(String sectionKey, String authorId, String status, boolean isArchived, boolean isModified) {
        if (isArchived || !checkFeaturePermission(FeaturePermission.DELETE_COMMENT, sectionKey)) {
            return false;
        }
        return (authorId != null && userChecker.isCurrentUser(authorId))
                || checkFeaturePermission(FeaturePermission.EDIT_ALL_POINT, sectionKey);
    }
}
