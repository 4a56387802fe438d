/*
 * Runs the document editor toolbar. It switches between preview and drawing modes, tints the
 * status bar and toolbar, shows the drawing onboarding at most once, and keeps the undo, redo,
 * delete and draw items in step with layer state. setPreviewMode() and setMessage() feed shared
 * flags into updateToolbar(). update() stores the latest LayerState for updateMenuItems(), and it
 * is reached once registerObserver() has added this handler to the tile view group. attach(),
 * setContext(), setEditorCallback() and inflateMenu() must run before a mode change, which reads
 * the menu, context, activity and presenter.
 */
package app.document.menu;

import androidx.transition.ChangeBounds;
import app.annotation.layer.LayerManager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.DocumentActivity;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ColorUtils;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.evernote.android.state.StateSaver;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.Observable;
import java.util.Observer;

import app.document.contract.DocumentViewerPresenter;
import app.document.contract.ModeView;

public class ToolbarDocumentEditorHandler implements ModeView, Observer {

    private Menu menu;
    private DocumentActivity activity;
    private RealTimeTileViewGroup tileViewGroup;
    private Context context;
    private TextView titleView;
    private View titleContainer;
    private ValueAnimator statusBarAnimator;
    private LayerManager.LayerState documentState;
    private DocumentViewerPresenter saver;
    private TapTargetSequence tapTargetView;
    private int documentId;

    private boolean readOnly;
    private boolean hasMessage = false;
    private boolean hidden;
    /**
     * Starts in preview, so a first setPreviewMode(true) returns early and changes nothing but
     * hidden.
     */
    private boolean previewMode = true;
    /**
     * Stays true until the first real mode change. While it is true, the status bar colour is set
     * at once and the toolbar bounds transition is skipped; after that, both animate.
     */
    private boolean initialized = true;

    private void cancelAnimation() {
        if (statusBarAnimator != null) {
            statusBarAnimator.cancel();
            statusBarAnimator = null;
        }
    }

    /**
     * Leaves the stored animator running, so later frames still run and detach() can stop it.
     */
    private void updateStatusBarColor(int start, int end, ValueAnimator animator) {
        // The fraction runs from 0 to 1, as set by ValueAnimator.ofFloat(0, 1) in
        // animateStatusBar(), so the colour moves from start to end.
        int animatedColor = ColorUtils.blendColors(start, end, animator.getAnimatedFraction());
        // Frames can still arrive after detach() has cleared activity; they are dropped here.
        if (activity != null) {
            activity.getWindow().setStatusBarColor(animatedColor);
        }
    }

