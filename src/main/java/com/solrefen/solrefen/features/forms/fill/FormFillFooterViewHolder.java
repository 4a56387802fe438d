package com.solrefen.solrefen.features.forms.fill;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.holder.PositionViewHolder;

import com.solrefen.solrefen.R;

/**
 * View holder for the row shown above the signatures
 */
public class FormFillFooterViewHolder extends PositionViewHolder {
    /**
     * Inflates a fixed layout; the adapter binds nothing to this row.
     */
    FormFillFooterViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.form_fill_signatures_title, parent, false));
    }
}
