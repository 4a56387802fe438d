/*
 * Binds one TabState to a colour swatch and a check mark, and passes clicks back through
 * ColorSelectListener with the holder's adapter position.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.color;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.ui.holder.BaseViewHolder;
import com.solrefen.solrefen.R;
import app.state.TabState;

public class ColorSubMenuViewHolder extends BaseViewHolder {
    private TabState item;
    private ColorSelectListener listener;
    View colorView, checkView;

    public ColorSubMenuViewHolder(View view, ColorSelectListener listener) {
        super(view);
        this.listener = listener;
        this.colorView = view.findViewById(R.id.liTabColorView);
        this.checkView = view.findViewById(R.id.liTabCheckView);
    }

    public void bind(TabState item) {
        this.item = item;
        // The swatch is tinted with the value getPosition returns; the check mark stays in the
        // layout when hidden, so rows keep the same size.
        ViewCompat.setBackgroundTintList(colorView, ColorStateList.valueOf(item.getPosition()));
        checkView.setVisibility(item.getEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Uses the item stored by the last bind, so a click reports what this row currently shows.
        listener.onItemClick(item, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    public interface ColorSelectListener {
        void onItemClick(TabState item, int position);
    }
}
