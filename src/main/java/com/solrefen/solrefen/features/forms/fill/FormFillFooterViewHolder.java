package com.solrefen.solrefen.features.forms.fill;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.holder.PositionViewHolder;

/**
 * View holder for the row shown above the signatures
 */
public class FormFillFooterViewHolder extends PositionViewHolder {
    /**
     * Inflates a fixed layout; the adapter binds nothing to this row.
     */
    FormFillFooterViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558972, parent, false));
    }
}
