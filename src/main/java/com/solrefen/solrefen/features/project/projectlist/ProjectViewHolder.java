/*
 * Binds one ShareOptions item to a project card and keeps the card's sync icon current. bind fills
 * the texts and hands thumbnail and swipe set-up to the adapter. It then shrinks or restores the
 * card sizes, and for visible items reads a sync status string from SyncCoordinator and registers
 * a broadcast receiver for that project's progress action. That status string is shared by bind,
 * the receiver, showSyncStopped and refreshSyncStatus, and setupSyncIconUIOnPosition turns it into
 * one of three icon states. Clicks and checkbox changes are resolved back to the adapter's item at
 * the current position and reported through the adapter's listener.
 */
package com.solrefen.solrefen.features.project.projectlist;

import app.document.model.ShareOptions;

import app.intercom.SyncCoordinator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.DensityUtils;
import com.solrefen.solrefen.views.EllipsizingTextView;

import app.ui.holder.PositionViewHolder;

public class ProjectViewHolder extends PositionViewHolder {

    ImageView thumbnail;
    EllipsizingTextView titleText;
    EllipsizingTextView subtitleText;
    ImageView badge;
    FrameLayout imageContainer;
    AppCompatImageView statusIcon;
    AppCompatImageView statusIconAlt;
    AppCompatImageView selectionIcon;
    AppCompatCheckBox checkBox;
    CardView card;
    View divider;

    /**
     * Supplies the list type, the selection and grid flags, the item list, and the listener that
     * click and check events are forwarded to.
     */
    private ProjectListAdapter adapter;
    /**
     * Name of the bound item; used both to query SyncCoordinator and as the suffix of the
     * broadcast action the receiver listens for.
     */
    private String projectId;
    /**
     * Last known sync status string; "stopped", "syncing", "selected for sync", "synced", "not
     * synced" and "stuck" change the icon, while any other value clears the animation but keeps
     * the current image.
     */
    private String syncStatus;
    /**
     * Receiver for the bound project; replaced on each rebind of a visible item and unregistered
     * when the bound item is not visible.
     */
    private BroadcastReceiver syncReceiver;
    private RotateAnimation rotateAnimation;
    /**
     * Layout sizes captured once in the constructor so a holder that was shrunk for grid mode can
     * be restored later; the text sizes are in pixels.
     */
    private int defaultCardHeight;
    private int defaultImageHeight;
    private float defaultTitleTextSize;
    private float defaultSubtitleTextSize;
    /**
     * Copied from the item's visibility flag in bind when selection is enabled; decides whether
     * the selection marker shows.
     */
    boolean syncEnabled = false;

