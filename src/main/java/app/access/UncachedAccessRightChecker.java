/*
 * Answers the permission questions by querying the repositories on every call, with no cache, lock
 * or broadcast receiver. Meeting checks use the current user's meeting concern level when one
 * exists, and otherwise the level of the user's contact in the meeting's project. Project checks
 * use the contact's level. Edit, add and archive rights compare that level with fixed values, and
 * deletion looks for the user among a note's charges.
 */
package app.access;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.AccessRightRepository;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingConcernRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.List;

public class UncachedAccessRightChecker implements PermissionChecker {

    @Override
    public boolean canViewSection(String projectId) {
        // A null or empty id is refused before it is compared with getProjectIdOrDefault.
        return !StringUtils.isNullOrEmpty(projectId) && projectId.equals(SolreFenApplication.getInstance().getProjectIdOrDefault());
    }

    /*
     * get the contact details of the current user in the given project
     */
    private KtContactDetails getContactDetails(String meetingId) {
        // The id passed as meetingId serves as the project key, with getProjectIdOrDefault as the
        // other key.
        return new ContactDetailsRepository().getContactInProject(SolreFenApplication.getInstance().getProjectIdOrDefault(), meetingId);
    }

    /**
     * use the meeting concern related to the current user
     *
     * @return the meeting concern of the current user, or null if there is none
     */
    private KtMeetingConcern getMeetingConcern(String meetingId) {
        return new MeetingConcernRepository().getAuthorConcern(meetingId, SolreFenApplication.getInstance().getProjectIdOrDefault());
    }

    /**
     * use the right of the current user, given his role in the meeting
     *
     * @return the access level id or 0 if there is none.
     */
    private int getMeetingAccessLevel(String meetingId) {
        KtMeeting meeting = new MeetingRepository().findById(meetingId);
        // A meeting that is missing, has no project, or has no contact for the user gives level 0.
        if (meeting == null) return 0;
        if (meeting.getProjectId() == null) return 0;
        KtContactDetails contact = getContactDetails(meeting.getProjectId().getId());
        if (contact == null) return 0;
        return contact.getAccessRightLevelOrZero();
    }

    private boolean checkMeetingRight(FeaturePermission meetingModule, int accessLeveId) {
        return new AccessRightRepository().hasAccessRight(meetingModule.key, accessLeveId, "Meeting");
    }

    private boolean checkProjectRight(ModulePermission projectModule, KtContactDetails contact) {
        return new AccessRightRepository().hasAccessRight(projectModule.key, contact.getAccessRightLevelOrZero(), "Project");
    }

    @Override
    public boolean hasFeaturePermission(FeaturePermission meetingModule, String meetingId) {
        KtMeetingConcern concern = getMeetingConcern(meetingId);
        // A concern's level takes precedence over the role-based level; the answer comes from the
        // Meeting scope of the access-right repository.
        if (concern != null) return checkMeetingRight(meetingModule, concern.getAccessRightLevelValue());
        else return checkMeetingRight(meetingModule, getMeetingAccessLevel(meetingId));
    }

    private boolean hasAccessLevel(int level, String meetingId) {
        KtMeetingConcern concern = getMeetingConcern(meetingId);
        // without a concern, fall back to the level given by the user's role
        int accessLevel = concern != null ? concern.getAccessRightLevelValue() : getMeetingAccessLevel(meetingId);
        // Exact match only. Example: a concern at level 4 passes canAddItem and canArchiveItem,
        // but not canEditSection, which needs 0.
        return accessLevel == level;
    }

    @Override
    public boolean canEditSection(String meetingId) {
        return hasAccessLevel(0, meetingId);
    }

    @Override
    public boolean hasModulePermission(ModulePermission projectModule, String contactDetailsId) {
        KtContactDetails contact = getContactDetails(contactDetailsId);
        // No contact means no right, and the access-right table is not consulted.
        return contact != null && checkProjectRight(projectModule, contact);
    }

    @Override
    public boolean canAddItem(String meetingId) {
        return hasAccessLevel(4, meetingId);
    }

    @Override
    public boolean canDeleteItem(String noteId) {
        List<KtNoteInCharge> charges = new FormRepository().getNoteInCharges(noteId);

        for (KtNoteInCharge n : charges) {
            // The null check keeps a charge without a user id from matching; an empty list gives
            // false.
            if (n.getUserId() != null && n.getUserId().equals(SolreFenApplication.getInstance().getProjectIdOrDefault()))
                return true;
        }

        return false;
    }

    @Override
    public boolean canArchiveItem(String meetingId) {
        // Each hasAccessLevel call repeats the concern and level lookups, so a level-4 user is
        // looked up twice.
        return hasAccessLevel(3, meetingId) || hasAccessLevel(4, meetingId);
    }
}
