package app.comment;

/**
 * Whether the user may change a comment, from the section (meeting or project) it is in, its
 * author, the status of what it comments, and whether that is archived or being modified.
 */
public interface CommentPolicy {

    boolean isAllowed(String sectionKey, String authorId, String status, boolean isArchived, boolean isModified);

    enum CommentAction {
        EDIT_COMMENT,
        DELETE_COMMENT
    }
}
