/*
 * Shows two versions of a document page side by side in tile views, keeps their scroll and zoom in
 * step, and lets the user pick the version for each side from a popup. setVersions stores the
 * version list and the chosen page numbers, wires the version buttons and calls
 * updateVersionLabels, which loads both pages, the thumbnail range and the captions. A pick in the
 * popup goes through leftSelectionListener or rightSelectionListener, which repeat that update and
 * report the new number to VersionChangedListener. The compare and highlight flags survive
 * recreation through StateSaver and are reapplied in onAttachedToWindow.
 */
package com.solrefen.solrefen.features.document.tileview.comparing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileView;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.utils.DateTimeUtils;
import app.document.model2.ComparePageModel;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;

public class DocumentCompareView extends LinearLayout {
    RealTimeTileViewGroup leftTileGroup;
    RealTimeTileViewGroup rightTileGroup;
    RealTimeTileView leftTileView;
    RealTimeTileView rightTileView;
    View compareLayout;
    /**
     * Controls whether compareLayout is visible; starts true, is saved across recreation and is
     * reapplied in onAttachedToWindow.
     */
    @State
    boolean isCompareViewShown = true;
    /**
     * Controls the highlight, shown as a green or white tint on highlightButton and as the
     * thumbnail layer of the right tile view.
     */
    @State
    boolean isHighlightShown = true;
    TextView leftDateText;
    TextView rightDateText;
    TextView leftLabelText;
    TextView rightLabelText;
    View leftVersionButton;
    View rightVersionButton;
    /**
     * Handles a pick in the left popup: it always closes the popup, and only when the page number
     * differs does it store the number, rebind the buttons, reload both sides and tell
     * versionChangedListener.
     */
    VersionPickerAdapter.VersionSelectedListener leftSelectionListener = new VersionPickerAdapter.VersionSelectedListener() {
        @Override
        public void onVersionSelected(int newVersion) {
            versionPicker.dismiss();
            if (leftVersionIndex == newVersion)
                return;
            leftVersionIndex = newVersion;
            setupVersionButtons();
            updateVersionLabels();
            versionChangedListener.onLeftVersionChanged(newVersion);
        }
    };
    /**
     * Works like leftSelectionListener for the right side and reports through
     * onRightVersionChanged.
     */
    VersionPickerAdapter.VersionSelectedListener rightSelectionListener = new VersionPickerAdapter.VersionSelectedListener() {
        @Override
        public void onVersionSelected(int newVersion) {
            versionPicker.dismiss();
            if (rightVersionIndex == newVersion)
                return;
            rightVersionIndex = newVersion;
            setupVersionButtons();
            updateVersionLabels();
            versionChangedListener.onRightVersionChanged(newVersion);
        }
    };
    private BaseActivity parentActivity;
    private ArrayList<String> tilePaths;
    /**
     * Set on leftTileView in initViews, so each scroll or zoom of the left page is copied onto the
     * right page; fling changes are ignored.
     */
    RealTimeTileView.ZoomScrollListener rightScrollListener = new RealTimeTileView.ZoomScrollListener() {
        @Override
        public void onZoomScrollChanged(int scrollX, int scrollY, float scale) {
            rightTileView.scrollTo(scrollX, scrollY);
            rightTileView.setScale(scale);
        }

        @Override
        public void onFastScrollChanged(boolean isOnFling) {

        }
    };
    /**
     * Set on rightTileView, so its scroll and zoom are copied onto the left page.
     */
    RealTimeTileView.ZoomScrollListener leftScrollListener = new RealTimeTileView.ZoomScrollListener() {
        @Override
        public void onZoomScrollChanged(int scrollX, int scrollY, float scale) {
            leftTileView.scrollTo(scrollX, scrollY);
            leftTileView.setScale(scale);
        }

        @Override
        public void onFastScrollChanged(boolean isOnFling) {

        }
    };

    ImageView highlightButton;
    private VersionChangedListener versionChangedListener;
    private VersionPickerPopup versionPicker;
    private ArrayList<ComparePageModel> versions;
    /**
     * These hold ComparePageModel.pageNumber values, not list positions: the adapter reports
     * pageNumber on selection, and findVersionByNumber maps the numbers back to models.
     */
    private int leftVersionIndex;
    private int rightVersionIndex;
    View.OnClickListener highlightClickListener = view -> toggleHighlight(view);

    private int documentIndex;

