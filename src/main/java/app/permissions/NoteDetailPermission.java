package app.permissions;

import java.io.Serializable;

/**
 * What the note detail form lets the user change; passed to the fragment in its arguments and
 * kept in its saved state.
 */
public class NoteDetailPermission extends NoteDetailsPermission implements Serializable {
    public boolean editable;
    public boolean canEditNote;
    public boolean canEditDescription;
    public boolean canEditRoom;
    public boolean canAssignUsers;
    public boolean canAssignRoles;
    public boolean canManageCategories;
    public boolean canManageRooms;
    public boolean canOpenMeeting;
    public boolean canViewCustomFields;
    public boolean formsEnabled;
    public boolean isStatusWorkflowEnabled;
}
