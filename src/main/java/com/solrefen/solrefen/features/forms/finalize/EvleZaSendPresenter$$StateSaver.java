/*
 * Copies each @State field of an EvleZaSendPresenter into a Bundle and back, one key per field
 * named after that field. Strings and the int are stored directly. The KtForm and both ChoiceModel
 * lists are stored as Serializable values and cast back on restore, so those objects and their
 * elements must stay serializable.
 */
package com.solrefen.solrefen.features.forms.finalize;

import android.os.Bundle;

import com.solrefen.solrefen.room.models.form.KtForm;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.ArrayList;
import java.util.HashMap;

public class EvleZaSendPresenter$$StateSaver<T extends EvleZaSendPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.finalize.EvleZaSendPresenter$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // Every saved field is overwritten here. Values set in the presenter constructor, such as
        // the empty selectedReceipts list and the looked-up form and projectId, are replaced by
        // the saved ones.
        target.emailBody = HELPER.getString(state, "emailBody");
        target.form = (KtForm) HELPER.getSerializable(state, "form");
        target.fromName = HELPER.getString(state, "fromName");
        target.projectId = HELPER.getString(state, "projectId");
        target.questionsCount = HELPER.getInt(state, "questionsCount");
        target.selectedReceipts = (ArrayList) HELPER.getSerializable(state, "selectedReceipts");
        target.selectedRecipients = (ArrayList) HELPER.getSerializable(state, "selectedRecipients");
        target.subject = HELPER.getString(state, "subject");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putString(state, "emailBody", target.emailBody);
        HELPER.putSerializable(state, "form", target.form);
        HELPER.putString(state, "fromName", target.fromName);
        HELPER.putString(state, "projectId", target.projectId);
        HELPER.putInt(state, "questionsCount", target.questionsCount);
        HELPER.putSerializable(state, "selectedReceipts", target.selectedReceipts);
        HELPER.putSerializable(state, "selectedRecipients", target.selectedRecipients);
        HELPER.putString(state, "subject", target.subject);
    }

}
