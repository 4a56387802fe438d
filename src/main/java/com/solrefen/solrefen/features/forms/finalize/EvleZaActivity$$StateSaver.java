/*
 * Writes the activity's six @State fields into a Bundle on save and reads them back on restore,
 * each under a key equal to its field name, after the parent saver has handled the inherited
 * fields. Both methods share one static InjectionHelper, so a key changed in one method but not
 * the other would restore a default instead of the saved value.
 */
package com.solrefen.solrefen.features.forms.finalize;

import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivity$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

/**
 * Dependency injection saver/restorer for state variables from {@link EvleZaActivity}.
 */
public class EvleZaActivity$$StateSaver<T extends EvleZaActivity> extends BaseActivity$$StateSaver<T> {

    // ~ Static fields/initializers ---------------------------------------------------------------------------------------------------------------------

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    /**
     * BUNDLERS is never filled in this class, so every field goes through the helper's typed put
     * and get calls.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.finalize.EvleZaActivity$$StateSaver", BUNDLERS);

    // ~ Public methods ---------------------------------------------------------------------------------------------------------------------------------


    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.error = HELPER.getBoolean(state, "error");
        target.formId = HELPER.getString(state, "formId");
        target.gbTaskId = HELPER.getString(state, "gbTaskId");
        target.isFormWithSignature = HELPER.getBoolean(state, "isFormWithSignature");
        target.isLoading = HELPER.getBoolean(state, "isLoading");
        target.launchType = HELPER.getInt(state, "launchType");
    }

    @Override
    public void save(T target, Bundle state) {
        // Calling super first puts the inherited entries into the same Bundle as these six keys.
        super.save(target, state);
        HELPER.putBoolean(state, "error", target.error);
        HELPER.putString(state, "formId", target.formId);
        HELPER.putString(state, "gbTaskId", target.gbTaskId);
        HELPER.putBoolean(state, "isFormWithSignature", target.isFormWithSignature);
        HELPER.putBoolean(state, "isLoading", target.isLoading);
        HELPER.putInt(state, "launchType", target.launchType);
    }
}
