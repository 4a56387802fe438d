package report.template;

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks from a template page to its host, covering report settings, tab state and feedback.
 */
public interface ReportTemplateListener {
    void setLayoutEnabled(boolean enabled);
    void setSplitEnabled(boolean enabled);
    void setShowGroups(boolean show);
    void setShowParticipants(boolean show);
    void setShowNotes(boolean show);
    void setHeader(String header);
    void setFooter(String footer);
    void setShowColumn(boolean show);
    void setStartPage(int page);
    void setShowLayout(boolean show);
    void setMargins(int left, int right);
    void setRange(int start, int end);
    void setPageIndex(int index);
    void setPageCount(int count);
    void setShowLogo(boolean show);
    void setShowSort(boolean show);
    void setColumnCount(int count);
    void setName(String name);
    void setShowPreview(boolean show);
    void setSortOrder(int order);

    void setLogoCount(int count);
    void setGroupAndSort(List<KtReportGroupAndSort> groupAndSorts);
    void setNoteColumns(ArrayList<KtReportNoteColumn> noteColumns);
    void setParticipantColumns(ArrayList<KtReportParticipantColumn> participantColumns);
    void setLayoutIndex(int index);
    void hideProgress();
    void showError();
    void setSubtitle(String subtitle);
    void setItemChecked(int position, boolean isChecked);

    void setSaveEnabled(boolean enabled);

    void setPageVisibility(int position, boolean enabled);

    void showMessage(int id, int messageId, String message);

    void refresh();

    void setTabPosition(int position);
}
