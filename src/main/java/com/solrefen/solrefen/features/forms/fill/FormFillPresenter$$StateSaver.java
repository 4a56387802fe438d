/*
 * Copies four @State fields of FormFillPresenter (formId, formItemId, formViewModel and
 * launchType) into an Android Bundle and reads them back, using the InjectionHelper from the
 * Evernote state library. In both directions the superclass saver runs first, so the state
 * BasePicturePresenter owns is handled before these fields.
 */
package com.solrefen.solrefen.features.forms.fill;

import android.os.Bundle;

import com.solrefen.solrefen.basemvp.BasePicturePresenter$$StateSaver;
import com.solrefen.solrefen.features.forms.FormViewModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class FormFillPresenter$$StateSaver<T extends FormFillPresenter> extends BasePicturePresenter$$StateSaver<T> {
    /**
     * Nothing in this class adds a bundler, so the map stays empty.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.fill.FormFillPresenter$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle source) {
        super.restore(target, source);
        // Each key is the field's name and must match the key that save writes, or the value is
        // lost on restore.
        target.formId = HELPER.getString(source, "formId");
        target.formItemId = HELPER.getString(source, "formItemId");
        target.formViewModel = (FormViewModel) HELPER.getParcelable(source, "formViewModel");
        target.launchType = HELPER.getInt(source, "launchType");
    }

    @Override
    public void save(T target, Bundle destination) {
        super.save(target, destination);
        // The write order mirrors restore, but the bundle is keyed, so order does not affect the
        // result.
        HELPER.putString(destination, "formId", target.formId);
        HELPER.putString(destination, "formItemId", target.formItemId);
        HELPER.putParcelable(destination, "formViewModel", target.formViewModel);
        HELPER.putInt(destination, "launchType", target.launchType);
    }
}
