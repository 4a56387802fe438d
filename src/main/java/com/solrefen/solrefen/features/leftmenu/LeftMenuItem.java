/*
 * A compound menu row that inflates a title-and-icon layout into itself and fills it from the
 * menuItemTitle and menuItemIcon XML attributes. Both the title and the icon are tinted with
 * slovak_colour. Subclasses swap the layout and the icon view through getLayoutResId and
 * getLeftIcon. The constructor calls both, so overrides must work before any subclass fields are
 * set.
 */
package com.solrefen.solrefen.features.leftmenu;

import app.ui.attrs.StyleableAttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.solrefen.solrefen.R;

public class LeftMenuItem extends LinearLayout {
    protected AppCompatTextView titleView;
    protected View iconView;
    protected String logTag = "LeftMenuItem";

    public LeftMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context.obtainStyledAttributes(attrs, StyleableAttrIds.LeftMenuItem), context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayoutResId(), this);

        titleView = findViewById(R.id.titleView);
        iconView = findViewById(R.id.icon);

        // getLeftIcon casts iconView, so unless a subclass overrides it, R.id.icon in the layout
        // must be an ImageView.
        getLeftIcon().setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.slovak_colour), PorterDuff.Mode.SRC_IN);
    }

    private void applyAttributes(TypedArray values, Context context) {
        String title = values.getString(R.styleable.LeftMenuItem_menuItemTitle);
        Drawable icon = values.getDrawable(R.styleable.LeftMenuItem_menuItemIcon);

        setTitle(title);
        setIcon(icon);
        setSelected(false);

        // Recycled after both reads; the array must not be used afterwards.
        values.recycle();
    }

    protected int getLayoutResId() {
        return R.layout.left_menu_item;
    }

    protected ImageView getLeftIcon() {
        return (ImageView) iconView;
    }

    public String getLogTag() {
        // logTag starts out as a literal, so this fallback only applies if a subclass sets it to
        // null.
        if(logTag == null) {
            logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }

    public void setIcon(Drawable drawable) {
        getLeftIcon().setImageDrawable(drawable);
    }

    @Override
    public void setSelected(boolean selected) {
        // The title and the icon get slovak_colour whatever the argument is.
        int titleColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.slovak_colour);
        titleView.setTextColor(titleColor);
        getLeftIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_IN);
    }

    public void setTitle(String title) {
        // A null title leaves the text from the layout in place.
        if(title != null && titleView != null) {
            titleView.setText(title);
        }
    }

}
