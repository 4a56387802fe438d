/*
 * Drives an invite-contact form. It reads a contact picked from the device address book through
 * the content resolver, or an app user chosen from a list, and pushes name, email and organization
 * to the view. It then validates the entered fields and sends the invite synchronously through the
 * repository. Every result goes out through InviteContactView callbacks. The userId given at
 * construction scopes both the contact choices and the invite request.
 */
package invite;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.exceptions.InviteContactException;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.StateSaver;

import java.util.List;

public class InviteNewContactPresenter implements InviteContactPresenter{
    /**
     * Logging tag
     */
    protected String tag = InviteNewContactPresenter.class.getSimpleName();

    private InviteContactView view;
    String userId;

    public InviteNewContactPresenter(InviteContactView view, String userId) {
        this.view = view;
        this.userId = userId;
    }

    /**
     * Queries the contacts Data table for this contact's organization-type rows and calls
     * showOrganization once per row, with company and title in that order.
     */
    private void loadOrganization(String contactId) {
        Cursor orgCursor = SolreFenApplication.getAppContext().getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                null,
                ContactsContract.Data.CONTACT_ID + " = ? AND " +
                        ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},
                null);

        if (orgCursor != null) {
            while (orgCursor.moveToNext()) {
                String company = orgCursor.getString(orgCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Organization.DATA));
                String role = orgCursor.getString(orgCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Organization.TITLE));
                view.showOrganization(company,role);
            }
            orgCursor.close();
        }
    }

    /**
     * Queries the email table for the contact and calls showEmail once for each address row found.
     */
    private void loadEmails(String contactId) {
        Cursor emailCursor = SolreFenApplication.getAppContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[]{contactId},
                null);

        if (emailCursor != null) {
            while (emailCursor.moveToNext()) {
                String email = emailCursor.getString(emailCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA));
                view.showEmail(email);
            }
            emailCursor.close();
        }
    }

    /**
     * Reads the first row of the picked contact URI, sends its display name to the view, and
     * returns its _ID. Returns null when the resolver gives no cursor.
     */
    private String getContactId(Intent data) {

        Uri contactUri = data.getData();

        Cursor cursor = SolreFenApplication.getAppContext().getContentResolver().query(contactUri, null, null, null, null);
        if(cursor==null){
            return null;
        }
        cursor.moveToFirst();

        String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

        view.showName(name);

        cursor.close();
        return contactId;
    }

    /**
     * Runs the repository call on the calling thread. An InviteContactException becomes
     * showInviteFailed, and other exceptions propagate to the caller.
     */
    private void sendInvite(String name, final String inviteEmail, final String company, final String organization, final boolean admin) {
        try {
            new ContactDetailsRepository().inviteContact(name, inviteEmail, company, organization, admin, userId);
            view.showInviteSuccess();
        } catch (InviteContactException e) {
            view.showInviteFailed();
        }
    }

    /**
     * Validates in a fixed order: name, then email presence, then email format. The first failure
     * reports to the view and returns without sending. For example, invite("Ann", "", ...) shows
     * the email-required error and sends nothing.
     */
    @Override
    public void invite(String name, String emailValue, String companyValue, String organizationValue, boolean admin) {
        String mNameValue;
        String mEmailValue;
        String mCompanyValue;
        String mOrganizationValue;
        if(StringUtils.isNullOrEmpty(name)) {
            view.showFieldError(2131951803);
            return;
        }else{
            mNameValue = name;
        }

        if(StringUtils.isNullOrEmpty(emailValue)){
            view.showError(R.string.invite_contact_email_required);
            return;
        }else{
            // The format check runs only once the email is known to be non-empty, so a missing and
            // a malformed email get different messages.
            if(!StringUtils.isValidEmail(emailValue)){
                view.showError(R.string.invite_contact_email_invalid);
                return;
            }else{
                mEmailValue = emailValue;
            }
        }

        // Optional fields are passed on as "" rather than null when they are absent or empty.
        if(StringUtils.isNullOrEmpty(companyValue)){
            mCompanyValue = "";
        }else{
            mCompanyValue = companyValue;
        }

        if(StringUtils.isNullOrEmpty(organizationValue)){
            mOrganizationValue = "";
        }else{
            mOrganizationValue = organizationValue;
        }

        sendInvite(mNameValue, mEmailValue,mCompanyValue,mOrganizationValue,admin);

    }

    /**
     * A null lookup result is turned into an EntityException so it is logged by the same catch.
     * The name comes from the choice, while email and organization come from the stored user.
     */
    @Override
    public void onContactSelected(ChoiceModel choice) {
        try {
            KtUser u = new UserRepositoryKt().getUserById(choice.getEntityId());
            if(u == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
            view.showName(choice.getValue());
            view.showEmail(u.getAlias());
            view.showOrganization(u.getCompanyName(), u.getRole());
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getTag(), e);
        }
    }

    @Override
    public void loadContacts() {
        List<ChoiceModel> contacts = new UserRepositoryKt().getUserChoices(userId);
        view.showContacts(contacts);
    }

    /**
     * Without a data URI, the view is told there is no contact data. Otherwise loading is shown,
     * then name, organization and emails are loaded in that order. Any exception is logged and not
     * rethrown, so the view gets no error callback.
     */
    @Override
    public void onContactPicked(Intent data) {
        if (data.getData() == null) {
            view.showNoContactData();
            return;
        }
        String contactId;
        try {
            view.showLoading();
            contactId = getContactId(data);
            loadOrganization(contactId);
            loadEmails(contactId);
        }catch (Exception ex) {
            ApiLogger.errorThrowable(getTag(),ex);
        }

    }


    /**
     * tag is protected and non-final, so it may be null here. In that case the runtime class's
     * simple name is cached and used.
     */
    public String getTag() {
        if(tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    /**
     * Restores, from the host's Bundle, whatever StateSaver handles for this presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    /**
     * Writes this presenter's StateSaver-handled state into the host's Bundle so onCreate can
     * restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        StateSaver.saveInstanceState(this, savedInstanceState);
    }

}
