/*
 * Draws a horizontal bar of equal-width buttons built from tab names; selecting one recolors all
 * tabs and notifies a listener. Tabs are added in order through addTab, and a tab's index is its
 * position in the tabs list. Clicks resolve that index and go through setSelectTab, which callers
 * can also use to select a tab from code.
 */
package com.solrefen.solrefen.views.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.R;

import java.util.ArrayList;

public class CustomTabBar extends LinearLayout {

    public interface TabSelectListener {
        void onTabSelected(int tabIndex);
    }

    /**
     * Holds the buttons in the same order as the child views, so indexOf on this list turns a
     * clicked view into its tab index.
     */
    private ArrayList<Button> tabs = new ArrayList<>();
    private TabSelectListener listener;

    public CustomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * MATCH_PARENT width with weight 1 on every tab makes all tabs share the bar's width equally.
     * The text size is read as pixels from the dimension, so no extra scaling is applied.
     */
    private Button createTabButton(String tabName) {
        Button tabButton = new Button(getContext());
        tabButton.setText(tabName);
        tabButton.setAllCaps(false);
        tabButton.setPadding(0, 0, 0, 0);
        tabButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_5));
        tabButton.setGravity(Gravity.CENTER);
        int height = getResources().getDimensionPixelSize(R.dimen.size_45);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        layoutParams.weight = 1;
        tabButton.setLayoutParams(layoutParams);
        tabButton.setOnClickListener(tabClickListener);
        return tabButton;
    }

    public void addTab(String tabName) {
        Button highlightTabButton = createTabButton(tabName);
        addView(highlightTabButton);
        tabs.add(highlightTabButton);
    }

    public void setListener(TabSelectListener l) {
        this.listener = l;
    }

    View.OnClickListener tabClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A view missing from the list gives -1, which setSelectTab treats as selecting none.
            int index = tabs.indexOf(v);
            setSelectTab(index);
        }
    };

    /**
     * An index outside 0 to size-1 leaves every tab gray. If a listener is set, it is still told
     * the requested index, even when that tab was already selected.
     */
    public void setSelectTab(int tabIndex) {
        // Change the color of the tabs
        // the selected will have primary color as background
        // the rest will have gray bg
        for (int i = 0; i < tabs.size(); i++) {
            Button tabButton = tabs.get(i);
            tabButton.setTextColor(Color.WHITE);
            if (i == tabIndex) {
                tabButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_blue_blue));
            } else {
                tabButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_blue_gray));
            }
        }
        if (listener != null) {
            listener.onTabSelected(tabIndex);
        }
    }
}
