/*
 * Gives policy subclasses protected helpers that forward to the ModuleChecker and
 * PermissionChecker supplied at construction. Each helper is a single delegation that returns the
 * checker's answer unchanged, with no caching.
 */
package app.access;

public abstract class PermissionGuard {
    protected ModuleChecker rights;
    protected PermissionChecker checker;

    public PermissionGuard(ModuleChecker rights, PermissionChecker checker) {
        this.rights = rights;
        this.checker = checker;
    }

    protected boolean checkPermission(ModuleFeature feature, String sectionId) {
        return rights.hasModule(feature, sectionId);
    }

    protected boolean checkFeaturePermission(FeaturePermission permission, String sectionId) {
        return checker.hasFeaturePermission(permission, sectionId);
    }

    protected boolean checkModulePermission(ModulePermission permission, String sectionId) {
        return checker.hasModulePermission(permission, sectionId);
    }

    /**
     * Each entity helper below maps to a checker method with a different name: points use
     * canViewSection, forms canAddItem, documents canArchiveItem, comments canEditSection and
     * meetings canDeleteItem. Changing a checker method therefore changes the matching helper.
     */
    protected boolean checkPointAccess(String sectionId) {
        return checker.canViewSection(sectionId);
    }

    protected boolean checkFormAccess(String formId) {
        return checker.canAddItem(formId);
    }

    protected boolean checkDocAccess(String docId) {
        return checker.canArchiveItem(docId);
    }

    protected boolean checkCommentAccess(String commentId) {
        return checker.canEditSection(commentId);
    }

    protected boolean checkMeetingAccess(String meetingId) {
        return checker.canDeleteItem(meetingId);
    }

}
