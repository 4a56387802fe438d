package app.popup;

import android.view.View;

/**
 * One row of an action popup: its icon, its text and what a tap on it does.
 */
public class ActionPopupItem {

    private final int iconRes;
    private final int textRes;
    private final View.OnClickListener clickListener;

    public ActionPopupItem(int iconRes, int textRes, View.OnClickListener clickListener) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.clickListener = clickListener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
