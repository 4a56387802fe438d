/*
 * Binds participants to rows that show name, email and a read-only preview of the stored
 * signature, and turns a row tap into a signature request. Only ParticipantItemViewModel items
 * with status 0 are shown, and every other row is collapsed to GONE. A tap passes the row's
 * position and its signaturePointString to the listener, which is the owning
 * MeetingSignaturesFragment. When a meetingId is set, an access check runs before the request is
 * passed on.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.signatures;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.access.UncachedAccessRightChecker;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantItemViewModel;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;
import com.solrefen.solrefen.utils.PointTransforms;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.DrawingView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class SignatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setItems and may become null, which getItemCount treats as empty.
     */
    private List<ParticipantViewModel> items = new ArrayList<>();

    public interface OnSignatureRequestListener{
        void onSignatureRequested(int position, String initString);
    }

    private final OnSignatureRequestListener listener;

    private final String meetingId;

    private final MeetingSignaturesFragment fragment;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setItems(List<ParticipantViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class SignatureViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView emailView;
        DrawingView signatureView;
        public SignatureViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.signature_item_container);
            titleView = view.findViewById(R.id.participant_title);
            emailView = view.findViewById(R.id.email);
            signatureView = view.findViewById(R.id.signature_drawing_view);
            view.setOnClickListener(v -> {
                onItemClick(view, v);
            });
        }

        private void onItemClick(View view, View v){
            // A tap during a layout change can arrive with no position; it is ignored so that
            // items.get is never called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (meetingId != null) {
                // A new checker is built on each tap; when access is denied, a long Snackbar built
                // from two string resources is shown instead of the dialog.
                if(new UncachedAccessRightChecker().canAddItem(meetingId)) {
                    listener.onSignatureRequested(getAdapterPosition(), ((ParticipantItemViewModel) items.get(getAdapterPosition())).signaturePointString);
                } else {
                    String value = fragment.getString(R.string.access_value_presence_of_user);
                    Snackbar.make(view, fragment.getString(R.string.access_temp_insufficient, value), Snackbar.LENGTH_LONG).show();
                }
            } else {
                // Without a meetingId no check is made and the request always goes through.
                listener.onSignatureRequested(getAdapterPosition(), ((ParticipantItemViewModel) items.get(getAdapterPosition())).signaturePointString);
            }
        }
    }

    /**
     * The fragment serves both as the tap listener and as the source of strings for the Snackbar.
     */
    public SignatureAdapter(MeetingSignaturesFragment fragment, String meetingId) {
        this.listener = fragment;
        this.meetingId = meetingId;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, a ParticipantItemViewModel with status 1, or any other item type, takes the
        // else branch and is hidden.
        if (items.get(position) instanceof ParticipantItemViewModel && ((ParticipantItemViewModel)items.get(position)).getStatus() == 0) {
            SignatureViewHolder signatureViewHolder = (SignatureViewHolder) holder;

            signatureViewHolder.container.setVisibility(View.VISIBLE);
            signatureViewHolder.titleView.setVisibility(View.VISIBLE);
            signatureViewHolder.emailView.setVisibility(View.VISIBLE);
            signatureViewHolder.signatureView.setVisibility(View.VISIBLE);

            ParticipantItemViewModel item = (ParticipantItemViewModel) items.get(position);

            signatureViewHolder.titleView.setText(item.getTitle());
            signatureViewHolder.emailView.setText(item.getEmail());
            // The list preview never accepts touches; drawing happens only in the dialog.
            signatureViewHolder.signatureView.setDrawingEnabled(false);
            signatureViewHolder.signatureView.setUpDrawing();
            // Holders are recycled, so clearing first keeps a previous participant's strokes from
            // showing on a row whose signature string is null or empty.
            signatureViewHolder.signatureView.clear();
            if (!StringUtils.isNullOrEmpty(item.signaturePointString)) {
                signatureViewHolder.signatureView.setUpInitData(PointTransforms.parsePoints(item.signaturePointString));
            }
        } else {
            SignatureViewHolder signatureViewHolder = (SignatureViewHolder) holder;

            signatureViewHolder.container.setVisibility(View.GONE);
            signatureViewHolder.titleView.setVisibility(View.GONE);
            signatureViewHolder.emailView.setVisibility(View.GONE);
            signatureViewHolder.signatureView.setVisibility(View.GONE);
            signatureViewHolder.signatureView.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored; hiding is decided at bind time
        // instead.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_signature, parent, false);
        return new SignatureViewHolder(view);
    }
}
