package invite;

import android.content.Intent;
import android.os.Bundle;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

/* Interface to contact presenter. will take care of all the logic
* */
public interface InviteContactPresenter {

    /**
     * These two calls hand the bundle to StateSaver to restore and save annotated fields.
     */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle savedInstanceState);

    void loadContacts();

    void onContactPicked(Intent data);

    void onContactSelected(ChoiceModel value);

    /**
     * The implementation validates and fills in empty fields, so callers may pass null or empty
     * strings.
     */
    void invite(String name, String email, String company, String organization, boolean admin);

}
