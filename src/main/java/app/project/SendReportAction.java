package app.project;

import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.UserChecker;
import features.FeatureKeys;

/**
 * Sending a report: a package of the project's or the user's license that includes reports, or a
 * report allowance of the user's own.
 */
public class SendReportAction extends FeatureKeys {

    private final UserChecker userChecker;

    public SendReportAction(ModuleChecker rights, PermissionChecker checker, UserChecker userChecker) {
        super(rights, checker);
        this.userChecker = userChecker;
    }

    @Override
    public boolean isAllowed(String projectId) {
        return rights.getMaxProjects(projectId) > 0 || userChecker.getProjectLimit() > 0;
    }
}
