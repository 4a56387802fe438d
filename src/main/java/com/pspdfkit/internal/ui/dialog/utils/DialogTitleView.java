package com.pspdfkit.internal.ui.dialog.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pspdfkit.R;

/**
 * Title bar of the SDK's dialogs: a title on a coloured background and a back button, coloured by
 * a {@link DialogTitleViewStyle}.
 */
public class DialogTitleView extends FrameLayout {

    /** Colours and icons of a dialog title. */
    public interface DialogTitleViewStyle {
        @ColorInt
        int getTitleColor();

        @ColorInt
        int getTitleTextColor();

        @DrawableRes
        int getCloseButtonIcon();
    }

    private final TextView titleView;
    private final ImageButton backButton;

    public DialogTitleView(Context context, DialogTitleViewStyle style) {
        super(context);
        backButton = new ImageButton(context);
        backButton.setImageResource(DialogTitleIcons.getBackArrowIcon(style));
        backButton.setBackground(null);
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setTitleColor(style.getTitleColor());
        setTitleTextColor(style.getTitleTextColor());
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        setBackgroundColor(color);
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
        backButton.setColorFilter(color);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /** Shows or hides the back button, fading it when {@code animate} is set. */
    public void setBackButtonVisible(boolean visible, boolean animate) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
        if (animate && visible) {
            backButton.setAlpha(0f);
            backButton.animate().alpha(1f);
        }
    }

    /** Pads the title's top by {@code inset} pixels (the status bar it draws under). */
    public void setTopInset(int inset) {
        setPadding(getPaddingLeft(), inset, getPaddingRight(), getPaddingBottom());
    }
}
