/*
 * Shows the version picker as a full-screen popup window with a dimmed backdrop, a count of
 * versions, a close button and a RecyclerView driven by VersionPickerAdapter. The constructor
 * inflates and binds the layout once, and showVersions fills the count and the list and then opens
 * the window through showPopup. The popup closes through the close button, a tap on the dim view,
 * or the selection listeners in DocumentCompareView calling dismiss.
 */
package com.solrefen.solrefen.features.document.tileview.comparing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.DimenUtils;
import app.document.model2.ComparePageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VersionPickerPopup extends PopupWindow {
    protected String TAG = "VersionPickerPopUp";
    RecyclerView versionList;
    View backgroundView;
    LinearLayout popupContainer;
    View closeButton;
    View dimView;
    TextView countText;

    public VersionPickerPopup(Context context) {
        this(context, null);
    }

    public VersionPickerPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VersionPickerPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        setClippingEnabled(true);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentViewLayout =
                inflater.inflate(R.layout.show_history_version_layout, null, false);
        versionList = contentViewLayout.findViewById(R.id.versionList);
        backgroundView = contentViewLayout.findViewById(R.id.versionHistoryListBackgroundView);
        popupContainer = contentViewLayout.findViewById(R.id.popupContainer);
        dimView = contentViewLayout.findViewById(R.id.dim_view);
        countText = contentViewLayout.findViewById(R.id.countOfVersions);
        closeButton = contentViewLayout.findViewById(R.id.backButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentViewLayout);
        showVersionList();
        // Being focusable lets the popup receive key events such as back while it is open.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The window always covers pWidth by pHeight; only popupContainer shrinks on tablets, to 600
     * dp wide and 80 percent of the height, so a 2000 px tall screen gives a 1600 px tall
     * container. On phones the container fills the whole window.
     */
    private void showPopup(View anchor, int pWidth, int pHeight) {
        int width = pWidth;
        int height = pHeight;
        if (SolreFenApplication.getInstance().getResources().getBoolean(R.bool.isTablet)) {
            width = DimenUtils.dpToPx(SolreFenApplication.getAppContext(), 600);
            height = (int) (height / 100.0 * 80);
        }
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                width,
                height);
        popupContainer.setLayoutParams(lpView);
        setWidth(pWidth);
        setHeight(pHeight);
        // Placed at the top left of the anchor's window with no offset, so with the display-sized
        // width and height the window covers the screen.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
        // The dim view gets the grey background and dismisses the popup when tapped.
        dimView.setBackgroundColor(SolreFenApplication.getInstance().getResources().getColor(R.color.greyBackground));
        dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Called from the constructor, so the backdrop and the list background are set before any
     * show.
     */
    private void showVersionList() {
        backgroundView.setVisibility(View.VISIBLE);
        versionList.setBackgroundColor(getContentView().getContext().getResources().getColor(R.color.White));
    }

    public void showVersions(View view, List<ComparePageModel> versions, int selectedIndex, VersionPickerAdapter.VersionSelectedListener listener) {
        int versionCount = versions.size();
        String countOfVersionsText;
        // The plural form is chosen by versionCount, and versionCount is also the format argument.
        countOfVersionsText = SolreFenApplication.getInstance().getResources().getQuantityString(R.plurals.countOfVersionsText, versionCount, versionCount);
        countText.setText(countOfVersionsText);
        // Sorts a copy, so the caller's list keeps its order; the adapter sees only this sorted
        // copy.
        ArrayList<ComparePageModel> models = new ArrayList<>(versions);
        Collections.sort(models, new ComparePageModel.NumberComparator());
        VersionPickerAdapter adaptor = new VersionPickerAdapter(listener, models, selectedIndex);
        versionList.setAdapter(adaptor);
        versionList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The popup takes the full display size from the anchor's resources.
        int pHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;
        int pWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        showPopup(view, pWidth, pHeight);
    }
}
