/*
 * Copies five presenter fields to and from a Bundle under fixed keys; it extends Injector.Object
 * because this presenter's saved state begins here, with no parent saver. The private
 * actionPerformed goes through its getter and setter, and form is stored as a Serializable that
 * restore casts back to KtForm.
 */
package com.solrefen.solrefen.features.forms.finalize;

import android.os.Bundle;

import com.solrefen.solrefen.room.models.form.KtForm;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Dependency injection saver/restorer for state variables from {@link EvleZaActivityPresenter}.
 */
public class EvleZaActivityPresenter$$StateSaver<T extends EvleZaActivityPresenter> extends Injector.Object<T> {

    // ~ Static fields/initializers ---------------------------------------------------------------------------------------------------------------------

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.finalize.EvleZaActivityPresenter$$StateSaver", BUNDLERS);

    // ~ Public methods ---------------------------------------------------------------------------------------------------------------------------------


    @Override
    public void restore(T target, Bundle state) {
        // The presenter's restoreState checks this value after its super call and builds a new
        // ActionCallback when it is not null.
        target.setActionPerformed(HELPER.getString(state, "ActionPerformed"));
        target.form = (KtForm) HELPER.getSerializable(state, "form");
        target.formId = HELPER.getString(state, "formId");
        // Restoring the count stops onProgress from resetting it: only the start value -1 lets the
        // first progress report set the unsent total and zero the sent count.
        target.nbrNotSentElements = HELPER.getInt(state, "nbrNotSentElements");
        target.nbrSentElement = HELPER.getInt(state, "nbrSentElement");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putString(state, "ActionPerformed", target.getActionPerformed());
        HELPER.putSerializable(state, "form", target.form);
        HELPER.putString(state, "formId", target.formId);
        HELPER.putInt(state, "nbrNotSentElements", target.nbrNotSentElements);
        HELPER.putInt(state, "nbrSentElement", target.nbrSentElement);
    }
}
