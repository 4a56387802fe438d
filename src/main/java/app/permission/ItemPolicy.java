/*
 * Single-method contract for module-scoped item permissions, with an enum of item actions.
 */
package app.permission;

public interface ItemPolicy {

    boolean canModify(String moduleKey);

    public enum ItemAction {
        ADD_DOC,
        DELETE_DOC,
        VIEW_STATUSES_AS_SUBCONTRACTOR,
        ADD_POINT,
        ADD_FORM,
        EDIT_FORM;
    }
}
