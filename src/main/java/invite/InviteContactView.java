/*
 * View callbacks that the invite-contact presenter drives to fill the form, show progress, and
 * report validation or invite outcomes.
 */
package invite;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.List;

public interface InviteContactView {

    void showContacts(List<ChoiceModel> contacts);

    void showEmail(String email);

    void showName(String name);

    void showOrganization(String mCompanyName, String mRole);

    void showLoading();

    void showNoContactData();

    void showError(int message);

    void showFieldError(int message);

    void showInviteFailed();

    void showInviteSuccess();
}
