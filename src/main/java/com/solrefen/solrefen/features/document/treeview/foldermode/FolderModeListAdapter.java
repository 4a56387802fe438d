/*
 * Binds a map of DocumentItem values to RecyclerView rows, where a row's position is its index in
 * the map's value iteration, rebuilt into a list on each lookup. Two pieces of shared state drive
 * row appearance and gestures: selectedKey highlights one row, and selectedPaths, when non-null,
 * puts document rows into multi-select mode. Row touches go through a GestureDetector into
 * ItemSwipeHandler: a single tap may pass a confirmation dialog before handlePosition opens,
 * selects or toggles the item, and a long press starts multi-select. Outcomes go to the
 * FolderModeListener, followed by a full notifyDataSetChanged.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import app.api.params.FileType;
import app.documents.DocumentItem;
import app.document.model2.UploadStatus;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.listeners.DocumentManager;
import dormelin.Permission;
import app.ui.attrs.PermissionManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.customviews.DocumentThumbImageView;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FolderModeListAdapter extends RecyclerView.Adapter<FolderModeListAdapter.FolderViewHolder> {
    /**
     * Null means no multi-select; any non-null list, even an empty one, makes taps on document
     * rows toggle membership instead of opening them.
     */
    private List<String> selectedPaths;
    /**
     * Positions index the values in iteration order, so the map must keep a stable order between
     * getItemCount, binding and tap handling.
     */
    private Map<String, DocumentItem> items;
    /**
     * Key of the highlighted row; starts as the parent path, is replaced by a normal tap in
     * handlePosition and is cleared when a long press starts multi-select.
     */
    private String selectedKey;
    /**
     * Passed to the thumbnail loader and the archive permission check; configureSwipe fills it
     * with the current project id when it is null, and that value then stays.
     */
    private String userId;
    private final FolderModeListener listener;
    private final FolderModeListView hostView;
    /**
     * Fetched once at construction; each document bind asks it whether the right swipe may be
     * enabled.
     */
    private final Permission archiveSource;

    public FolderModeListAdapter(Map<String, DocumentItem> items, String parentPath, String userId, FolderModeListener listener, FolderModeListView view) {
        this.items = items;
        this.selectedKey = parentPath;
        this.userId = userId;
        this.listener = listener;
        this.hostView = view;
        archiveSource = PermissionManager.getInstance().getPermission(Permission.PermissionType.ARCHIVE_DOCUMENT);
    }

    public String getLogTag() {
        return "FolderModeListAdapter";
    }

    /**
     * Yields null when there is no host view or its context is not a ProjectContentActivity, in
     * which case confirmIfNeeded runs nothing.
     */
    private ProjectContentActivity findActivity() {
        Context context = hostView != null ? hostView.getContext() : null;
        return context instanceof ProjectContentActivity
                ? (ProjectContentActivity) hostView.getContext()
                : null;
    }

    /**
     * Compares by reference, so it holds only when the activity's folder-mode view is this
     * adapter's own host view.
     */
    public boolean isAttachedTo(ProjectContentActivity activity) {
        return activity != null && hostView != null && activity.getFolderModeView() == hostView;
    }

    public void setItems(Map<String, DocumentItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Scans the values for the first item with a matching id, marks it uploaded and refreshes;
     * with no match nothing changes and no refresh happens.
     */
    public void markUploaded(String id) {
        for (Map.Entry<String, DocumentItem> item : items.entrySet()) {
            if (item.getValue().getId().equals(id)) {
                item.getValue().setUploadStatus(UploadStatus.UPLOADED);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Copies the given list so later toggles in toggleSelection do not change the caller's list;
     * passing null leaves multi-select.
     */
    public void setSelectedPathList(List<String> pathList) {
        if (pathList == null) selectedPaths = null;
        else this.selectedPaths = new ArrayList<>(pathList);

        notifyDataSetChanged();
    }

    /**
     * Copies all values to reach the item, so each call costs time in proportion to the map size.
     */
    @Override
    public long getItemId(int position) {
        return new ArrayList<>(items.values()).get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns -1 for RecyclerView's no-position value and for any index past the end, e.g.
     * position 3 in a 3-item map; the touch handlers treat -1 as "ignore". Any item type other
     * than DOCUMENT counts as 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 0-document
        // 1-folder
        if(position == -1 || items.values().size() <= position ) return -1;

        if (new ArrayList<>(items.values()).get(position).itemType == DocumentItem.ItemType.DOCUMENT) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same row layout; binding decides how it looks.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.treeview_row_layout2, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        DocumentItem item = new ArrayList<>(items.values()).get(position);
        holder.nameText.setText(item.name);
        holder.pathText.setText(item.details);

        // Zero is a fully transparent color, so a row that is neither multi-selected nor
        // highlighted shows no background; the multi-select color wins when both apply.
        int bg = 0;

        if (selectedPaths != null && selectedPaths.contains(item.getKey())) {
            bg = SolreFenApplication.getAppContext().getResources().getColor(R.color.tree_selection_bg);
        } else if (item.getKey().equals(selectedKey)) {
            bg = SolreFenApplication.getAppContext().getResources().getColor(R.color.tree_directory_selection);
        }
        holder.rootView.setBackgroundColor(bg);

        // Both swipe directions are switched off on every bind so a recycled row cannot keep a
        // previous document's right swipe; configureSwipe turns it back on for documents.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.setRightSwipeEnabled(false);
        holder.swipeLayout.setLeftSwipeEnabled(false);

        if (item.itemType == DocumentItem.ItemType.DOCUMENT) {
            // The item's selected flag picks the archived label over the download label and also
            // turns on the thumbnail overlay below.
            if (item.selected) {
                holder.statusText.setText(R.string.label_archived);
            } else {
                holder.statusText.setText(R.string.label_download);
            }

            configureSwipe(holder);
            loadThumbnail(item, holder);
            holder.thumbView.setDocumentId(item.getId());
            holder.thumbView.setPreloadStatus(item.preloadStatus, 0);
            holder.thumbView.setOverlayVisible(item.selected);

            // The badge shows for any item not yet uploaded, and for uploaded items only when the
            // file type is a document; every other status, including PROCESSED, hides it.
            if (item.uploadStatus == UploadStatus.NOT_UPLOADED)
                holder.uploadBadge.setVisibility(View.VISIBLE);
            else if (item.uploadStatus == UploadStatus.UPLOADED && FileType.isDocument(item.fileType))
                holder.uploadBadge.setVisibility(View.VISIBLE);
            else
                holder.uploadBadge.setVisibility(View.GONE);

        } else {
            // Folder rows never show the badge and get a static icon instead of a thumbnail.
            holder.uploadBadge.setVisibility(View.GONE);
            applyIconState(item, holder);
        }
    }

    /**
     * Skips all work when the icon's tag already holds this item's thumbnail key, so rebinding the
     * same item keeps its loaded bitmap; with a null key the tag check fails and the load repeats.
     */
    private void loadThumbnail(DocumentItem item, FolderViewHolder holder) {
        if (holder.iconView.getTag() != null && holder.iconView.getTag().toString().equals(item.extraInfo))
            return;
        // The tag is set before the async load starts, so the callback below can tell whether the
        // view has since been rebound.
        holder.iconView.setTag(item.extraInfo);
        holder.iconView.clearColorFilter();

        // The folder drawable stays visible until the thumbnail arrives.
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.ic_folder_icon));

        // The callback writes into the holder it captured, so it only paints while the view's tag
        // still holds this item's thumbnail key.
        DocumentManager.getInstance().loadSmallThumbnail(item.getId(), item.extraInfo, new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
                }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!Objects.equals(holder.iconView.getTag(), item.extraInfo)) return;
                // The bitmap is rotated by the item's getCount() value before it is shown.
                Bitmap rotated = BitmapUtils.rotateBitmap(resource, item.getCount());
                holder.iconView.setImageBitmap(rotated);
            }
        }, userId);
    }

    /**
     * Clearing the tag makes a later document bind into this recycled holder load its thumbnail,
     * and makes any pending thumbnail callback for an earlier item skip painting.
     */
    private void applyIconState(DocumentItem item, FolderViewHolder holder) {
        holder.iconView.setImageResource(R.drawable.ic_document_folder_item);
        holder.iconView.setTag(null);
        // The old filter is removed first so the filled icon of the highlighted folder is not
        // tinted; other folders are tinted dark gray.
        holder.iconView.clearColorFilter();
        if (item.getKey().equals(selectedKey)) {
            holder.iconView.setImageResource(R.drawable.ic_document_folder_item_filled);
        } else {
            holder.iconView.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Runs on every document bind; without archive permission for the current project the right
     * swipe stays off and no drag view is registered.
     */
    private void configureSwipe(FolderViewHolder holder) {
        if (userId == null) userId = SolreFenApplication.getCurrentProjectId();

        if (!archiveSource.hasPermission(userId, SolreFenApplication.getInstance().getProjectIdOrDefault())) {
            holder.swipeLayout.setRightSwipeEnabled(false);
            return;
        }

        holder.swipeLayout.setRightSwipeEnabled(true);
        // Registers the right edge drag view again on each bind that passes the permission check.
        holder.swipeLayout.addDrag(
                SwipeLayout.DragEdge.Right,
                holder.swipeLayout.findViewById(R.id.offline_swiped_area)
        );
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        View rootView;
        ImageView iconView;
        View clickArea;
        TextView statusText;
        TextView nameText;
        DocumentThumbImageView thumbView;
        TextView pathText;
        View uploadBadge;

        public FolderViewHolder(View view) {
            super(view);
            this.rootView = view;
            swipeLayout = view.findViewById(R.id.swipe_item_document);
            clickArea = view.findViewById(R.id.offline_clickable_area);
            statusText = view.findViewById(R.id.offline_status_label);
            nameText = view.findViewById(R.id.tree_view_list_item_label);
            thumbView = view.findViewById(R.id.tree_view_list_item_image);
            pathText = view.findViewById(R.id.tree_view_list_item_path);
            // The icon used for thumbnails and folder icons is the image inside the thumb view,
            // not a separate view.
            iconView = thumbView.thumbImage;
            uploadBadge = itemView.findViewById(R.id.view_upload_badge);
            // Tints the badge background white and leaves it slightly translucent.
            uploadBadge.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            uploadBadge.setAlpha(.9f);

            // Folder rows and stale positions are ignored here; for a document, a tap on the
            // clickable area reports onFolderClicked when the item is not selected and
            // onItemLongTapped when it is.
            clickArea.setOnClickListener(view1 -> {
                int position = getAdapterPosition();
                if (position < 0 || position >= items.size() || FolderModeListAdapter.this.getItemViewType(position) == 1 || FolderModeListAdapter.this.getItemViewType(position) == -1) {
                    return;
                }
                DocumentItem item = new ArrayList<>(items.values()).get(position);
                if (item == null || item.getKey() == null || !item.selected) {
                    if (item != null && item.getKey() != null) {
                        listener.onFolderClicked(item.getKey());
                    }
                } else {
                    listener.onItemLongTapped(item.getKey());
                }
            });

            // All other gestures on the row go through the gesture detector wrapped by
            // ItemSwipeHandler.
            view.setOnTouchListener(new ItemSwipeHandler(this, view.getContext(), FolderModeListAdapter.this));
        }

        /**
         * Creating the list here is what turns multi-select on; removing the last key leaves an
         * empty but non-null list, so multi-select stays on.
         */
        private void toggleSelection(DocumentItem item) {
            if (selectedPaths == null) selectedPaths = new ArrayList<>();

            if (selectedPaths.contains(item.getKey())) {
                selectedPaths.remove(item.getKey());
            } else {
                selectedPaths.add(item.getKey());
            }

            FolderModeListAdapter.this.notifyDataSetChanged();
        }

        /**
         * True only for document rows while a selection list exists, so a folder tap still opens
         * it during multi-select.
         */
        private boolean isSelectionMode(int position) {
            int viewType = FolderModeListAdapter.this.getItemViewType(position);
            return (viewType == 0) && (selectedPaths != null);
        }

        /**
         * Only single tap and long press carry behavior; the other overrides just call the empty
         * base hooks.
         */
        class ItemSwipeHandler extends SwipeTouchListener {
            final FolderViewHolder holder;
            final FolderModeListAdapter adapter;

            ItemSwipeHandler(FolderViewHolder folderViewHolder, Context context, FolderModeListAdapter adapter) {
                super(context);
                holder = folderViewHolder;
                this.adapter = adapter;
            }

            /**
             * In multi-select, archived documents not yet PROCESSED and items not uploaded are
             * left alone; otherwise the key is toggled and reported. Outside multi-select the row
             * becomes highlighted and is reported as selected for a folder or opened for a
             * document, then every row is redrawn.
             */
            private void handlePosition(int position) {
                DocumentItem item = new ArrayList<>(adapter.items.values()).get(position);

                if (holder.isSelectionMode(position)) {
                    if (item.itemType.equals(DocumentItem.ItemType.DOCUMENT) && item.archived && !item.uploadStatus.equals(UploadStatus.PROCESSED)) {
                        return;
                    }
                    if (item.uploadStatus.equals(UploadStatus.NOT_UPLOADED)) {
                        return;
                    }
                    holder.toggleSelection(item);
                    listener.onItemTapped(item.getKey());
                } else {
                    selectedKey = item.getKey();

                    if (FolderModeListAdapter.this.getItemViewType(position) == 1) {
                        listener.onItemSelected(selectedKey);
                    } else {
                        listener.onFolderOpened(selectedKey);
                    }

                    FolderModeListAdapter.this.notifyDataSetChanged();
                }
            }

            /**
             * Because && binds tighter than ||, the action runs at once when the activity has no
             * folder-mode view, or when this adapter's view is that view and the tap is not on a
             * folder. For example, a folder tap on the attached view or any tap on another view
             * raises a yes/cancel dialog, and only yes runs the action.
             */
            private void confirmIfNeeded(boolean isFolderItemInRootFolder, ConfirmAction action) {
                ProjectContentActivity activity = findActivity();
                if (activity == null) return;
                View hostOfActivity = activity.getFolderModeView();
                if (hostOfActivity == null || isAttachedTo(activity) && !isFolderItemInRootFolder) {
                    action.onConfirm();
                    return;
                }

                DialogUtils.showSimpleDialog(
                        activity,
                        null,
                        activity.getStringSafe(R.string.message_reselect_file),
                        activity.getStringSafe(R.string.action_yes),
                        (dialog, witch) -> action.onConfirm(),
                        activity.getStringSafe(R.string.action_cancel),
                        (dialog, which) -> dialog.dismiss()
                );
            }

            @Override
            public void onSingleTap() {
                super.onSingleTap();
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= adapter.items.size()) return;

                // This flag is simply "the row is type 1"; it decides whether an attached view
                // still asks for confirmation.
                boolean isFolderItemInRootFolder = adapter.getItemViewType(position) == 1;

                // The position seen at tap time is stored in PositionAction so the dialog's yes
                // button can still call handlePosition with it.
                confirmIfNeeded(isFolderItemInRootFolder, new PositionAction(this, position));
            }

            @Override
            public void onDoubleTap2() {
                super.onDoubleTap2();
            }

            @Override
            public void onLongPress2() {
                super.onLongPress2();
                if (selectedPaths != null) return;  // already selection mode

                int position = holder.getAdapterPosition();
                // Positions outside the current items are ignored.
                if (position == -1 || items.size() <= position) return;
                DocumentItem item = new ArrayList<>(items.values()).get(position);

                // Folders cannot start multi-select.
                if (FolderModeListAdapter.this.getItemViewType(position) == 1) return;

                // Same eligibility rules that handlePosition applies when toggling.
                if (item.itemType.equals(DocumentItem.ItemType.DOCUMENT) && item.archived && !item.uploadStatus.equals(UploadStatus.PROCESSED)) {
                    return;
                }
                if (item.uploadStatus.equals(UploadStatus.NOT_UPLOADED)) {
                    return;
                }

                // Passing false means the attached view skips the dialog; only a different
                // folder-mode view in the activity asks first. The action clears the highlight,
                // creates the selection list with this item and reports it.
                confirmIfNeeded(false, () -> {
                    selectedKey = null;
                    holder.toggleSelection(item);
                    listener.onItemRemoved(item.getKey());
                    notifyDataSetChanged();
                });
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
            }

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
            }

            @Override
            public void onSwipeUp() {
                super.onSwipeUp();
            }

            /**
             * Carries the handler and position so a confirmation can run handlePosition later.
             */
            class PositionAction implements ConfirmAction {
                final ItemSwipeHandler handler;
                final int position;

                PositionAction(ItemSwipeHandler handler, int position) {
                    this.handler = handler;
                    this.position = position;
                }

                @Override
                public void onConfirm() {
                    handler.handlePosition(position);
                }
            }
        }
    }

    /**
     * Work deferred by confirmIfNeeded, run either at once or from the dialog's yes button.
     */
    interface ConfirmAction {
        void onConfirm();
    }

    /**
     * onItemSelected fires on a normal folder tap, onFolderOpened on a normal document tap,
     * onItemTapped on a multi-select toggle, onItemRemoved when a long press starts multi-select,
     * and onFolderClicked or onItemLongTapped from the clickable area for unselected or selected
     * documents.
     */
    public interface FolderModeListener {
        void onItemSelected(String path);

        void onFolderOpened(String path);

        void onItemTapped(String pth);

        void onFolderClicked(String path);

        void onItemRemoved(String folderPath);

        void onItemLongTapped(String folderPath);
    }

    /**
     * Turns raw touches into named gestures through a GestureDetector; the hook methods are empty
     * so subclasses override only what they need.
     */
    class SwipeTouchListener implements View.OnTouchListener {
        private final GestureDetector detector;

        public SwipeTouchListener(Context context) {
            detector = new GestureDetector(context, new SwipeGestureCallbacks());
        }

        /**
         * The detector's result is returned as the touch result, so the view consumes events the
         * detector handles.
         */
        public boolean onTouch(View v, MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        public void onSwipeRight() {
        }

        public void onSwipeLeft() {
        }

        public void onSwipeUp() {
        }

        public void onSwipeDown() {
        }

        public void onDoubleTap2() {
        }

        public void onLongPress2() {
        }

        public void onSingleTap() {
        }

        private final class SwipeGestureCallbacks extends GestureDetector.SimpleOnGestureListener {

            /**
             * Distances are in pixels and velocities in pixels per second, as MotionEvent and
             * GestureDetector report them.
             */
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Claiming the down event makes the detector keep receiving the gesture, which single
             * tap, long press and fling detection need.
             */
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                SwipeTouchListener.this.onDoubleTap2();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                SwipeTouchListener.this.onSingleTap();
                return super.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                SwipeTouchListener.this.onLongPress2();
                super.onLongPress(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The start event can be null, in which case no swipe is reported.
                if (e1 == null || e2 == null) {
                    return false;
                }
                try {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();
                    // The larger axis decides the direction. For example, a 150 px horizontal and
                    // 40 px vertical move at 300 px/s is a right swipe, while an 80 px move is
                    // below the threshold and reports nothing.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) {
                                SwipeTouchListener.this.onSwipeRight();
                            } else {
                                SwipeTouchListener.this.onSwipeLeft();
                            }
                        }
                    } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            SwipeTouchListener.this.onSwipeDown();
                        } else {
                            SwipeTouchListener.this.onSwipeUp();
                        }
                    }
                } catch (Exception exception) {
                    ApiLogger.errorThrowable(FolderModeListAdapter.this.getLogTag(), exception);
                }
                // Every path returns false, so flings are never marked as consumed.
                return false;
            }
        }
    }
}
