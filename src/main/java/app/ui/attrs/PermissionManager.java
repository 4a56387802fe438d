package app.ui.attrs;

import app.access.ActionProvider;
import app.access.CachedAccessRightChecker;
import app.access.CachedModuleChecker;
import app.access.CachedPointStatusChecker;
import app.access.DefaultActionProvider;
import app.access.FeaturePermission;
import app.access.ModuleFeature;
import app.access.UserCheckerImpl;
import app.comment.CommentPolicy;
import app.permission.ItemPolicy;
import app.permission.MeetingAccessPolicy;
import app.permission.MeetingFieldPolicy;
import app.point.permission.NoteMatcher;
import dormelin.Permission;
import features.FeatureKeys;
import print.filter.PrintConfigFilter;

/**
 * The app's access rights: one ActionProvider, built on the cached module, access-right and
 * point-status checkers, that hands out the policy of each action. Built once when the
 * application starts; the checkers drop their caches on the broadcasts that change rights.
 */
public class PermissionManager {

    private static PermissionManager instance;

    private final ActionProvider actionProvider;

    private PermissionManager(ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }

    public static synchronized void initialize() {
        instance = new PermissionManager(DefaultActionProvider.create(new CachedModuleChecker(),
                new CachedAccessRightChecker(), new UserCheckerImpl(), new CachedPointStatusChecker()));
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    public static ActionProvider getActionProvider() {
        return getInstance().actionProvider;
    }

    public FeatureKeys forFeature(FeatureKeys.FeatureKey feature) {
        return actionProvider.getProjectAction(feature);
    }

    public NoteMatcher forPointAction(NoteMatcher.PointPermission action) {
        return actionProvider.getPointEditAction(action);
    }

    public ItemPolicy getItemPolicy(ItemPolicy.ItemAction action) {
        return actionProvider.getFormAction(action);
    }

    public Permission getPermission(Permission.PermissionType type) {
        return actionProvider.getArchiveAction(type);
    }

    public CommentPolicy getCommentPolicy(CommentPolicy.CommentAction action) {
        return actionProvider.getCommentAction(action);
    }

    public MeetingAccessPolicy getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction action) {
        return actionProvider.getAccessAction(action);
    }

    public MeetingFieldPolicy getMeetingFieldPolicy(MeetingFieldPolicy.MeetingFieldAction action) {
        return actionProvider.getMeetingAction(action);
    }

    public PrintConfigFilter getPrintConfigFilter(PrintConfigFilter.ConfigAction action) {
        return actionProvider.getDocumentAction(action);
    }

    /** Whether the project's or the user's license includes the module. */
    public boolean hasAccess(ModuleFeature feature, String projectId) {
        return actionProvider.checkPermission(feature, projectId);
    }

    /** Whether the user's rights in the meeting include the permission. */
    public boolean hasPermission(FeaturePermission permission, String meetingId) {
        return actionProvider.checkFeaturePermission(permission, meetingId);
    }

    /** Whether the user manages the meeting. */
    public boolean hasMeetingAccess(String meetingId) {
        return actionProvider.isFeatureEnabled(meetingId);
    }

    /** The report allowance of the packages of the project's and the user's licenses. */
    public int getProductId(String projectId) {
        return actionProvider.getAccessLevel(projectId);
    }
}
