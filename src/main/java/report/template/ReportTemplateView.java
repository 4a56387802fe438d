/*
 * View side of the template editor. It switches between content, loading and empty states, shows
 * status text and selects a page. It loads a project with its template and ReportOptions, and
 * displays logos, group and sort entries, and note and participant columns. Other calls clear the
 * selection and handle back, dismiss, save and applying a template.
 */
package report.template;

import app.report.ReportDefinition;

import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;

import java.util.List;

public interface ReportTemplateView {
    void hideContent();

    void showContent();

    void selectPage(int index);

    void loadProject(KtProject eventId, ReportDefinition template, boolean isMeeting, ReportOptions options);

    void showStatus(String messageId);
    void setStatusText(String message);

    void hideLoading();
    void showTemplate(final ReportDefinition meetingReportTemplate);

    void showLogos(List<KtReportLogo> logos);

    void showGroupAndSorts(List<KtReportGroupAndSort> groupAndSorts);

    void updateGroupAndSorts(List<KtReportGroupAndSort> groupAndSorts);

    void showNoteColumns(List<KtReportNoteColumn> noteColumns);

    void showParticipantColumns(List<KtReportParticipantColumn> participantColumns);

    void showEmpty();

    void clearSelection();

    void onBack();

    void dismissDialog();

    void save();

    void applyTemplate(ReportDefinition template, boolean hasColumn, List<String> headers, String reportType, String currentDate);
}
