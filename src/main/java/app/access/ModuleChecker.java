package app.access;

/**
 * interface used to check licences
 */
public interface ModuleChecker {
    /**
     * True if the project's license or the user's license includes the feature code.
     */
    boolean hasModule(ModuleFeature feature, String projectId);

    /**
     * Returns 0 when no license or package is found.
     */
    int getMaxProjects(String projectId);

}
