/*
 * Callbacks that template pages use to pass edits upward. TemplatePageFragment gets this interface
 * by casting its host activity, so that activity must implement it. ReportTemplateDialog extends
 * it with lifecycle, save, reset and close hooks.
 */
package report.template;

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks from a template page to its host: the logo, group and sort, column and layout changes
 * the user makes on the pages, and the request to preview the report.
 */
public interface ReportTemplateListener {
    void onAddLogoClicked();
    void removeLogo(int position);
    void updateLogoType(int position, int logoPosition);
    void setLogoEnabled(int position, boolean allPages);
    void changeLogoType(int position, int type);
    void setLogoPath(int position, int type, String path);
    void onAddGroupAndSortClicked();
    void onGroupAndSortPicked(String propertyName);
    /**
     * Receives the whole group and sort list in its new order, not a single from/to move.
     */
    void onGroupAndSortOrderChanged(List<KtReportGroupAndSort> groupAndSorts);
    void onGroupAndSortDirectionChanged(int position, boolean isAscending);
    void onGroupAndSortRemoved(int position);
    void addNoteColumn(String propertyName);
    void removeNoteColumn(int position);
    /**
     * Takes an ArrayList, unlike the List taken by onGroupAndSortOrderChanged, so callers must
     * pass that concrete type.
     */
    void setNoteColumnOrder(ArrayList<KtReportNoteColumn> noteColumns);
    void addParticipantColumn(String propertyName);
    void removeParticipantColumn(int position);
    /**
     * Participant columns are only read from meeting templates, and this reorder takes an
     * ArrayList in the same way as setNoteColumnOrder.
     */
    void setParticipantColumnOrder(ArrayList<KtReportParticipantColumn> participantColumns);
    void setAdditionalInformation(String text);
    void setAdditionalInformationShown(boolean shown);
    void setCommentAuthor(int value);
    void setHideDateTimePhoto(boolean hide);
    void setJoinExcel(boolean join);
    void setJoinOriginalPlanSize(boolean join);
    void setMeetingFooter(boolean shown);
    void setMeetingHeader(boolean shown);
    void setNdOneNoteByPage(boolean oneNoteByPage);
    void setNoteList(int value);
    void setParticipants(boolean shown);
    void setPictureA5(boolean pictureA5);
    void setPlanPreviewPin(int value);
    void setRoot(int value);
    void setSubjectLikeRow(boolean subjectLikeRow);
    void setTransferredDocs(boolean shown);
    void onPreviewClicked();
}
