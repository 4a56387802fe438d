/*
 * Extends the base activity's state saver so that state is saved and restored first. It then
 * stores the signature point list as a parcelable ArrayList under the key "signature".
 */
package com.solrefen.solrefen.features.forms.signature;

import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivity$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class AddSignatureActivity$$StateSaver<T extends AddSignatureActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.signature.AddSignatureActivity$$StateSaver", BUNDLERS);

    public AddSignatureActivity$$StateSaver() {
    }

    /**
     * Calls the superclass first so the base activity's fields are restored before signature.
     */
    public void restore(T injectionTarget, Bundle state) {
        super.restore(injectionTarget, state);
        injectionTarget.signature = HELPER.getParcelableArrayList(state, "signature");
    }

    public void save(T injectionTarget, Bundle state) {
        super.save(injectionTarget, state);
        HELPER.putParcelableArrayList(state, "signature", injectionTarget.signature);
    }
}
