package com.solrefen.solrefen.features.forms.fill.formitems;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View holder to handle the free text (short) field type
 */
public class ShortFreeTextFormItemView extends TextFormItemView {
    /**
     * Holder for view type 2, also the fallback for unknown item types; all behaviour comes from
     * TextFormItemView.
     */
    public ShortFreeTextFormItemView(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public String getLabel() {
        return "FreeTextShortFormItemView";
    }
}
