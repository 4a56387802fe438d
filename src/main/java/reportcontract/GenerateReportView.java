/*
 * Three calls open the next screen, and all take the same report address, project, meeting and
 * selected note ids. openReportTemplate adds a new report name, openReportOrSend adds a
 * destination code, and openTemplateWithoutResult adds neither. The preview calls clear it, set
 * its text and add one report definition at a time.
 */
package reportcontract;

import app.report.ReportDefinition;

import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;

import java.util.List;

/**
 * The report generation screen as its presenter drives it: the template chooser, the preview and
 * the screens it opens next.
 */
public interface GenerateReportView {

    void showChoicePicker();

    void showCancelMessage();

    void showInputDialog(String message, String templateName);

    void setPreviewButtonVisible(boolean visible);

    void closeScreen();

    void openReportTemplate(boolean isProjectReportUri, String reportUriString, String projectId, String meetingId,
                            List<String> selectedNoteIds, String newReportName);

    void openReportOrSend(boolean isProjectReportUri, String reportUriString, String projectId, String meetingId,
                          List<String> selectedNoteIds, int dest);

    void openTemplateWithoutResult(boolean isProjectReportUri, String reportUriString, String projectId, String meetingId,
                                   List<String> selectedNoteIds);

    void showErrorMessage();

    void showLoadError();

    void showUnknownError();

    /**
     * currentAnchorViewModel is the entry to show as picked among the full list passed with it.
     */
    void updateAnchorViewModels(List<AnchorViewModel<ReportDefinition>> anchorViewModels,
                                AnchorViewModel<ReportDefinition> currentAnchorViewModel);

    void clearPreview();

    void showPreviewText(String templateName);

    void addPreviewItem(ReportDefinition reportDefinition);

    void setButtonText(String buttonText);

    /**
     * The three flags match the refresh, delete and duplicate actions the presenter contract
     * handles.
     */
    void showPopupMenu(boolean refresh, boolean delete, boolean duplicate);
}
