/*
 * Saves the tile document fragment's three annotated fields into a Bundle and restores them from
 * it, through one static helper tied to this saver's class name. save and restore use the same
 * three key strings, which match the field names documentId, projectId and versionNumber.
 */
package com.solrefen.solrefen.features.document.tileview;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TileDocumentFragment$$StateSaver<T extends TileDocumentFragment> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.TileDocumentFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle source) {
        final InjectionHelper _h = HELPER;
        // Keys here must stay identical to the ones written in save, or the restored fields will
        // not receive the saved values.
        target.documentId = _h.getString(source, "documentId");
        target.projectId = _h.getString(source, "projectId");
		target.versionNumber = _h.getInt(source, "versionNumber");
    }

    @Override
    public void save(T target, Bundle state) {
        final InjectionHelper _h = HELPER;
        _h.putString(state, "documentId", target.documentId);
        _h.putString(state, "projectId", target.projectId);
		_h.putInt(state, "versionNumber", target.versionNumber);
  
    }

}
