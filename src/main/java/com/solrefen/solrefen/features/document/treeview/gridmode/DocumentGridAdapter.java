/*
 * Shows a map of document items in a RecyclerView as group headers, folder tiles and document
 * tiles, and turns taps, long presses and button clicks on tiles into calls on a
 * DocumentActionListener. Positions index the map's values in iteration order, so each lookup
 * rebuilds a list from documents.values() and the map's order is the display order. Selection
 * state lives in selectedIds, keyed by item key. pickedDocuments holds the matching PickedDocument
 * records only when the adapter was built in selection mode. A long press, or a tap while
 * selecting, toggles both and rebinds the tile; binding resets each tile's swipe layout and may
 * re-enable the right swipe after a permission check.
 */
package com.solrefen.solrefen.features.document.treeview.gridmode;

import app.ui.attrs.PermissionManager;

import app.stickyheader.GroupViewHolder;

import app.documents.DocumentFilter;

import app.documents.DocumentItem;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.api.params.FileType;

import dormelin.Permission;

import app.document.model2.UploadStatus;

import app.listeners.DocumentManager;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.customviews.DocumentThumbImageView;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.PickedDocument;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DocumentGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display source: its values() iteration order defines adapter positions, and setDocuments
     * replaces it wholesale.
     */
    private Map<String, DocumentItem> documents;
    private final DocumentActionListener listener;
    /**
     * Fixed at construction: when true, taps on eligible documents toggle selection and record
     * PickedDocument entries, and tiles show the selectedMarker.
     */
    private final boolean selectionMode;
    /**
     * Null means no selection is active; any non-null list, even an empty one, makes single taps
     * toggle selection and makes long presses do nothing. It holds item keys, not ids.
     */
    private List<String> selectedIds;
    /**
     * Picked records keyed by item key, created lazily by toggleSelection only in selection mode
     * and dropped to null by setSelection(null).
     */
    private Map<String, PickedDocument> pickedDocuments;
    /**
     * Used for the thumbnail request and the permission check; when null, updateSwipeState
     * replaces it with the current project id, and that value then stays.
     */
    private String userId;
    /**
     * Archive permission looked up once in the constructor; it gates the right swipe in
     * updateSwipeState.
     */
    private final Permission permission;
    /**
     * The stored preference int is used as an index into DocumentFilter.values(), defaulting to
     * NOT_ARCHIVED's code, so a stored value outside the enum's index range throws here.
     */
    DocumentFilter filter = DocumentFilter.values()[AppSharedPreferences.getInstance().getIntValue("DOCUMENT_FILTER_ID", DocumentFilter.NOT_ARCHIVED.getCode())];
    /**
     * 0 selects the default grid tile layout; any other value is taken by getItemLayoutId as a
     * layout resource id.
     */
    private int viewMode = 0;
    private final String itemLayoutResource;

    /**
     * Callbacks fired from tile gestures and buttons; depending on the path the string passed is
     * an item key or an item id, as noted at each call.
     */
    public interface DocumentActionListener {
        void onItemSelect(String documentId);

        void onItemClick(String documentId);

        void onItemEdit(String documentId);

        void onItemInfo(String documentId);

        void onFolderClick(String folderId, String folderName);

        void onDocumentOpen(String documentId, String type, String item, int pageNumber, int pageCount, String title);
    }

    public DocumentGridAdapter(Map<String, DocumentItem> documents, DocumentActionListener listener, boolean selectionMode, String userId, String itemLayoutResource) {
        this.userId = userId;
        this.itemLayoutResource = itemLayoutResource;
        this.documents = documents;
        this.listener = listener;
        this.selectionMode = selectionMode;

        this.permission = PermissionManager.getInstance().getPermission(Permission.PermissionType.ARCHIVE_DOCUMENT);
    }

    public String getLogTag() {
        return "DocumentGridAdapter";
    }

    /**
     * Returns a new list so changes to it don't touch the picked map; the list is empty when
     * nothing was picked or the selection was cleared.
     */
    public ArrayList<PickedDocument> getPickedDocumentList() {
        if (pickedDocuments == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(pickedDocuments.values());
    }

    /**
     * Null leaves selection entirely and drops the picked records too; a non-null list is copied
     * so later edits by the caller don't reach the adapter, while existing picked records are
     * kept. Every tile is rebound to restyle.
     */
    public void setSelection(List<String> selectedIds) {
        if (selectedIds == null) {
            this.selectedIds = null;
            this.pickedDocuments = null;
        } else {
            this.selectedIds = new ArrayList<>(selectedIds);
        }

        notifyDataSetChanged();
    }

    /**
     * No refresh is issued, so the new value only affects holders inflated afterwards in
     * onCreateViewHolder and the big-tile check in updateSwipeState on later binds.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setDocuments(Map<String, DocumentItem> documents) {
        // Re-reading the filter here keeps bindDocument's folder-marker rule in step with the
        // preference at each data load.
        this.filter = DocumentFilter.values()[AppSharedPreferences.getInstance().getIntValue("DOCUMENT_FILTER_ID", DocumentFilter.NOT_ARCHIVED.getCode())];
        this.documents = documents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return documents != null ? documents.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the hashCode of the item at that position, so it follows DocumentItem's
        // hashCode rather than the map key.
        return new ArrayList<>(documents.values()).get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions are logged and mapped to -1, which onCreateViewHolder would treat
        // like any non-header type and inflate as a tile.
        if (position < 0 || position >= getItemCount()) {
            ApiLogger.error(getLogTag(), "Cannot get Item View Type", new IndexOutOfBoundsException(String.format("Position %s is out of bounds", position)));
            return -1;
        } else {
            DocumentItem.ItemType doc = new ArrayList<>(documents.values()).get(position).itemType;

            // 0 for documents, 1 for folders, and 2 for any other item type, which renders as a
            // group header.
            if (doc == DocumentItem.ItemType.DOCUMENT) {
                return 0;
            } else if (doc == DocumentItem.ItemType.FOLDER) {
                return 1;
            } else return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DocumentItem item = new ArrayList<>(documents.values()).get(position);

        // Type 2 holders are the GroupViewHolders built in onCreateViewHolder, titled with
        // item.details.
        if (getItemViewType(position) == 2) {
            ((GroupViewHolder) holder).setTitle(item.details);
        } else {
            // Swipes are switched off on every bind because holders are recycled between folders
            // and documents; only updateSwipeState, run for documents, may turn the right swipe
            // back on, so folders never swipe.
            DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
            ((DocumentViewHolder) holder).swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            ((DocumentViewHolder) holder).swipeLayout.setRightSwipeEnabled(false);
            ((DocumentViewHolder) holder).swipeLayout.setLeftSwipeEnabled(false);
            if (getItemViewType(position) == 1) {
                bindFolder(documentViewHolder, item);
            } else {
                bindDocument(documentViewHolder, item);
                // The status label follows the item's own selected flag, not membership in
                // selectedIds.
                if(item.selected) {
                    ((DocumentViewHolder) holder).statusText.setText(R.string.typePicked);
                }
                else {
                    ((DocumentViewHolder) holder).statusText.setText(R.string.aproshot);
                }
                updateSwipeState((DocumentViewHolder) holder);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_document_group_view, parent, false);
            return new GroupViewHolder(v);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            return new DocumentViewHolder(itemView);
        }
    }

    public int getItemLayoutId() {
        // Example: viewMode 0 inflates listitem_document_gridview_tile;
        // setViewMode(R.layout.listitem_document_gridview_big_tile) inflates that layout and also
        // keeps the right swipe off in updateSwipeState.
        return viewMode == 0 ? R.layout.listitem_document_gridview_tile : viewMode;
    }

    /**
     * Feeds raw touch events into a GestureDetector and turns its callbacks into the empty hook
     * methods below, which the tile's anonymous subclass overrides.
     */
    private class GestureTouchListener implements View.OnTouchListener {
        private final GestureDetector gestureDetector;

        public GestureTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new SwipeGestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns the detector's verdict; because onDown returns true, the down event counts
            // as consumed and the rest of the gesture keeps arriving here.
            return gestureDetector.onTouchEvent(event);
        }

        public void onSingleTap() { // when user taps once on view
        }

        public void onDoubleTap3() { // when user taps twice the view
        }

        public void onLongPress3() { // when user holds a tap for a long time
        }

        public void onSwipeDown() { // when user swipes downwards
        }

        public void onSwipeUp() { // when user swipes upwards
        }

        public void onSwipeLeft() { // when user swipes left
        }

        public void onSwipeRight() { // when user swipes right
        }

        /**
         * Maps SimpleOnGestureListener callbacks onto the outer hooks; only a fling is interpreted
         * further, into one of four swipe directions.
         */
        private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTap3();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets GestureDetector go on to report taps, long
                // presses and flings for the same gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // With either event missing no swipe is reported.
                if (e1 == null || e2 == null)
                    return false;
                try {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();

                    // The larger axis wins, and a swipe needs more than 100 px of travel and more
                    // than 100 px/s of speed on that axis. Example: diffX -150, diffY 30,
                    // velocityX -400 calls onSwipeLeft; diffX 90 calls nothing.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > 100.0F && Math.abs(velocityX) > 100.0F) {
                            if (diffX > 0) {
                                onSwipeRight();
                            } else {
                                onSwipeLeft();
                            }
                        }
                    } else {
                        if (Math.abs(diffY) > 100.0F && Math.abs(velocityY) > 100.0F) {
                            if (diffY > 0) {
                                onSwipeDown();
                            } else {
                                onSwipeUp();
                            }
                        }
                    }
                } catch (Exception exception) {
                    ApiLogger.errorThrowable(getLogTag(), exception);
                }

                // Always false, so the fling is never reported as handled, even when a swipe hook
                // ran.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onLongPress3();
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onSingleTapUp fires on the tap's up event without waiting to rule out a double
                // tap, so onSingleTap also runs for the first tap of a double tap.
                onSingleTap();
                return super.onSingleTapUp(e);
            }
        }
    }

    /**
     * Holds one document or folder tile's views and wires its click and gesture handlers once at
     * creation; each handler looks up the current position at event time, since the holder may
     * since have been rebound to another item.
     */
    class DocumentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        SwipeLayout swipeLayout;
        View selectButton;
        TextView statusText;
        TextView nameText;
        TextView detailText;
        DocumentThumbImageView thumbnailView;
        View selectionBackground;
        ImageView iconView;
        View uploadBadge;
        View folderMarker;
        View selectedMarker;

        public DocumentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            selectButton = itemView.findViewById(R.id.selectButton);
            statusText = itemView.findViewById(R.id.statusText);
            nameText = itemView.findViewById(R.id.nameText);
            thumbnailView = itemView.findViewById(R.id.thumbnailImage);
            detailText = itemView.findViewById(R.id.detailText);
            selectionBackground = itemView.findViewById(R.id.selectionBackground);
            folderMarker = itemView.findViewById(R.id.folderMarker);
            selectedMarker = itemView.findViewById(R.id.selectedMarker);
            // The icon is the thumbnail view's inner image, shared by folder and document binds.
            iconView = thumbnailView.thumbImage;
            uploadBadge = itemView.findViewById(R.id.uploadBadge);
            // The badge background is tinted solid white and made slightly translucent once per
            // holder, not per bind.
            uploadBadge.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            uploadBadge.setAlpha(0.9f);

            // selectedMarker and folderMarker may be absent depending on the inflated layout, so
            // they are null-checked wherever they are used.
            if(selectedMarker != null) {
                selectedMarker.setOnClickListener(v -> {
                    // Positions can be -1 while the holder is unbound, so the range is checked
                    // before the item is looked up.
                    int pos = getBindingAdapterPosition();
                    if (pos < 0 || pos >= documents.size()) {
                        return;
                    }
                    DocumentItem item = new ArrayList<>(documents.values()).get(pos);
                    // Passes the item id, not the key.
                    listener.onItemEdit(item.getId());
                });
            }

            // Reports onItemSelect for items whose own selected flag is set and onItemInfo
            // otherwise, both with the item key; items without a key are ignored.
            selectButton.setOnClickListener((v) -> {
                int pos = getAdapterPosition();
                if (pos >= 0 && pos < documents.size()) {
                    DocumentItem item = new ArrayList<>(documents.values()).get(pos);
                    if (item != null && item.getKey() != null && item.selected) {
                        listener.onItemSelect(item.getKey());
                    } else if (item != null && item.getKey() != null) {
                        listener.onItemInfo(item.getKey());
                    }
                }
            });

            // The anonymous subclass gives meaning to the long-press and single-tap hooks; its
            // other overrides only call the empty base hooks.
            itemView.setOnTouchListener(new GestureTouchListener(itemView.getContext()) {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onLongPress3() {
                    super.onLongPress3();
                    // A long press only starts a selection: while one is active it does nothing.
                    if (selectedIds != null) {
                        return;
                    }
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < documents.size()) {
                        DocumentItem item = new ArrayList<>(documents.values()).get(pos);
                        // Folders, items without an upload status, archived items not yet
                        // PROCESSED and NOT_UPLOADED items can't be selected.
                        if (item.itemType == DocumentItem.ItemType.FOLDER) {
                            return;
                        }

                        if (item.uploadStatus == null) {
                            return;
                        }

                        if (item.archived && !item.uploadStatus.equals(UploadStatus.PROCESSED)) {
                            return;
                        }

                        if (item.uploadStatus.equals(UploadStatus.NOT_UPLOADED)) {
                            return;
                        }

                        // The first toggle creates selectedIds, which switches later single taps
                        // into selection handling; the listener gets the item key.
                        toggleSelection(item, pos);
                        listener.onItemClick(item.getKey());
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onSingleTap() {
                    super.onSingleTap();
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < documents.size()) {
                        DocumentItem item = new ArrayList<>(documents.values()).get(pos);
                        // While selecting, a tap toggles eligible items by the same rules as a
                        // long press, then opens the document by key; the null-status check comes
                        // first, so a folder without a status also stops there.
                        if (selectedIds != null) {
                            if (item.uploadStatus == null) {
                                return;
                            }

                            if (item.archived && !item.uploadStatus.equals(UploadStatus.PROCESSED)) {
                                return;
                            }

                            if (item.uploadStatus.equals(UploadStatus.NOT_UPLOADED)) {
                                return;
                            }

                            if (item.itemType == DocumentItem.ItemType.FOLDER) {
                                return;
                            }

                            toggleSelection(item, pos);
                            listener.onDocumentOpen(item.getKey(), item.extraInfo, item.preloadStatus, 0, item.getCount(), item.name);
                            return;
                        }

                        // Outside an active selection documents open by id: in selection mode they
                        // must first pass the eligibility rules and are toggled before opening,
                        // otherwise any document opens. Group headers do nothing.
                        if (item.itemType == DocumentItem.ItemType.DOCUMENT) {
                            if (selectionMode) {
                                if (item.uploadStatus == null) {
                                    return;
                                }

                                if (item.archived && !item.uploadStatus.equals(UploadStatus.PROCESSED)) {
                                    return;
                                }


                                if (item.uploadStatus.equals(UploadStatus.NOT_UPLOADED)) {
                                    return;
                                }

                                toggleSelection(item, pos);
                                listener.onDocumentOpen(item.getId(), item.extraInfo, item.preloadStatus, 0, item.getCount(), item.name);
                            } else {
                                listener.onDocumentOpen(item.getId(), item.extraInfo, item.preloadStatus, 0, item.getCount(), item.name);
                            }
                        } else if (item.itemType == DocumentItem.ItemType.FOLDER) {
                            listener.onFolderClick(item.getId(), item.name);
                        }
                    }
                }

                @Override
                public void onDoubleTap3() {
                    super.onDoubleTap3();
                }

                @Override
                public void onSwipeDown() {
                    super.onSwipeDown();
                }

                @Override
                public void onSwipeUp() {
                    super.onSwipeUp();
                }

                @Override
                public void onSwipeLeft() {
                    super.onSwipeLeft();
                }

                @Override
                public void onSwipeRight() {
                    super.onSwipeRight();
                }

            });
        }

        /**
         * Creates the selection list on first use and the picked map only in selection mode, then
         * flips the key's membership and mirrors it into pickedDocuments. Only the tapped position
         * is rebound, so other tiles keep their style until their next bind.
         */
        @SuppressLint("NotifyDataSetChanged")
        private void toggleSelection(DocumentItem item, int position) {
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            }

            if (selectionMode && pickedDocuments == null) {
                pickedDocuments = new HashMap<>();
            }

            if (selectedIds.contains(item.getKey())) {
                selectedIds.remove(item.getKey());
                // The picked record is built from the map entry stored under the item's id, while
                // membership is tracked by the item key.
                updatePickedDocument(item.getKey(), documents.get(item.getId()), true);
            } else {
                selectedIds.add(item.getKey());
                updatePickedDocument(item.getKey(), documents.get(item.getId()), false);
            }

            notifyItemChanged(position);
        }

        private void updatePickedDocument(String itemId, DocumentItem item, boolean remove) {
            // Outside selection mode no picked records are kept, which is why pickedDocuments can
            // still be null here.
            if (!selectionMode) {
                return;
            }

            if (remove) {
                pickedDocuments.remove(itemId);
            } else {
                // The record always starts at page 0 and carries the item's count and pagesCount.
                pickedDocuments.put(itemId, new PickedDocument(itemId, item.extraInfo, item.preloadStatus, 0, item.getCount(), item.name, item.pagesCount));
            }
        }
    }

    private void applySelectionStyle(DocumentItem item, DocumentViewHolder holder) {
        int bgColor;
        int textColor;
        int detailTextColor;
        int marker;

        // A tile counts as selected when selectedIds holds its key: it then gets the selected
        // background, white text and the light marker, and otherwise dark card colors and the
        // unselected marker.
        if (selectedIds != null && selectedIds.contains(item.getKey())) {
            bgColor = SolreFenApplication.getAppContext().getResources().getColor(R.color.selected_single_background);
            textColor = Color.WHITE;
            detailTextColor = Color.WHITE;
            marker = R.drawable.multiple_selected_light;
        } else {
            bgColor = SolreFenApplication.getAppContext().getResources().getColor(R.color.cardview_dark_background);
            textColor = SolreFenApplication.getAppContext().getResources().getColor(R.color.text_primary_darker);
            detailTextColor = SolreFenApplication.getAppContext().getResources().getColor(R.color.text_secondary_darker);
            marker = R.drawable.multiple_unselected_dark;
        }

        holder.selectionBackground.setBackgroundColor(bgColor);
        holder.detailText.setTextColor(detailTextColor);
        holder.nameText.setTextColor(textColor);

        if (holder.selectedMarker != null) {
            holder.selectedMarker.setBackgroundResource(marker);
        }
    }

    private void loadThumbnail(DocumentItem item, DocumentViewHolder holder) {
        // The tiles path is stored as the view tag so a recycled holder showing the same document
        // version skips the reload; a different one first resets the icon to the default file icon.
        if (holder.iconView.getTag() == null || !holder.iconView.getTag().toString().equals(item.extraInfo)) {
            holder.iconView.setTag(item.extraInfo);
            holder.iconView.clearColorFilter();
            holder.iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.ic_default_file));
            // The thumbnail is requested by document id and tiles path for the current userId; the
            // default icon stays if no bitmap arrives.
            DocumentManager.getInstance().loadBigThumbnail(item.getId(), item.extraInfo, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap result, Transition<? super Bitmap> transition) {
                    // A holder rebound to another item while loading keeps that item's icon.
                    if (!Objects.equals(holder.iconView.getTag(), item.extraInfo)) return;
                    // The item's count is the document's rotation angle.
                    Bitmap rotatedBitmap = BitmapUtils.rotateBitmap(result, item.getCount());
                    holder.iconView.setImageBitmap(rotatedBitmap);
                }
            }, userId);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindDocument(DocumentViewHolder holder, DocumentItem item) {
        holder.nameText.setText(item.name);

        String detailInfo = item.details;
        holder.detailText.setText(detailInfo);

        // Thumbnail and selection colors are reapplied on every bind because holders are recycled.
        loadThumbnail(item, holder);

        applySelectionStyle(item, holder);

        holder.thumbnailView.setDocumentId(item.getId());

        holder.thumbnailView.setPreloadStatus(item.preloadStatus, 0);

        // The null case is also caught by the final else below; the badge shows for NOT_UPLOADED
        // items and for UPLOADED items whose file type is a document, and is hidden for every
        // other status.
        if (item.uploadStatus == null) {
            holder.uploadBadge.setVisibility(View.GONE);
        }
        if (item.uploadStatus == UploadStatus.NOT_UPLOADED) {
            holder.uploadBadge.setVisibility(View.VISIBLE);
        } else if (item.uploadStatus == UploadStatus.UPLOADED && FileType.isDocument(item.fileType)) {
            holder.uploadBadge.setVisibility(View.VISIBLE);
        } else {
            holder.uploadBadge.setVisibility(View.GONE);
        }

        // Under the ARCHIVED filter the folder marker is left untouched, keeping whatever
        // visibility the inflated or recycled view had; otherwise it follows item.selected.
        if (holder.folderMarker != null && filter != DocumentFilter.ARCHIVED) {
            holder.folderMarker.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        }

        // The selection marker is visible only in adapters built in selection mode.
        if (holder.selectedMarker != null) {
            holder.selectedMarker.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindFolder(DocumentViewHolder holder, DocumentItem item) {
        // Folders never show the upload badge or selection marker, and their icon is a tinted
        // folder resource rather than a thumbnail.
        holder.uploadBadge.setVisibility(View.GONE);

        holder.nameText.setText(item.name);

        String detailInfo = item.details;
        holder.detailText.setText(detailInfo);

        // The folder tint is set on the shared icon view, and loading a document thumbnail clears
        // it.
        holder.iconView.setTag(null);
        holder.iconView.setImageResource(R.drawable.ic_folder);
        holder.iconView.setColorFilter(SolreFenApplication.getAppContext().getResources().getColor(R.color.search_listitem_folder_icon_tint), PorterDuff.Mode.SRC_IN);

        if (holder.selectedMarker != null) {
            holder.selectedMarker.setVisibility(View.GONE);
        }
    }

    public void markUploaded(String documentId) {
        // A missing map is logged and ignored.
        if(this.documents == null) {
            ApiLogger.error(getLogTag(), "Error while updating status to upload", new NullPointerException("Documents list is null"));
            return;
        }

        // Only the first item whose id matches is marked UPLOADED, then all tiles are rebound so
        // the badge updates; with no match nothing changes.
        for (Map.Entry<String, DocumentItem> doc : this.documents.entrySet()) {
            if (doc.getValue().getId().equals(documentId)) {
                doc.getValue().setUploadStatus(UploadStatus.UPLOADED);
                notifyDataSetChanged();
                break;
            }
        }
    }

    private void updateSwipeState(DocumentViewHolder holder) {
        if (userId == null)
            userId = SolreFenApplication.getCurrentProjectId();
        // Checks the archive permission for this user in the current project, or in the default
        // one.
        boolean hasPermission = permission.hasPermission(userId, SolreFenApplication.getInstance().getProjectIdOrDefault());
        // A CURRENT_LAUNCHTYPE preference of 1 marks a picker launch, where swiping stays off.
        boolean isPicker = AppSharedPreferences.getInstance().getIntValue("CURRENT_LAUNCHTYPE", 0) == 1;

        if (hasPermission && !isPicker) {
            // The big tile layout never gets the right swipe, even with permission; other layouts
            // attach the right_isAreadyDownloaded view as the right drag edge on each bind.
            if (getItemLayoutId() != R.layout.listitem_document_gridview_big_tile) {
                holder.swipeLayout.setRightSwipeEnabled(true);
                holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.right_isAreadyDownloaded));
            }
        } else {
            // Disabled explicitly here as well, although onBindViewHolder already turned it off
            // before calling.
            holder.swipeLayout.setRightSwipeEnabled(false);
        }
    }
}
