/*
 * Base view holder for one row of a form list: bindItem stores the field, the owning activity and
 * the list position, and updateVisibility then shows or hides the whole row from isItemVisible,
 * which subclasses narrow further. bindItem must run before updateVisibility, because both
 * visibility methods read the stored field.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import app.ui.holder.PositionViewHolder;

import app.model.FormField;

import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.features.forms.fill.FormFillActivity;

public abstract class BaseFormItemView extends PositionViewHolder {

    protected FormField formField;
    protected FormFillActivity activity;
    protected int position;

    public BaseFormItemView(View itemView) {
        super(itemView);
    }

    protected void bindItem(FormField formField,
                            FormFillActivity activity,
                            int position) {
        this.formField = formField;
        this.activity = activity;
        this.position = position;
    }

    protected boolean isItemVisible() {
        return this.formField.isVisible();
    }

    /**
     * Hidden rows also get zero height so the list leaves no gap; visible rows go back to
     * wrap-content height.
     */
    public void updateVisibility() {
        boolean visible = this.isItemVisible();
        if (visible) {
            this.itemView.setVisibility(View.VISIBLE);
            this.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            this.itemView.setVisibility(View.GONE);
            this.itemView.getLayoutParams().height = 0;
        }
    }
}
