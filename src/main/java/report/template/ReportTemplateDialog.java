package report.template;

import android.os.Bundle;

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog-side counterpart of ReportTemplateListener, which adds lifecycle, close and state-saving
 * hooks.
 */
public interface ReportTemplateDialog {
    void setDialogLayoutEnabled(boolean enabled);
    void setDialogSplitEnabled(boolean enabled);
    void setDialogGroupsShown(boolean shown);
    void setDialogParticipantsShown(boolean shown);
    void setDialogNotesShown(boolean shown);
    void setDialogFooter(String header);
    void setDialogTitle(String title);
    void setDialogColumnShown(boolean shown);
    void setDialogStartPage(int page);
    void setDialogLayoutShown(boolean shown);
    void setDialogMargins(int left, int right);
    void setDialogRange(int start, int end);
    void setDialogPageIndex(int index);
    void setDialogPageCount(int count);
    void setDialogLogoShown(boolean shown);
    void setDialogSortShown(boolean shown);
    void setDialogColumnCount(int count);
    void setDialogName(String name);
    void setDialogPreviewShown(boolean shown);
    void setDialogSortOrder(int order);

    void setDialogLogoCount(int count);
    void setDialogGroupAndSort(List<KtReportGroupAndSort> groupAndSorts);
    void setDialogNoteColumns(ArrayList<KtReportNoteColumn> noteColumns);
    void setDialogParticipantColumns(ArrayList<KtReportParticipantColumn> participantColumns);
    void setDialogLayoutIndex(int index);
    void hideDialogProgress();
    void showDialogError();
    void setCaption(String subtitle);
    void setDialogItemChecked(int position, boolean isChecked);
    void setDialogSaveEnabled(boolean enabled);

    void setDialogPageVisibility(int position, boolean enabled);

    void showDialogMessage(int id, int messageId, String message);

    void refresh();

    void hideWindow();

    void reset();

    /**
     * Receives the Bundle for state that must survive recreation. onCreate gets the same Bundle
     * back, and it may be null on first creation.
     */
    void onSaveInstanceState(Bundle outState);

    void onCreate(Bundle savedInstanceState);

    void onCloseClicked();

    void setDialogTabPosition(int position);
}
