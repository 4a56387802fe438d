/*
 * Presenter-driven output of the mail-a-report screen: fills the mail fields, options and
 * recipient text, opens the recipients picker, reports each validation, connection and sync
 * problem, shows and hides progress for logo upload and report generation, and reports credits,
 * success or a plain error message.
 */
package contracts;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;

import response.ReportItem;

/**
 * The screen that mails a report, as its presenter drives it.
 */
public interface SendReportView {

    void showEmailFields(String fromEmail, String subject, String emailBody);

    void showReportOptions(boolean canSendPerUserInCharge, boolean joinExcel, boolean joinOriginalPlanSize);

    void showRecipients(String recipients);

    void openRecipientsPicker(String projectId, ArrayList<ChoiceModel> selectedRecipients);

    void showNoConnection();

    void showSendReportNotAllowed();

    void showEmptySubjectError();

    void showNoRecipientsError();

    void showEmptyEmailBodyError();

    void showSyncInProgress();

    void showLogosUploadProgress();

    void hideLogosUploadProgress();

    void showLogosUploadError();

    void showNoUserInChargeForAnyNote();

    /**
     * Gets the note count together with the same per-user-in-charge flag and template id that
     * sendReport takes.
     */
    void showNotesWithoutUserInCharge(int count, boolean perUserInCharge, String newReportTemplateId);

    void showReportProgress(boolean isPreview);

    void hideReportProgress();

    void showRemainingCredits(int credit, int productId);

    void showReportSuccess(boolean isPreview);

    void finishReport(boolean isPreview);

    void showReportItem(ReportItem reportItem);

    void showError(String message);
}
