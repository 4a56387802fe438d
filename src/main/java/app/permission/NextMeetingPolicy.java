/*
 * Contract deciding whether a next meeting can be created, plus a one-constant action enum.
 */
package app.permission;

public interface NextMeetingPolicy {

    boolean canCreateNext(String moduleKey, boolean overviewModule, String meetingGroupKey, int meetingStatus);

    public enum NextMeetingAction {
        CREATE_NEXT,
    }
}
