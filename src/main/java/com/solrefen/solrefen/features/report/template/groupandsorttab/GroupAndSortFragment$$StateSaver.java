/*
 * Saves the fragment's user-in-charge entry into a Bundle under the key
 * "userInChargeReportGroupAndSort" and reads it back, using Java serialization through the state
 * library's InjectionHelper. That one field is the only thing written or read here.
 */
package com.solrefen.solrefen.features.report.template.groupandsorttab;

import android.os.Bundle;

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class GroupAndSortFragment$$StateSaver<T extends GroupAndSortFragment> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.report.template.groupandsorttab.GroupAndSortFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // The value is cast back to KtReportGroupAndSort and replaces whatever the fragment
        // currently holds.
        target.userInChargeReportGroupAndSort = (KtReportGroupAndSort) HELPER.getSerializable(state, "userInChargeReportGroupAndSort");
    }

    @Override
    public void save(T source, Bundle state) {
        HELPER.putSerializable(state, "userInChargeReportGroupAndSort", source.userInChargeReportGroupAndSort);
    }
}
