/*
 * Copies the presenter's three @State fields into and out of an Android Bundle, on top of the base
 * presenter's saver. Both save and restore call the superclass first and then handle the same
 * three string keys. A key renamed on one side must be renamed on the other, or that field comes
 * back with its default value.
 */
package com.solrefen.solrefen.features.forms;

import android.os.Bundle;

import com.solrefen.solrefen.basemvp.BasePicturePresenter$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FormDetailsPreviewPresenter$$StateSaver<T extends FormDetailsPreviewPresenter> extends BasePicturePresenter$$StateSaver<T>
{
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.FormDetailsPreviewPresenter$$StateSaver", BUNDLERS);

    @Override
    public void restore(T injectionTarget, Bundle inState)
    {
        super.restore(injectionTarget, inState);
        // The list travels through the Bundle as a Serializable, so it is read back and cast to an
        // ArrayList of ChoiceModel.
        injectionTarget.chosenUserInChargeList = (java.util.ArrayList<com.solrefen.solrefen.views.popup.picker.ChoiceModel>)HELPER.getSerializable(inState, "chosenUserInChargeList");
        injectionTarget.isUserInChargeEdited = HELPER.getBoolean(inState, "isUserInChargeEdited");
        injectionTarget.launchType = (int)HELPER.getInt(inState, "launchType");
    }

    @Override
    public void save(T injectionTarget, Bundle outState)
    {
        super.save(injectionTarget, outState);
        HELPER.putSerializable(outState, "chosenUserInChargeList", injectionTarget.chosenUserInChargeList);
        HELPER.putBoolean(outState, "isUserInChargeEdited", injectionTarget.isUserInChargeEdited);
        HELPER.putInt(outState, "launchType", injectionTarget.launchType);
    }
}
