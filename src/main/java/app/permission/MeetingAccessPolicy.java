/*
 * Contract for meeting access settings: whether a module's settings are viewable, and whether
 * access is editable given the overview and closed-meeting flags.
 */
package app.permission;

public interface MeetingAccessPolicy {

    boolean canViewSettings(String moduleKey);

    boolean canEditAccess(String moduleKey, boolean overviewModule, boolean isClosedMeeting, String meetingGroupKey);

    public enum MeetingAccessAction {
        MEETING_VISIBILITY,
        DEFINE_ACCESS_RIGHTS,
        DEFINE_ADMIN_RIGHTS,
        VIEW_PARTICIPANTS,
    }
}
