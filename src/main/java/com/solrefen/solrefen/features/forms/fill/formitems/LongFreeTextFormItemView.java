package com.solrefen.solrefen.features.forms.fill.formitems;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View holder to handle the free text (long) field type
 */
public class LongFreeTextFormItemView extends TextFormItemView {
    /**
     * Holder for view type 3, chosen when the settings allow more than 1000 characters; all
     * behaviour comes from TextFormItemView.
     */
    public LongFreeTextFormItemView(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public String getLabel() {
        return "FreeTextLongFormItemView";
    }
}
