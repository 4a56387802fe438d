/*
 * Small badge that shows a document's preload state as an icon plus spinner or progress bar,
 * hidden until a status arrives. Status comes either from setStatus directly or from broadcasts
 * whose action is a fixed prefix followed by the document id. The receiver for that action is
 * registered when a document id is set or the view is attached, and dropped on detach. setStatus
 * maps each status string to one show method, and each show method sets icon, tint, visibility and
 * progress through setProgress.
 */
package com.solrefen.solrefen.features.document.treeview.customviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.StringUtils;

public class PreloadingStatusView extends FrameLayout {

    public FrameLayout backgroundContainer;
    public ImageView statusIcon;
    public ProgressBar progressBar;
    public ProgressBar spinner;

    private String documentId;
    private BroadcastReceiver progressReceiver;

    /**
     * Builds the view in code with wrap-content RelativeLayout params centred in the parent, so it
     * should be added to a RelativeLayout.
     */
    public static PreloadingStatusView create(Context context) {
        PreloadingStatusView statusView = new PreloadingStatusView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusView.setLayoutParams(layoutParams);
        return statusView;
    }

    public PreloadingStatusView(Context context) {
        this(context, null);
    }

    public PreloadingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreloadingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater the children are never bound and applyDefaultStyle is skipped.
        if (inflater == null) {
            return;
        }

        inflater.inflate(getLayoutResId(), this);

        this.backgroundContainer = findViewById(R.id.container_background);
        this.statusIcon = findViewById(R.id.icon_status);
        this.progressBar = findViewById(R.id.progressbar);
        this.spinner = findViewById(R.id.spinner);

        applyDefaultStyle();
    }

    private void registerProgressReceiver() {
        // Any earlier receiver is released first, so repeated calls from setDocumentId and
        // onAttachedToWindow keep only the newest receiver registered.
        if (this.progressReceiver != null) {
            BroadcastUtils.unregisterReceiver(this.progressReceiver);
        }

        // With no document id nothing is registered, but the old field value is kept.
        if (!StringUtils.isNullOrEmpty(this.documentId)) {

            this.progressReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = BroadcastUtils.getAction(intent);

                    // Re-checks the action against the current documentId, so broadcasts for a
                    // previous id are ignored.
                    if (action.equals("com.solrefen.document_preload_progress_changed" + PreloadingStatusView.this.documentId)) {
                        handleProgressIntent(intent);
                    }
                }
            };

            BroadcastUtils.registerReceiver(this.progressReceiver, "com.solrefen.document_preload_progress_changed" + PreloadingStatusView.this.documentId);
        }
    }

    private void applyDefaultStyle() {
        // Tints the background white at 90 percent opacity and starts hidden until a status is
        // set.
        this.backgroundContainer.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        this.backgroundContainer.setAlpha(0.9f);
        this.setVisibility(GONE);
        // Progress isn't saved or restored with view state, so a recreated view shows only what
        // the next status sets.
        this.progressBar.setSaveEnabled(false);
        this.progressBar.setSaveFromParentEnabled(false);
        this.progressBar.setMax(100);
    }

    private void hide() {
        setVisibility(GONE);
    }

    private void showPaused() {
        this.statusIcon.setImageResource(R.drawable.preload_pause_triangle);
        this.statusIcon.setColorFilter(getResources().getColor(R.color.colorIcon2), PorterDuff.Mode.SRC_IN);
        this.statusIcon.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        setProgress(0);
    }

    private void showFailed() {
        this.statusIcon.setImageResource(R.drawable.ic_error_outline_black_24dp);
        this.statusIcon.setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);
        this.statusIcon.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        setProgress(0);
        // setProgress(0) just made the spinner visible, so it is hidden again for the failed
        // state.
        this.spinner.setVisibility(GONE);
    }

    private void showPending() {
        this.statusIcon.setImageResource(R.drawable.preload_clock);
        this.statusIcon.setColorFilter(getResources().getColor(R.color.colorIcon2), PorterDuff.Mode.SRC_IN);
        this.statusIcon.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        setProgress(0);
    }

    private void showPreloaded() {
        this.statusIcon.setImageResource(R.drawable.preload_done_checkmark);
        this.statusIcon.setColorFilter(getResources().getColor(R.color.colorPreloaded), PorterDuff.Mode.SRC_IN);
        this.statusIcon.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        setProgress(100);
    }

    private void showPreloading(int progress) {
        this.statusIcon.setImageResource(R.drawable.preload_clock);
        this.statusIcon.setColorFilter(getResources().getColor(R.color.colorPreloaded), PorterDuff.Mode.SRC_IN);
        this.statusIcon.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        // Zero progress shows the spinner; e.g. 40 hides it and fills the bar to 40 of 100.
        setProgress(progress);
    }

    public int getLayoutResId() {
        return R.layout.preloading_status_view;
    }

    private void handleProgressIntent(Intent intent) {
        BroadcastUtils.getStringExtra(intent, "documentId");
        final String preloadStatus = BroadcastUtils.getStringExtra(intent, "preloadStatus");
        // A missing progress extra reads as 0, which shows the spinner.
        final int progress = intent.getIntExtra("progress", 0);

        setStatus(preloadStatus, progress);
    }

    /**
     * Zero leaves the bar at its previous value and only shows the spinner; any other value hides
     * the spinner and sets the bar, whose maximum is 100.
     */
    private void setProgress(int progress) {
        if (progress == 0) {
            this.spinner.setVisibility(View.VISIBLE);
        } else {
            this.spinner.setVisibility(View.GONE);
            this.progressBar.setProgress(progress);
        }
    }

    public void setDocumentId(String documentId) {
        // Re-registers the broadcast receiver right away, so a reused view follows the new
        // document.
        this.documentId = documentId;
        registerProgressReceiver();
    }

    public String getLogTag() {
        return PreloadingStatusView.class.getSimpleName();
    }

    public void setStatus(String preloadStatus, int progress) {
        // Null, empty and unknown statuses all hide the badge.
        if (preloadStatus == null || StringUtils.isNullOrEmpty(preloadStatus)) {
            hide();
            return;
        }

        switch (preloadStatus) {
            case "preloaded":
                showPreloaded();
                break;
            case "pausing":
                showPaused();
                break;
            case "fail":
                showFailed();
                break;
            case "pending":
                showPending();
                break;
            case "preloading":
                showPreloading(progress);
                break;
            default:
                hide();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerProgressReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Receiver released on detach; onAttachedToWindow registers it again for the same document
        // id.
        BroadcastUtils.unregisterReceiver(this.progressReceiver);
        this.progressReceiver = null;
    }
}
