/*
 * Calls the mail-a-report screen makes on its presenter: lifecycle with saved state, edits to the
 * subject and body, recipient picking, the per-user-in-charge option, and the send and preview
 * actions.
 */
package contracts;

import android.os.Bundle;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

/**
 * What the screen that mails a report asks of its presenter.
 */
public interface SendReportContract {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void setEmailBody(String emailBody);

    void setSubject(String subject);

    void selectRecipients();

    void onRecipientAdded(ChoiceModel choiceModel);

    void onRecipientRemoved(ChoiceModel choiceModel);

    void setGeneratePerUserInChargeSelected(boolean isSelected);

    void send(boolean perUserInCharge);

    void sendReport(boolean perUserInCharge, String newReportTemplateId);

    void previewReport();
}
