/*
 * Contract for per-field meeting permissions: view by module key, edit by module key, overview
 * flag and meeting group key; the enum names the fields.
 */
package app.permission;

public interface MeetingFieldPolicy {

    boolean canView(String moduleKey);

    boolean canEdit(String moduleKey, boolean overviewModule, String meetingGroupKey);

    public enum MeetingFieldAction {
        MEETING_EDIT,
        MEETING_ARCHIVE,
        MEETING_NUMBER_CODE_SEQUENCE,
        MEETING_NUMBER_OCCURRENCE_SEQUENCE,
        MEETING_NUMBER_CODE_OCCURRENCE_SEQUENCE,
        EDIT_REPORT_INFO,
        GENERATE_MEETING_REPORT
    }
}
