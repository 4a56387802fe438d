package app.comment;

import app.access.FeaturePermission;
import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;
import app.access.UserChecker;

/**
 * A comment is edited by its author, who must still be allowed to comment in the section, and
 * never on something archived.
 */
public class EditCommentPermission extends PermissionGuard implements CommentPolicy {

    private final UserChecker userChecker;

    public EditCommentPermission(ModuleChecker rights, PermissionChecker checker, UserChecker userChecker) {
        super(rights, checker);
        this.userChecker = userChecker;
    }

    @Override
    public boolean isAllowed(String sectionKey, String authorId, String status, boolean isArchived, boolean isModified) {
        return !isArchived
                && authorId != null && userChecker.isCurrentUser(authorId)
                && checkFeaturePermission(FeaturePermission.ADD_COMMENT, sectionKey);
    }
}
