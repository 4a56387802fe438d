package com.solrefen.solrefen.features.forms.signature;

import android.graphics.Point;
import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivity$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SignatureDrawingActivity$$StateSaver<T extends SignatureDrawingActivity> extends BaseActivity$$StateSaver<T>
{
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.signature.SignatureDrawingActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(final T target, final Bundle source)
    {
        super.restore(target, source);
        //noinspection UnnecessaryLocalVariable
        // Inside a state saver, Object names the base Injector.Object, so the list is read directly.
        target.pointArrayList = HELPER.getParcelableArrayList(source, "pointArrayList");
    }

    @Override
    public void save(final T target, final Bundle state)
    {
        super.save(target, state);
        //noinspection UnnecessaryLocalVariable
        // The same key must be used here as in restore, or the strokes are lost on recreation.
        HELPER.putParcelableArrayList(state, "pointArrayList", target.pointArrayList);
    }
}
