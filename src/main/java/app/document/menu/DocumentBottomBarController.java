/*
 * Connects the document viewer's bottom bar, the add-item sheet and the first-run onboarding to
 * the viewer presenter and the host fragment. The presenter drives the bar through the
 * DocumentActionsView calls, and the bar's button taps come back through onBarAction.
 * updateBarState stores the flags that getItems later reads when the add sheet builds its list.
 * Callers must run attach, bind and bindBottomBar before any bar callback or onboarding fires,
 * because these methods read those fields without null checks. detach and unbindBottomBar undo
 * those calls.
 */
package app.document.menu;

import app.braderia.AddItem;
import app.braderia.AddItemSheetFragment;
import app.dialog.NoInternetDialog;
import app.document.contract.DocumentActionsView;
import app.document.contract.DocumentViewerPresenter;
import app.document.model2.ComparePageModel;
import app.fragments.BaseLayoutFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.TileDocumentFragment;
import com.solrefen.solrefen.features.document.tileview.bottombars.viewer.BottomBarDocumentViewerWidget;
import com.solrefen.solrefen.features.document.tileview.comparing.DocumentCompareActivity;
import com.solrefen.solrefen.features.document.tileview.comparing.VersionPickerPopup;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocumentBottomBarController implements DocumentActionsView, AddItemSheetFragment.SheetListener {

    private Context context;
    private Activity activity;
    private BottomBarDocumentViewerWidget bottomBar;
    private TapTargetSequence tapTargetSequence;
    private TileDocumentFragment.HostCallbacks fragmentListener;
    /**
     * Kept so that onCompareSelected can dismiss the popup that showPagePicker last opened.
     */
    private VersionPickerPopup compareDialog;
    private DocumentViewerPresenter viewer;
    private NoInternetDialog infoDialog;
    private String projectId;
    private BaseLayoutFragment fragment;
    /**
     * Both flags are written only in updateBarState and read only in getItems, so the add sheet
     * reflects the most recent bar update.
     */
    private boolean allowPictures;
    private boolean allowForms;

    /**
     * Receives taps from the bar through the listener set in bindBottomBar. ADD shows the sheet on
     * the bound fragment's child fragment manager, with this controller acting as the sheet's
     * listener through getItems and onItemSelected.
     */
    private void onBarAction(BottomBarDocumentViewerWidget.BottomBarButton type) {
        switch (type) {
            case VISUAL_EDITOR:  viewer.setDocumentMode(true);    break;
            case HISTORY:        viewer.onVersionsRequested();               break;
            case COMPARISON:     viewer.onPrintRequested();            break;
            case TASKS:          fragmentListener.onFinishRequested();   break;
            case ROTATE:         viewer.onArchiveRequested();                    break;
            case ADD:            new AddItemSheetFragment().show(fragment.getChildFragmentManager(), AddItemSheetFragment.TAG);
                break;
        }
    }

    /**
     * The popup is dismissed before the presenter switches version, so the popup does not stay on
     * screen while the presenter changes what is displayed.
     */
    private void onCompareSelected(int index) {
        compareDialog.dismiss();
        viewer.setDisplayVersion(index);
    }

    @Override
    public void setComparisonEnabled(boolean enabled) {
        this.bottomBar.setButtonVisible(BottomBarDocumentViewerWidget.BottomBarButton.COMPARISON, enabled);
    }

    @Override
    public void showPagePicker(List<ComparePageModel> models, int activePage) {
        // A new popup is created on each call and anchored to the bar; the field then points to
        // the newest one.
        compareDialog = new VersionPickerPopup(context);
        compareDialog.showVersions(bottomBar, models, activePage, this::onCompareSelected);
    }

    @Override
    public void openComparison(List<String> files, List<ComparePageModel> models) {
        // When there is no connection, only the dialog is shown and no activity starts.
        if (!NetworkUtils.isConnected()) {
            infoDialog = new NoInternetDialog();
            infoDialog.show(this.fragment.getChildFragmentManager(), infoDialog.getLogTag());
        } else {
            Intent intent = new Intent(context, DocumentCompareActivity.class);
            // Both casts are to Serializable, so a List implementation that does not implement it
            // throws ClassCastException here; ArrayList does implement it.
            intent.putExtra("ComparePageModel", (Serializable) models);
            intent.putExtra("versionTilePaths", (Serializable) files);
            intent.putExtra("projectId", projectId);
            context.startActivity(intent);
        }
    }

    @Override
    public void setHistoryEnabled(boolean enabled) {
        this.bottomBar.setButtonVisible(BottomBarDocumentViewerWidget.BottomBarButton.HISTORY, enabled);
    }

    @Override
    public void updateBarState(
            boolean hasForms,
            boolean hasPictures,
            boolean showBar,
            boolean readOnly,
            boolean addVisible,
            boolean readOnlyPlan) {
        allowPictures = hasForms;
        allowForms = hasPictures;

        bottomBar.setVisibility(showBar ? View.VISIBLE : View.GONE);
        // ADD is enabled only when at least one of hasPictures or hasForms is true and readOnly,
        // readOnlyPlan and the inverse of addVisible are all false. For example, hasForms=true,
        // addVisible=true and both read-only flags false enable it; setting readOnlyPlan=true
        // disables it.
        bottomBar.setButtonEnabled(BottomBarDocumentViewerWidget.BottomBarButton.ADD, (hasPictures || hasForms) && !readOnly && addVisible && !readOnlyPlan);

        bottomBar.setButtonEnabled(BottomBarDocumentViewerWidget.BottomBarButton.VISUAL_EDITOR, addVisible);
        // Visibility and enabled state are independent: with both read-only flags false and
        // addVisible=false, the button shows but cannot be tapped.
        bottomBar.setButtonVisible(BottomBarDocumentViewerWidget.BottomBarButton.VISUAL_EDITOR, !readOnly && !readOnlyPlan);

        bottomBar.setButtonEnabled(BottomBarDocumentViewerWidget.BottomBarButton.ROTATE, addVisible);
        bottomBar.setButtonVisible(BottomBarDocumentViewerWidget.BottomBarButton.ROTATE, !readOnly && !readOnlyPlan);
        // Hiding the bar also notifies the host.
        if(!showBar) {
            fragmentListener.onDiscardRequested();
        }
    }

    public void setRotateEnabled(boolean enabled) {
        // Only a visible rotate button is changed, so a button that updateBarState hid for
        // read-only mode keeps its state; the call does nothing before bindBottomBar or after
        // unbindBottomBar.
        if (bottomBar != null && bottomBar.isButtonVisible(BottomBarDocumentViewerWidget.BottomBarButton.ROTATE)) {
            bottomBar.setButtonEnabled(BottomBarDocumentViewerWidget.BottomBarButton.ROTATE, enabled);
        }
    }

    @Override
    public void onDocumentClick(BaseDocumentViewModelKt document, int type) {
        //do nothing
    }

    @Override
    public ArrayList<AddItem> getItems() {
        // With both flags false the list is empty. The picture flag contributes two entries
        // (picture and point), and the forms flag adds one more, so the list holds three entries
        // at most.
        ArrayList<AddItem> items = new ArrayList<>();
        if (allowPictures) {
            items.add(new AddItem(AddItem.ItemType.ADD_PICTURE, R.color.pdf_add_picture_color, R.string.picture, R.drawable.ic_photo));
            items.add(new AddItem(AddItem.ItemType.ADD_POINT, R.color.pdf_add_point_color, R.string.point, R.drawable.ic_pin));
        }
        if (allowForms) {
            items.add(new AddItem(AddItem.ItemType.ADD_FORM, R.color.pdf_add_form_color, R.string.form, R.drawable.ic_annexes_link));
        }
        return items;
    }

    @Override
    public void onSheetDismissed() {
        //do nothing
    }

    @Override
    public void onItemSelected(AddItem item, int index, String material, String unit) {
        // Analytics are logged only when material is non-null. The flag passed is true for picture
        // and form and false for point.
        switch (item.getType()) {
            case ADD_PICTURE:
                viewer.onPointShown(material);
                if (material != null) {
                    AnalyticsTracker.logAddPointWithOptionalPicture(true);
                }
                break;
            case ADD_FORM:
                viewer.onFormOpened(material);
                if (material != null) {
                    AnalyticsTracker.logAddPointWithOptionalPicture(true);
                }
                break;
            case ADD_POINT:
                viewer.onNoteOpened(material);
                if (material != null) {
                    AnalyticsTracker.logAddPointWithOptionalPicture(false);
                }
                break;
        }
    }

    /**
     * Use these methods to set the context, activity, and fragment listener.
     */
    public void attach(Context context, Activity activity, TileDocumentFragment.HostCallbacks fragmentListener) {
        this.context = context;
        this.activity = activity;
        this.fragmentListener = fragmentListener;
    }

    /**
     * Use these methods to set the viewer and fragment.
     */
    public void bind(String projectId, DocumentViewerPresenter viewer, BaseLayoutFragment fragment) {
        this.projectId = projectId;
        this.viewer = viewer;
        this.fragment = fragment;
    }

    /**
     * Registers onBarAction as the bar's tap listener; unbindBottomBar removes it.
     */
    public void bindBottomBar(BottomBarDocumentViewerWidget bottomBar) {
        this.bottomBar = bottomBar;
        this.bottomBar.setListener(this::onBarAction);
    }

    public void unbindBottomBar() {
        // The listener is removed before the reference is dropped, so the widget stops calling
        // back into this controller. This method dereferences bottomBar, so it needs a prior
        // bindBottomBar call.
        this.bottomBar.setListener(null);
        this.bottomBar = null;
    }

    /**
     * Use these methods to clear the context, activity, and fragment listener.
     */
    public void detach() {
        this.context = null;
        this.activity = null;
        this.fragmentListener = null;
    }

    public void dismissTapTarget() {
        // Cancelling the sequence and clearing the field makes a second call do nothing.
        if (tapTargetSequence != null) {
            tapTargetSequence.cancel();
            tapTargetSequence = null;
        }
    }

    /**
     * Onboarding methods
     */
    public void startOnboarding(boolean isRestrictedViewState) {
        if (AppSharedPreferences.getInstance().getBoolean("DOCUMENT_VIEWER_ONBOARDING_STARTED")
                         && !isRestrictedViewState) {
            long delayMillis = 300; // Delay in milliseconds
            // The Handler binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread. If the controller is detached before
            // the delay ends, onboarding is skipped.
            new Handler().postDelayed(() -> {
                if (activity != null && context != null) {
                    showOnboarding();
                }
            }, delayMillis);
        }
    }

    public void showOnboarding() {
        // The preference is written before the sequence is built.
        AppSharedPreferences.getInstance().putBoolean("DOCUMENT_VIEWER_ONBOARDING_STARTED", true);

        tapTargetSequence = new TapTargetSequence(activity)
                .continueOnCancel(true)
                .targets(
                        TapTarget.forView(bottomBar.addButton, context.getString(R.string.dv_onboarding_add_headline), context.getString(R.string.dv_onboarding_add_text))
                                .outerCircleColor(R.color.colorWhite).transparentTarget(false),
                        TapTarget.forView(bottomBar.tasksButton, context.getString(R.string.dv_onboarding_tasks_headline), context.getString(R.string.dv_onboarding_tasks_text)).outerCircleColor(R.color.colorWhite).transparentTarget(false),
                        TapTarget.forView(bottomBar.visualEditorButton, context.getString(R.string.dv_onboarding_visual_editor_headline), context.getString(R.string.dv_onboarding_visual_editor_text)).outerCircleColor(R.color.colorWhite).transparentTarget(false)
                ).listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceFinish() {
                        // After the last target, a click on the visual editor button is performed
                        // as if the user had tapped it.
                        bottomBar.visualEditorButton.performClick();
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                    }
                });
        // Starting needs bottomBar, activity and context to be set; the delayed call in
        // startOnboarding checks only activity and context.
        tapTargetSequence.start();
    }

}
