package popup;

import android.view.View;

import app.popup.ActionPopupItem;

/**
 * One row of an ActionPopup built with ActionPopup.ActionPopupBuilder: its icon, its text and what
 * a tap on it does.
 */
public class PopupItem extends ActionPopupItem {

    public PopupItem(int iconRes, int textRes, View.OnClickListener clickListener) {
        super(iconRes, textRes, clickListener);
    }
}
