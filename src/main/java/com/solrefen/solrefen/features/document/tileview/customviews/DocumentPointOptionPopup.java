/*
 * Shows a small popup with two switches that decide whether points and forms are displayed on
 * documents. The constructor only sets up window behaviour. inflateContent must run next: it
 * builds the view, loads both flags from shared preferences into the switches and sizes the
 * window, and only then should showNearView place it beside an anchor. Each toggle writes its flag
 * back to preferences and then tells the optional PointOptionsListener, so the stored value and
 * the listener's view of it stay in step.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.storages.AppSharedPreferences;

public class DocumentPointOptionPopup extends PopupWindow {

    protected String logTag = "DocumentPointOptionPopUp";
    AppSharedPreferences preferences = AppSharedPreferences.getInstance();
    SwitchCompat pointsSwitch;
    SwitchCompat formsSwitch;
    private PointOptionsListener listener;

    public DocumentPointOptionPopup(Context context) {
        this(context, null);
    }

    public DocumentPointOptionPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The transparent background drawable gives the window a background, which outside-touch
     * dismissal and the elevation shadow rely on. Focusability lets the popup receive key events
     * such as back.
     */
    public DocumentPointOptionPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        setClippingEnabled(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,R.color.transparent)));
        setElevation(10f);
    }

    /**
     * Both flags default to true when they have not been stored yet. The change listeners are
     * attached only after setChecked, so setting the initial state neither writes preferences nor
     * calls the listener.
     */
    private void initSwitches(View root) {
        boolean showPoints = this.preferences.getBooleanWithDefault("show_points_on_documents", true);
        boolean showForms = this.preferences.getBooleanWithDefault("show_forms_on_documents", true);
        pointsSwitch.setChecked(showPoints);
        formsSwitch.setChecked(showForms);

        pointsSwitch.setOnCheckedChangeListener((v, isChecked) -> onPointsToggled(v, isChecked));
        formsSwitch.setOnCheckedChangeListener((v, isChecked) -> onFormsToggled(v, isChecked));
    }

    /**
     * The preference is written before the listener runs, so a listener that reads it back sees
     * the new value. If setOptionsListener was never called, only the preference changes.
     */
    private void onPointsToggled(CompoundButton v, boolean isChecked) {
        this.preferences.putBoolean("show_points_on_documents", isChecked);
        if (listener != null) {
            listener.onPointsChanged(isChecked);
        }
    }

    private void onFormsToggled(CompoundButton v, boolean isChecked) {
        this.preferences.putBoolean("show_forms_on_documents", isChecked);
        if (listener != null) {
            listener.onFormsChanged(isChecked);
        }
    }

    /**
     * Width is a fixed dimension from application resources and height wraps the content. Both are
     * set explicitly because the content was inflated without a parent.
     */
    private void setupSize() {
        setWidth(SolreFenApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.popup_options_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must be called before showNearView. The switch fields are looked up here and must be
     * assigned before initSwitches uses them.
     */
    public void inflateContent(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_document_options, null);
        setContentView(contentView);

        pointsSwitch = contentView.findViewById(R.id.points_only_switch);
        formsSwitch = contentView.findViewById(R.id.forms_only_switch);
        initSwitches(contentView);

        setupSize();
    }

    public void setOptionsListener(PointOptionsListener listener) {
        this.listener = listener;
    }

    /**
     * X is the anchor's left edge plus its width minus the popup width, which right-aligns the
     * two. For example, an anchor at x=900 that is 100 px wide and a 300 px popup give x=700, so
     * both right edges sit at 1000. The popup's top lines up with the anchor's top.
     */
    public void showNearView(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0] - getWidth() + anchor.getMeasuredWidth(), location[1]);
        showAsDropDown(anchor);
    }

    /**
     * Each callback receives the switch's new state right after it has been saved to preferences.
     */
    public interface PointOptionsListener {
        void onPointsChanged(boolean showPointsFlag);

        void onFormsChanged(boolean showFormsFlag);
    }
}