    private void showOnboardingIfFirstTime() {
        if (previewMode) {
            ApiLogger.debug(getTag(), "showOnboardingIfFirstTime - Preview mode - Return");
            return;
        }

        // Both flags are cleared before the target is built, so the onboarding runs at most once,
        // even when building the target fails below.
        if (AppSharedPreferences.getInstance().getBoolean("DOCUMENT_VIEWER_ONBOARDING_STARTED")) {
            AppSharedPreferences.getInstance().putBoolean("DOCUMENT_VIEWER_ONBOARDING_STARTED", false);
            AppSharedPreferences.getInstance().putBoolean("DOCUMENT_VIEWER_ONBOARDING", false);
            TapTarget target;
            try {
                target = TapTarget.forToolbarMenuItem(
                        activity.getActionToolbar(),
                        R.id.menu_document_viewer_draw,
                        context.getString(R.string.title_help),
                        context.getString(R.string.document_viewer_drawing_announcement))
                        .outerCircleColor(R.color.solrefen_nice_blue)
                        .targetCircleColor(R.color.window_background);
            } catch (IllegalArgumentException e) {
                // On failure the sequence is not started and no tap target is stored for detach()
                // to cancel.
                ApiLogger.warn(getTag(), "Error creating TapTarget", e);
                return;
            }
            (tapTargetView = new TapTargetSequence(activity)
                    .continueOnCancel(true)
                    .target(target)
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceCanceled(TapTarget target) {

                        }

                        @Override
                        public void onSequenceFinish() {
                            saver.setDocumentMode(false);
                        }

                        @Override
                        public void onSequenceStep(TapTarget target, boolean fromUser) {

                        }
                    })).start();
        }
    }

    private void animateStatusBar(boolean isPreview, int delay) {
        Context ctx = this.context;
        // The colours swap with the mode: entering preview blends from the blue resource to the
        // elevated-surface resource, and leaving preview blends the other way.
        int startColor = ContextCompat.getColor(ctx, isPreview ? R.color.solrefen_blue : R.color.md_elevate_surface);
        int endColor = ContextCompat.getColor(ctx, isPreview ? R.color.md_elevate_surface : R.color.solrefen_blue);

        if (!initialized) {
            this.statusBarAnimator = ValueAnimator.ofFloat(0, 1);
            this.statusBarAnimator.addUpdateListener(
                    animator -> this.updateStatusBarColor(startColor, endColor, animator));
            // delay serves as both duration and start delay. With delay 300, the colour starts
            // changing at 300 ms and reaches endColor at 600 ms.
            this.statusBarAnimator.setDuration(delay).setStartDelay(delay);
            this.statusBarAnimator.start();
        } else {
            // On the first mode change there is no animation; the bar jumps straight to
            // startColor.
            activity.getWindow().setStatusBarColor(startColor);
        }
    }

    private void updateToolbar(String textToDisplay) {
        if (menu != null) {
            MenuItem drawMenuItem = menu.findItem(R.id.menu_document_viewer_draw);
            // Draw needs readOnly false and delete needs readOnly true, with the other three
            // conditions shared, so at most one of the two is visible.
            drawMenuItem.setVisible(!previewMode && !readOnly && !hasMessage && !hidden);

            MenuItem deleteMenuItem = menu.findItem(R.id.menu_document_viewer_delete);
            deleteMenuItem.setVisible(!previewMode && readOnly && !hasMessage && !hidden);
        }

        if (activity != null && context != null) {
            // Editable documents get the drawer icon. Read-only ones get none, because a null
            // drawable clears the navigation icon.
            Drawable iconToDraw = !readOnly ? ContextCompat.getDrawable(context, R.drawable.ic_drawer_menu) : null;
            activity.getActionToolbar().setNavigationIcon(iconToDraw);
            if (textToDisplay != null && titleView != null && titleContainer != null) {
                titleView.setText(textToDisplay);
                titleView.setVisibility(View.VISIBLE);
                titleContainer.setVisibility(View.VISIBLE);
            } else if (titleView != null && titleContainer != null && !previewMode) {
                titleView.setVisibility(View.GONE);
                titleContainer.setVisibility(View.GONE);
            }
        }
    }

    private void updateMenuItems() {
        if (menu != null && documentState != null) {
            menu.findItem(R.id.menu_document_viewer_redo).setEnabled(documentState.canRedo);
            // Alpha 255 is fully opaque and 75 dims the icon, so disabled items look greyed out.
            menu.findItem(R.id.menu_document_viewer_redo).getIcon().setAlpha(documentState.canRedo ? 255 : 75);
            menu.findItem(R.id.menu_document_viewer_undo).setEnabled(documentState.canUndo);
            menu.findItem(R.id.menu_document_viewer_undo).getIcon().setAlpha(documentState.canUndo ? 255 : 75);
            menu.findItem(R.id.menu_document_viewer_delete).setEnabled(documentState.hasSelection);
            menu.findItem(R.id.menu_document_viewer_delete).getIcon().setAlpha(documentState.hasSelection ? 255 : 75);
            // Draw is only disabled, not dimmed, when there is no history.
            menu.findItem(R.id.menu_document_viewer_draw).setEnabled(documentState.hasHistory);
        }
    }

    public String getTag() {
        return "ToolbarDocumentEditorHandler";
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEditorCallback(DocumentViewerPresenter saver, int documentId) {
        this.saver = saver;
        this.documentId = documentId;
    }

    /**
     * The new menu gets any LayerState and flags already stored. Passing null text leaves title
     * visibility to the previewMode rule in updateToolbar().
     */
    public void inflateMenu(Menu menu, MenuInflater inflater, boolean readOnly) {
        inflater.inflate(R.menu.menu_document_editor, menu);
        this.menu = menu;
        updateMenuItems();
        updateToolbar(null);
    }

    public void attach(DocumentActivity activity, RealTimeTileViewGroup tileView, boolean hasTitle) {
        this.activity = activity;
        this.tileViewGroup = tileView;
        if (hasTitle) {
            this.titleView = activity.findViewById(R.id.bt_toolbar_title);
            this.titleContainer = activity.findViewById(R.id.bt_toolbar_container);
        }
    }

    /**
     * Clearing activity turns pending animator frames into no-ops. The tap target and animator are
     * then cancelled so neither keeps running against the old activity.
     */
    public void detach() {
        this.activity = null;
        if (tapTargetView != null) {
            tapTargetView.cancel();
            tapTargetView = null;
        }
        cancelAnimation();
    }

    public void clearContext() {
        this.context = null;
    }

    @Override
    public void setPreviewMode(boolean isPreview, boolean isHidden) {
        // hidden is stored even when the mode is unchanged, but item visibility is recomputed only
        // on a real change or a later updateToolbar().
        this.hidden = isHidden;
        if (previewMode == isPreview) {
            return;
        }
        previewMode = isPreview;
        // This needs inflateMenu() to have run first, because menu is used directly here.
        menu.findItem(R.id.menu_document_viewer_redo).setVisible(!isPreview && !isHidden);
        menu.findItem(R.id.menu_document_viewer_undo).setVisible(!isPreview && !isHidden);
        updateToolbar(null);
        showOnboardingIfFirstTime();
        // The reveal duration resource serves as both delay and duration for the status bar and
        // toolbar animations.
        int delay = context.getResources().getInteger(R.integer.animation_duration_reveal);
        animateStatusBar(isPreview, delay);
        if (!initialized) {
            TransitionSet s = new TransitionSet();
            s.addTransition(new ChangeBounds());
            s.addTarget(activity.getActionToolbar());
            s.setDuration(delay);
            // The transition starts on the toolbar's parent, so the next layout change to the
            // toolbar's bounds animates over delay ms.
            TransitionManager.beginDelayedTransition((ViewGroup) activity.getActionToolbar().getParent(), s);
        }
        // The toolbar background switches at once to the colour for the new mode; only the bounds
        // and the status bar colour animate.
        activity.getActionToolbar().setBackground(new ColorDrawable(
                ContextCompat.getColor(this.context,
                        isPreview ? R.color.solrefen_blue_tint :
                                R.color.md_elevate_surface
                )
        ));
        initialized = false;
    }

    public void setMessage(boolean readOnly, String message) {
        this.readOnly = readOnly;
        // Any non-null message, even an empty one, counts as a message and hides both draw and
        // delete.
        this.hasMessage = message != null;
        updateToolbar(message);
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_document_viewer_undo:
                AnalyticsTracker.logDrawOnDocument(documentId, "undo last drawing", false);
                // Undo clears the drawing view's layers and redo finishes the current layer. Each
                // then refreshes the tile view's detail level.
                this.tileViewGroup.getLayerDrawingView().clearLayers();
                this.tileViewGroup.getTileView().refreshDetailLevel();
                break;
            case R.id.menu_document_viewer_redo:
                AnalyticsTracker.logDrawOnDocument(documentId, "redo last drawing", false);
                this.tileViewGroup.getLayerDrawingView().finishLayer();
                this.tileViewGroup.getTileView().refreshDetailLevel();
                break;
            case R.id.menu_document_viewer_draw:
                AnalyticsTracker.logDrawOnDocument(documentId, "save drawing", false);
                String pageId = tileViewGroup.getCurrentPageId();
                boolean isTileReady = tileViewGroup.isTileReady();
                // Saving goes through the presenter passed to setEditorCallback().
                saver.saveCurrentItem();
                break;
            case R.id.menu_document_viewer_delete:
                AnalyticsTracker.logDrawOnDocument(documentId, "delete shape", false);
                this.tileViewGroup.getLayerDrawingView().discardCurrentLayer();
                break;
        }
        // Every id, including ones not listed, is reported as handled.
        return true;
    }

    public void registerObserver() {
        // Must run after attach(), which sets tileViewGroup; from then on, update() receives layer
        // state changes.
        tileViewGroup.addObserver(this);
    }

    public void saveState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a LayerManager.LayerState or the cast throws. The new state replaces the old
        // one before the menu is refreshed.
        documentState = (LayerManager.LayerState) arg;
        updateMenuItems();
    }
}
