/*
 * Saves and restores the presenter's two search keys, searchingKey (latest typed text) and
 * searchedKey (last text actually searched), so the debounce comparison in the presenter's handler
 * survives recreation.
 */
package com.solrefen.solrefen.sync.ui;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SyncProjectsSelectionFragmentPresenter$$StateSaver<T extends SyncProjectsSelectionFragmentPresenter> extends Injector.Object<T>   {


    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragmentPresenter$$StateSaver", BUNDLERS);


    @Override    public void restore(T target, Bundle state) {

        // Both keys come back together; if only one did, the handler could treat an unchanged
        // query as new and reload.
        target.searchedKey = HELPER.getString(state, "searchedKey");
        target.searchingKey = HELPER.getString(state, "searchingKey");
    }

    @Override    public void save(T target, Bundle state) {

        HELPER.putString(state, "searchedKey", target.searchedKey);
        HELPER.putString(state, "searchingKey", target.searchingKey);
    }

}
