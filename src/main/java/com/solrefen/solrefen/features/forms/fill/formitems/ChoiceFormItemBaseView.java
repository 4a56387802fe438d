/*
 * Abstract base for choice items; it adds nothing to ShortFreeTextFormItemView.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.view.View;

public abstract class ChoiceFormItemBaseView extends ShortFreeTextFormItemView {
    public ChoiceFormItemBaseView(View view) {
        super(view);
    }
}
