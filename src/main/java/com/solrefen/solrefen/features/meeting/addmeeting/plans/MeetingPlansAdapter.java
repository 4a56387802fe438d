/*
 * Binds the meeting's document view models into grid cells that show a name, a summary, an
 * archived badge, a thumbnail and a pick button. The list is held by reference, so it is the same
 * object the caller last passed. A tap on the pick button hands the item at the holder's current
 * position to the OnDocumentClickListener. Thumbnails come through DocumentManager, and the image
 * view's tag records which tile path the cell expects, so recycled cells neither reload needlessly
 * nor show a stale bitmap.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.plans;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DocumentManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.customviews.DocumentThumbImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class MeetingPlansAdapter extends RecyclerView.Adapter<MeetingPlansAdapter.PlanViewHolder> {
    private List<com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel> items;
    private OnDocumentClickListener listener;
    private String projectId;

    public MeetingPlansAdapter(List<com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel> items, OnDocumentClickListener listener, String projectId) {
        this.items = items;
        this.listener = listener;
        this.projectId = projectId;
    }


    /**
     * Replaces the list reference instead of copying it, then redraws every cell. A null list is
     * allowed and counts as zero items.
     */
    public void updateItems(List<com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingPlansAdapter.PlanViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_plan, parent, false);
        return new PlanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingPlansAdapter.PlanViewHolder holder, final int position) {
        com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel currentDocument = items.get(position);

        holder.nameView.setText(currentDocument.name);

        String description = currentDocument.description;
        holder.descriptionView.setText(description);

        loadThumbnail(currentDocument, holder);

        holder.thumbView.setDocumentId(currentDocument.entityId);
        holder.thumbView.setPreloadStatus(currentDocument.preloadStatus, 0);

        // findViewById may have returned null for the badge, so a missing view is skipped.
        if (holder.archivedBadge != null) {
            holder.archivedBadge.setVisibility(currentDocument.isArchived ? View.VISIBLE : View.GONE);
        }

        // Report documents get no pick button, so they cannot be handed to the listener from this
        // list.
        holder.pickButton.setVisibility(currentDocument.isReportDocument ? View.GONE : View.VISIBLE);

    }

    private void loadThumbnail(com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel plan, final com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingPlansAdapter.PlanViewHolder holder) {

        // the tag holds the tile path already loaded into this image view
        if (holder.imageView.getTag() == null || !holder.imageView.getTag().toString().equals(plan.tilePath)) {
            // A null tilePath stores a null tag, so the next bind of the same item starts a load
            // again.
            holder.imageView.setTag(plan.tilePath);

            // The callback writes into the holder's view only if it still shows this tile path
            // when loading finishes.
            final String tilePath = plan.tilePath;
            // Example: a cell bound to tile A is rebound to tile B before A finishes. The tag now
            // holds B, so A's bitmap is dropped and only B's is shown.
            DocumentManager.getInstance().loadSmallThumbnail(plan.entityId, plan.tilePath, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    Object tag = holder.imageView.getTag();
                    if (tag != null && tag.toString().equals(tilePath)) {
                        holder.imageView.setImageBitmap(bitmap);
                    }
                }
            }, projectId);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnDocumentClickListener {
        public void onDocumentClick(com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel doc);
    }

    /**
     * Looks up its views once per inflated cell. The item view itself is made non-clickable, so
     * only the pick button reacts to taps.
     */
    class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descriptionView;
        ImageView imageView;
        View archivedBadge;
        View pickButton;

        DocumentThumbImageView thumbView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            itemView.setFocusableInTouchMode(false);
            itemView.setClickable(false);

            nameView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.subtitle);
            thumbView = itemView.findViewById(R.id.thumbnail);
            imageView = thumbView.thumbImage;
            archivedBadge = itemView.findViewById(R.id.badge_archived);
            pickButton = itemView.findViewById(R.id.button_pick);

            imageView = thumbView.thumbImage;

            // The item is resolved from the adapter position at tap time, not at bind time, so it
            // follows moves and list replacements.
            pickButton.setOnClickListener(it -> {
                listener.onDocumentClick(items.get(PlanViewHolder.this.getAdapterPosition()));
            });

            // Visible by default; onBindViewHolder then hides it for report documents.
            pickButton.setVisibility(View.VISIBLE);
        }
    }
}
