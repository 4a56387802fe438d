/*
 * Declares the authorization lookups the app asks for: two boolean checks that take a section id,
 * an int lookup by id, a feature check by string key, and a set of getters that each map one
 * action enum constant to the policy object deciding that action. Each getter takes a constant
 * from the nested action enum of the type it returns, so the enum a caller picks fixes which
 * policy type comes back.
 */
package app.access;

import app.comment.CommentPolicy;
import app.permission.ItemPolicy;
import app.permission.MeetingAccessPolicy;
import app.permission.MeetingFieldPolicy;
import app.permission.NextMeetingPolicy;
import app.point.permission.NoteMatcher;
import contact.stats.ContactStatsPolicy;
import dormelin.Permission;
import features.FeatureKeys;
import print.filter.PrintConfigFilter;

public interface ActionProvider {
    public boolean checkPermission(ModuleFeature feature, String sectionId);

    public boolean checkFeaturePermission(FeaturePermission permission, String sectionId);

    public int getAccessLevel(String featureId);

    public MeetingFieldPolicy getMeetingAction(MeetingFieldPolicy.MeetingFieldAction action);

    public PrintConfigFilter getDocumentAction(PrintConfigFilter.ConfigAction action);

    public Permission getArchiveAction(Permission.PermissionType action);

    public ItemPolicy getFormAction(ItemPolicy.ItemAction action);

    public MeetingAccessPolicy getAccessAction(MeetingAccessPolicy.MeetingAccessAction action);

    public NoteMatcher getPointEditAction(NoteMatcher.PointPermission action);

    public FeatureKeys getProjectAction(FeatureKeys.FeatureKey action);

    public CommentPolicy getCommentAction(CommentPolicy.CommentAction action);

    public ContactStatsPolicy getContactAction(ContactStatsPolicy.Permission action);

    public NextMeetingPolicy getNextMeetingAction(NextMeetingPolicy.NextMeetingAction action);

    public boolean isFeatureEnabled(String key);
}
