/*
 * Lists the module-level permissions passed to PermissionChecker.hasModulePermission, each
 * carrying its flag's string key.
 */
package app.access;

public enum ModulePermission {
    EDIT("canEdit"),
    CONFIG("canConfig"),
    VIEW_CONTACT_STATS("canViewContactStats"),
    EDIT_ALL_DOC("canEditAllDoc"),
    UPLOAD_DOC("canUploadDoc"),
    ARCHIVE_DOC("canArchiveDoc"),
    ADD_MEETING("canAddMeeting");

    public String key;

    ModulePermission(String key) {
        this.key = key;
    }

}
