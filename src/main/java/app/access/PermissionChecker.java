/*
 * Answers per-id access questions for sections and items, plus feature and module checks that take
 * a permission constant and the id it is tested against.
 */
package app.access;

public interface PermissionChecker {
    public boolean canEditSection(String sectionId);
    public boolean canViewSection(String sectionId);
    public boolean canArchiveItem(String formId);
    public boolean canAddItem(String formId);
    public boolean canDeleteItem(String formId);
    public boolean hasFeaturePermission(FeaturePermission permission, String featurePermissionId);
    public boolean hasModulePermission(ModulePermission permission, String modulePermissionId);
}