    public ProjectViewHolder(@NonNull View itemView, ProjectListAdapter adapter) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.list_card_select);
        card = itemView.findViewById(R.id.project_list_card);
        imageContainer = itemView.findViewById(R.id.container_image);
        thumbnail = itemView.findViewById(R.id.project_thumbnail);
        badge = itemView.findViewById(R.id.badge);
        titleText = itemView.findViewById(R.id.title);
        subtitleText = itemView.findViewById(R.id.subtitle);
        statusIcon = itemView.findViewById(R.id.marker_status);
        selectionIcon = itemView.findViewById(R.id.marker_selection);
        statusIconAlt = itemView.findViewById(R.id.marker_status_alt);
        divider = itemView.findViewById(R.id.divider);
        this.adapter = adapter;

        // Heights are read from the inflated layout params before any bind changes them; if either
        // view is missing, both defaults stay 0 and the size branches in bind are skipped.
        if (card != null && imageContainer != null) {
            defaultCardHeight = card.getLayoutParams().height;
            defaultImageHeight = imageContainer.getLayoutParams().height;
        }
        defaultTitleTextSize = titleText.getTextSize();
        defaultSubtitleTextSize = subtitleText.getTextSize();

        this.setupClickListener();

        // List type 1 has no dividers between cards.
        if (adapter.getListType() == 1 && divider != null) {
            divider.setVisibility(View.GONE);
        }
    }


    /**
     * Sets texts and sizes on both branches of each check so values from an earlier item do not
     * carry over to a reused holder.
     */
    public void bind(ShareOptions value) {
        projectId = value.getName();
        titleText.setText(value.getDescription());
        subtitleText.setText(value.getOwner());

        // Set clickable
        itemView.setClickable(!value.getReadOnly());
        itemView.setFocusable(!value.getReadOnly());

        // Read-only items were made non-clickable above, but updateSelectionIcon may set
        // clickability again when selection is enabled.
        adapter.bindThumbnail(this, value);

        adapter.bindSwipe(this, value);

        if (adapter.isSelectionEnabled()) {
            syncEnabled = value.isVisible();

            adapter.trackHolder(this);

            if (checkBox != null) {
                // The listener is removed before setChecked so restoring the saved state does not
                // fire onCheckedChanged and report a change; it is re-attached afterwards.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(value.isChecked());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(buttonView, isChecked));
            }

            updateSelectionIcon();
        }

        // Non-synced cards in grid mode are shrunk to 170dp, with a 100dp image and smaller text.
        // Other cards get back the sizes the layout gave them.
        if (!value.isVisible() && adapter.isGridMode() && card != null && imageContainer != null) {
            titleText.setTextSize(DensityUtils.scaledTextSize(6, SolreFenApplication.getAppContext()));
            subtitleText.setTextSize(DensityUtils.scaledTextSize(6, SolreFenApplication.getAppContext()));

            ViewGroup.LayoutParams lp = card.getLayoutParams();
            lp.height = (int) DensityUtils.dpToPx(170);

            card.setLayoutParams(lp);

            ViewGroup.LayoutParams lp1 = imageContainer.getLayoutParams();
            lp1.height = (int) DensityUtils.dpToPx(100);

            imageContainer.setLayoutParams(lp1);
        } else if (card != null && imageContainer != null) {
            // These sizes were captured with getTextSize, which returns pixels, so they are
            // restored with the pixel unit; the one-argument setTextSize above takes sp.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleTextSize);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSubtitleTextSize);

            ViewGroup.LayoutParams lp = card.getLayoutParams();
            lp.height = defaultCardHeight;
            card.setLayoutParams(lp);

            ViewGroup.LayoutParams lp1 = imageContainer.getLayoutParams();
            lp1.height = defaultImageHeight;
            imageContainer.setLayoutParams(lp1);
        }

        // Set sync icon
        initSyncIconAnimator();

        // Paused sync overrides the per-project status, so the icon shows the paused state
        // whatever the project's own progress.
        if (value.isVisible()) {
            if (SyncCoordinator.getInstance().isPaused()) {
                syncStatus = "stopped";
            } else {
                syncStatus = SyncCoordinator.getInstance().getProjectSyncStatus(projectId);
            }
            initializeSyncIcon();
            setupSyncIconUIOnPosition();
        } else {
            // Non-visible items get no sync icon updates, so the receiver from an earlier binding
            // is dropped.
            BroadcastUtils.unregisterReceiver(syncReceiver);
            syncReceiver = null;
        }
    }

    /**
     * Forces the paused icon; skipped for a non-visible item, but still applied when the item
     * cannot be resolved (read-only or out of range), because getCurrentItem then returns null.
     */
    public void showSyncStopped() {
        ShareOptions value = getCurrentItem();
        if (value != null && !value.isVisible()) {
            return;
        }

        syncStatus = "stopped";
        setupSyncIconUIOnPosition();
    }

    /**
     * Re-reads the status from SyncCoordinator with the same visibility guard as showSyncStopped;
     * unlike bind, it does not check whether sync is paused.
     */
    public void refreshSyncStatus() {
        ShareOptions value = getCurrentItem();
        if (value != null && !value.isVisible()) {
            return;
        }

        syncStatus = SyncCoordinator.getInstance().getProjectSyncStatus(projectId);
        setupSyncIconUIOnPosition();
    }

    /**
     * Without a selection icon nothing changes. With one, a non-synced item hides the marker and
     * stays clickable unless the list type is 2, and a synced item shows the marker and is always
     * clickable.
     */
    private void updateSelectionIcon() {
        if (selectionIcon != null && !syncEnabled) {
            selectionIcon.setVisibility(View.GONE);
            itemView.setClickable(adapter.getListType() != 2);

        } else if (selectionIcon != null) {
            selectionIcon.setVisibility(View.VISIBLE);
            itemView.setClickable(true);
        }
    }

    /**
     * Fires both for taps on the checkbox and for the toggle in onItemClicked; the event is
     * dropped when the item cannot be resolved.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ShareOptions value = getCurrentItem();
        if (value == null) {
            return;
        }

        notifyCheckedChanged(value, isChecked);
    }

    /**
     * List type 2 opens the project through onProjectToggled and logs it, skipping non-visible
     * items when selection is enabled. Other list types flip the checkbox, which reaches the
     * listener through onCheckedChanged.
     */
    private void onItemClicked(View view) {
        DensityUtils.hideKeyboard(getContext(), itemView);

        if (adapter.getListType() == 2) {
            ShareOptions value = getCurrentItem();
            if (value == null) {
                return;
            }

            if (adapter.isSelectionEnabled() && !value.isVisible()) {
                return;
            }

            if (adapter.getListener() != null) {
                adapter.getListener().onProjectToggled(value, false);
            }

            trackProjectOpened();

        } else if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Returns the item at this position, or null when it is out of range or not enabled
     */
    private ShareOptions getCurrentItem() {
        // A negative position or one at or past the list size yields null; for example, with 5
        // items, position 5 returns null.
        int p = getAdapterPosition();
        if (p >= 0 && p < adapter.getItems().size()) {
            ShareOptions value = adapter.getItems().get(p);
            // The double negation leaves the read-only flag unchanged, so read-only items yield
            // null and clicks and checks on them are ignored.
            if (!!value.getReadOnly()) {
                return null;
            }
            return value;
        }
        return null;
    }

    private void notifyCheckedChanged(ShareOptions value, boolean isChecked) {
        if (adapter.getListener() != null) {
            adapter.getListener().onProjectChecked(value, isChecked);
        }
    }

    /**
     * Main click listener
     */
    private void setupClickListener() {
        itemView.setOnClickListener(view -> onItemClicked(view));
    }

    /**
     * Builds a new animation on every bind. The pivot is an absolute pixel point, 15dp by 15dp
     * from the icon's top-left without selection and 10dp by 10dp with it. The animation makes one
     * linear full turn per 1000 ms and repeats without end.
     */
    private void initSyncIconAnimator() {
        if (!adapter.isSelectionEnabled()) {
            rotateAnimation = new RotateAnimation(0, 360, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
        } else {
            rotateAnimation = new RotateAnimation(0, 360, DensityUtils.dpToPx(10), DensityUtils.dpToPx(10));
        }

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
    }

    /**
     * Maps the status to an icon: "stopped" gives the pause icon, "syncing" and "selected for
     * sync" give the spinning loader, and any other value goes to showSyncedIcon. It is public so
     * the receiver and outside callers can redraw after changing syncStatus.
     */
    public void setupSyncIconUIOnPosition() {
        if ("stopped".equals(syncStatus)) {
            showPausedIcon();
        } else if ("syncing".equals(syncStatus) || "selected for sync".equals(syncStatus)) {
            showSyncingIcon();
        } else {
            showSyncedIcon();
        }
    }

    /**
     * Unregisters the old receiver first so a recycled holder does not update its icon from
     * another project's broadcasts; with no project name, no new receiver is registered.
     */
    private void initializeSyncIcon() {
        BroadcastUtils.unregisterReceiver(syncReceiver);
        if (StringUtils.isNullOrEmpty(projectId)) {
            return;
        }

        // Listen for sync progress of this project
        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked again because each receiver belongs to one project, whose
                // name is appended to a fixed prefix.
                if (!BroadcastUtils.getAction(intent).equals("com.solrefen.sync_project_progress_changed" + projectId)) {
                    return;
                }

                if (SyncCoordinator.getInstance().isPaused()) {
                    syncStatus = "stopped";
                } else {
                    // The status comes from the broadcast extra rather than from SyncCoordinator,
                    // unless sync is paused.
                    syncStatus = intent.getStringExtra("projectSyncStatus");
                }

                ProjectViewHolder.this.setupSyncIconUIOnPosition();
            }
        };
        BroadcastUtils.registerReceiver(syncReceiver, "com.solrefen.sync_project_progress_changed" + projectId);
    }

    /**
     * Uses the alternate icon when it exists and is visible, otherwise the main one. The alternate
     * icon treats "not synced" like an unknown value, while the main icon shows the sync circle
     * for it. "stuck" shows the error icon with 10px padding, and clearing the animation stops a
     * spinner left by showSyncingIcon.
     */
    private void showSyncedIcon() {
        if (statusIconAlt != null && statusIconAlt.getVisibility() == View.VISIBLE) {
            statusIconAlt.setAnimation(null);
            statusIconAlt.setPadding(0, 0, 0, 0);

            if ("synced".equals(syncStatus)) {
                statusIconAlt.setImageResource(R.drawable.ic_sync_circle);
                statusIconAlt.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.button_info_background));
            } else if ("stuck".equals(syncStatus)) {
                statusIconAlt.setImageResource(R.drawable.ic_error);
                statusIconAlt.setPadding(10, 10, 10, 10);
                statusIconAlt.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.button_error_background));
            }
        } else {
            statusIcon.setAnimation(null);
            statusIcon.setPadding(0, 0, 0, 0);

            if ("synced".equals(syncStatus) || "not synced".equals(syncStatus)) {
                statusIcon.setImageResource(R.drawable.ic_sync_circle);
                statusIcon.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.button_info_background));
            } else if ("stuck".equals(syncStatus)) {
                statusIcon.setImageResource(R.drawable.ic_error);
                statusIcon.setPadding(10, 10, 10, 10);
                statusIcon.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.button_error_background));
            }
        }
    }

    /**
     * Chooses between the two icons in the same way as showSyncedIcon; the padding is 12 raw
     * pixels, not dp.
     */
    private void showPausedIcon() {
        if (statusIconAlt != null && statusIconAlt.getVisibility() == View.VISIBLE) {
            statusIconAlt.setAnimation(null);
            statusIconAlt.setImageResource(R.drawable.ic_pause);
            statusIconAlt.setPadding(12, 12, 12, 12);
            statusIconAlt.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.button_pause_background));

        } else {
            statusIcon.setAnimation(null);
            statusIcon.setImageResource(R.drawable.ic_pause);
            statusIcon.setPadding(12, 12, 12, 12);
            statusIcon.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.button_pause_background));
        }
    }

    /**
     * Starts the rotation built by initSyncIconAnimator, so that method must run first; the other
     * two show methods stop it with setAnimation(null).
     */
    private void showSyncingIcon() {
        if (statusIconAlt != null && statusIconAlt.getVisibility() == View.VISIBLE) {
            statusIconAlt.setImageResource(R.drawable.ic_loading);
            statusIconAlt.setPadding(10, 10, 10, 10);
            statusIconAlt.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.button_loading_background));
            statusIconAlt.startAnimation(rotateAnimation);

        } else {
            statusIcon.setImageResource(R.drawable.ic_loading);
            statusIcon.setPadding(10, 10, 10, 10);
            statusIcon.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.button_loading_background));
            statusIcon.startAnimation(rotateAnimation);
        }
    }

    /**
     * Reads the status afresh instead of using the field, which this local variable shadows;
     * "selected for sync" is logged as "not synced", and nothing is logged when the status is
     * null.
     */
    private void trackProjectOpened() {
        String syncStatus = SyncCoordinator.getInstance().getProjectSyncStatus(projectId);

        if (syncStatus != null) {
            AnalyticsTracker.logSelectProject((syncStatus.equals("selected for sync")) ? "not synced" : syncStatus,
                    this.adapter.isGridMode());
        }
    }

}