    public DocumentCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be inflated into this view before initViews, because its findViewById
        // calls look up the inflated children.
        inflater.inflate(R.layout.compare_pdf_layout, this);
        initViews();
    }

    /**
     * Linear search for the model whose pageNumber matches; it returns null when versions is unset
     * or nothing matches, and the first match when numbers repeat.
     */
    private ComparePageModel findVersionByNumber(int pageNumber) {
        if (versions == null)
            return null;

        for (ComparePageModel p : versions) {
            if (p.pageNumber == pageNumber)
                return p;
        }

        return null;
    }

    private void initViews() {

        leftTileGroup = findViewById(R.id.leftTiledGroup);
        leftTileView = leftTileGroup.getTileView();

        rightTileGroup = findViewById(R.id.rightTileGroup);
        rightTileView = rightTileGroup.getTileView();

        compareLayout = findViewById(R.id.compareLayout);

        // The wiring is crossed: the listener set on each side moves the other side, so both pages
        // stay aligned while either one is scrolled or zoomed.
        leftTileView.setOnDocumentZoomScrollChanged(rightScrollListener);
        rightTileView.setOnDocumentZoomScrollChanged(leftScrollListener);

        leftVersionButton = findViewById(R.id.left_version_button);
        rightVersionButton = findViewById(R.id.right_version_button);

        leftDateText = findViewById(R.id.left_version_date);
        rightDateText = findViewById(R.id.right_version_date);
        leftLabelText = findViewById(R.id.left_version_label);
        rightLabelText = findViewById(R.id.right_version_label);
        highlightButton = findViewById(R.id.highlightButton);
        highlightButton.setOnClickListener(highlightClickListener);
    }

    private void toggleHighlight(View view) {
        isHighlightShown = !isHighlightShown;
        updateHighlightColor();
    }

    private void showLeftVersionPicker(View view) {
        versionPicker = new VersionPickerPopup(getContext());
        versionPicker.showVersions(leftVersionButton, versions, leftVersionIndex, leftSelectionListener);

    }

    private void showRightVersionPicker(View view) {
        versionPicker = new VersionPickerPopup(getContext());
        versionPicker.showVersions(rightVersionButton, versions, rightVersionIndex, rightSelectionListener);
    }

    private void updateVersionLabels() {
        updateHighlightButtonVisibility();
        // setVersions must be given page numbers that exist in versions, because page, label and
        // date are read from these models below.
        ComparePageModel leftModel = findVersionByNumber(leftVersionIndex);
        ComparePageModel rightModel = findVersionByNumber(rightVersionIndex);
        if (leftVersionIndex == rightVersionIndex) {
            // Same page on both sides: load the right one only once the left one is done
            leftTileGroup.registerPageModelWithCallback(leftModel.page, false, new RealTimeTileView.PageLoadListener() {
                @Override
                public void onLoadStarted() {

                }

                @Override
                public void onLoadFinished() {
                    rightTileGroup.registerPageModelWithReload(rightModel.page, false);
                }
            });
        } else {
            leftTileGroup.registerPageModelWithReload(leftModel.page, false);
            rightTileGroup.registerPageModelWithReload(rightModel.page, false);
        }
        // The thumbnail range covers the two chosen numbers in either order; for picks 4 and 1 it
        // loads from 1 to 4 on the right tile view.
        int minVersionToLoadedThumbnail = Math.min(leftVersionIndex, rightVersionIndex);
        int maxVersionToLoadedThumbnail = Math.max(leftVersionIndex, rightVersionIndex);
        rightTileView.loadThumbnail(tilePaths, versions, documentIndex, minVersionToLoadedThumbnail, maxVersionToLoadedThumbnail);

        // The caption says original only when the model is first in the versions list; otherwise
        // it is Version followed by the page number plus one. For a model at position 2 with
        // pageNumber 2 and label Draft, it reads Version 3 | Draft, followed by the date.
        int leftVersionNumber = versions.indexOf(leftModel);
        String label = getContext().getString(R.string.Version);
        String leftVersionTitle = leftVersionNumber == 0 ? SolreFenApplication.getAppContext().getString(R.string.original) : label + " " + (leftVersionIndex + 1);
        leftVersionTitle = leftVersionTitle + " | " + leftModel.label;
        leftDateText.setText(DateTimeUtils.formatDate(leftModel.date, "MMM dd, yyyy, HH:mm"));
        leftLabelText.setText(leftVersionTitle);

        label = getContext().getString(R.string.Version);
        int rightVersionNumber = versions.indexOf(rightModel);
        String rightVersionTitle = rightVersionNumber == 0 ? SolreFenApplication.getAppContext().getString(R.string.original) : label + " " + (rightVersionIndex + 1);
        rightVersionTitle = rightVersionTitle + " | " + rightModel.label;
        rightDateText.setText(DateTimeUtils.formatDate(rightModel.date, "MMM dd, yyyy, HH:mm"));
        rightLabelText.setText(rightVersionTitle);
    }

    /**
     * Setting the listeners again on each change replaces the earlier ones, so each button keeps a
     * single listener.
     */
    private void setupVersionButtons() {
        leftVersionButton.setOnClickListener(view -> showLeftVersionPicker(view));

        rightVersionButton.setOnClickListener(view -> showRightVersionPicker(view));
    }

    private void updateCompareVisibility() {
        if (isCompareViewShown) {
            compareLayout.setVisibility(VISIBLE);
        } else {
            compareLayout.setVisibility(GONE);
        }
    }

    /**
     * The button is hidden when both sides hold the same page number and shown otherwise.
     */
    private void updateHighlightButtonVisibility() {
        if (rightVersionIndex == leftVersionIndex) {
            highlightButton.setVisibility(GONE);
        } else {
            highlightButton.setVisibility(VISIBLE);
        }
    }

    /**
     * SRC_IN tints the whole icon with the colour, green when on and white when off; the right
     * tile view's thumbnail layer follows the same flag.
     */
    private void updateHighlightColor() {
        if (isHighlightShown) {
            highlightButton.setColorFilter(Color.GREEN, android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            highlightButton.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        }
        rightTileView.setThumbnailVisible(isHighlightShown);
    }

    /**
     * This must be the last call on this view: the tile view fields are null afterwards, and
     * setProjectId, pauseTiles and resumeTiles all use them.
     */
    public void release() {
        leftTileView.destroy();
        rightTileView.destroy();
        leftTileView = null;
        rightTileView = null;
    }

    /**
     * The saved flags are reapplied here because onRestoreInstanceState only sets the fields and
     * does not touch the views.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateHighlightColor();
        updateCompareVisibility();
        updateHighlightButtonVisibility();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // StateSaver takes its Bundle apart, sets the two flags and passes the remaining parent
        // state on to LinearLayout.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent state is wrapped together with the two flags by
        // DocumentCompareView$$StateSaver.
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState());
    }

    public void resumeTiles() {
        leftTileView.resume();
        rightTileView.resume();
    }

    public void setOnCompareVersionChangedListener(VersionChangedListener listener) {
        this.versionChangedListener = listener;
    }

    public void setParentActivity(BaseActivity activity) {
        parentActivity = activity;
    }

    /**
     * Both tile views and both tile groups receive the same project id.
     */
    public void setProjectId(String projectId) {
        leftTileView.setProjectId(projectId);
        rightTileView.setProjectId(projectId);
        leftTileGroup.setProjectId(projectId);
        rightTileGroup.setProjectId(projectId);
    }

    /**
     * Must run before a version button is tapped, because it assigns the buttons' listeners and
     * the versions list that the popups read. leftVersionIndex and rightVersionIndex are page
     * numbers and must be present in versions.
     */
    public void setVersions(ArrayList<String> paths, ArrayList<ComparePageModel> versions, int documentIndex, int leftVersionIndex, int rightVersionIndex) {
        this.versions = versions;
        this.documentIndex = documentIndex;
        this.leftVersionIndex = leftVersionIndex;
        this.rightVersionIndex = rightVersionIndex;
        tilePaths = paths;
        setupVersionButtons();
        updateVersionLabels();
    }

    /**
     * Receives the newly chosen page number for each side; it is not called when the same number
     * is picked again.
     */
    public interface VersionChangedListener {

        void onLeftVersionChanged(int newVersion);

        void onRightVersionChanged(int newVersion);
    }

    public void pauseTiles() {
        leftTileView.pause();
        rightTileView.pause();
    }

    /**
     * Flips the compare flag and applies it at once; the new value is also saved with the instance
     * state.
     */
    public void toggleCompareView() {
        isCompareViewShown = !isCompareViewShown;
        updateCompareVisibility();
    }
}
