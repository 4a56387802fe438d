package app.permissions;

import java.io.Serializable;

/**
 * What the user may do on the note shown in the note details screen, worked out once by
 * NoteDetailsPresenter from the ActionPermissions and handed to the views.
 */
public class NoteDetailsPermission implements Serializable {
    public boolean canEditInfo;
    public boolean canEditIssueType;
    public boolean canAddCategory;
    public boolean canEditUserInCharge;
    public boolean canEditStatus;
    public boolean canEditStatusAsSubcontractor;
    public boolean canAddRoom;
    public boolean canAddComment;
    public boolean canArchive;
    public boolean canDelete;
    public boolean canAddPoint;
    public boolean canViewStatusesAsSubcontractor;
    public boolean canViewMeetings;
    public boolean isMeetingArchived;
    public boolean canAddPointDocument;
    public boolean canDeletePointDocument;
    public boolean canEditMeeting;
}
