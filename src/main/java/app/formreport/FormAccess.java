/*
 * Turns the permission checkers of a FormPermissions object into plain boolean flags for one form,
 * which views can read as public fields. Each constructor first sets defaults. If a form source is
 * given, it then copies that form's meeting, project and from ids and its read-only flag into
 * private fields and evaluates each flag against them. Note-level rights go through
 * checkFormPermission and project-level rights through checkProjectPermission, while the meetings
 * flag asks meetingsView directly for the project. The class is Serializable.
 */
package app.formreport;

import android.database.Cursor;

import app.point.permission.NoteMatcher;
import features.FeatureKeys;

import com.solrefen.solrefen.features.forms.FormViewModel;

import java.io.Serializable;

public class FormAccess implements Serializable
{
    private String meetingId;
    private String projectId;
    private String fromId;

    private boolean readOnly;

    public boolean canEditInfo;
    public boolean canEditIssueType;
    public boolean canEditUserInCharge;
    public boolean canArchive;
    public boolean canViewMeetings;
    public boolean canDeletePoint;
    public boolean canAddCategory;
    public boolean canAddRoom;
    public boolean canAddDocument;
    public boolean canDeleteDocument;

    public FormAccess(FormPermissions permissions, FormViewModel formViewModel)
    {
        canEditInfo = true;
        canArchive = true;
        canViewMeetings = false;
        canDeletePoint = true;

        // With no view model the defaults stand: info editing, archiving and deleting are allowed,
        // meetings are hidden, and every other flag stays false.
        if (formViewModel == null)
            return;

        meetingId = formViewModel.meetingId;
        projectId = formViewModel.projectId;
        fromId = formViewModel.fromId;
        readOnly = formViewModel.isReadOnly;

        canEditInfo = checkFormPermission(permissions.formEditInfo);
        canEditIssueType = checkFormPermission(permissions.pointEditIssueType);
        canEditUserInCharge = checkFormPermission(permissions.pointEditUserInCharge);
        canArchive = checkFormPermission(permissions.pointArchive);
        canViewMeetings = permissions.meetingsView.isAllowed(projectId);
        canDeletePoint = checkFormPermission(permissions.pointDelete);

        canAddCategory = checkProjectPermission(permissions.projectAddCategory);
        canAddRoom = checkProjectPermission(permissions.projectAddRoom);
        canAddDocument = checkFormPermission(permissions.addPointDocument);
        canDeleteDocument = checkFormPermission(permissions.deletePointDocument);

    }

    /**
     * Every note-level check uses the same stored meeting id, from id and read-only flag, so those
     * fields must be assigned before this runs.
     */
    private boolean checkFormPermission(NoteMatcher matcher) {
        return matcher.allows(meetingId, fromId, "", readOnly);
    }

    private boolean checkProjectPermission(FeatureKeys featureKeys) {
        return featureKeys.isAllowed(projectId);
    }

    public FormAccess(FormPermissions permissions, Cursor formCursor)
    {
        canEditInfo = true;
        canArchive = true;
        canViewMeetings = false;
        canDeletePoint = true;

        if (formCursor == null)
            return;

        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, and the
        // cursor must already be positioned on a row.
        meetingId = formCursor.getString(formCursor.getColumnIndexOrThrow("meetingId"));
        projectId = formCursor.getString(formCursor.getColumnIndexOrThrow("projectId"));
        fromId = formCursor.getString(formCursor.getColumnIndexOrThrow("fromId"));
        // Only a stored 1 counts as read-only; 0 or any other value gives false.
        readOnly = formCursor.getInt(formCursor.getColumnIndexOrThrow("isReadOnly")) == 1;

        // Only four flags are evaluated from a cursor; the remaining flags keep the values set
        // above or their field defaults.
        canEditInfo = checkFormPermission(permissions.formEditInfo);
        canArchive = checkFormPermission(permissions.pointArchive);
        canViewMeetings = permissions.meetingsView.isAllowed(projectId);
        canDeletePoint = checkFormPermission(permissions.pointDelete);


    }

}
