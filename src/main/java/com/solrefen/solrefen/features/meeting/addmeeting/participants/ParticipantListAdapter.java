/*
 * Binds a flat list of header rows (type 0) and participant rows (type 1) to a RecyclerView; each
 * header shows a count of the rows in its group. Dragging a row moves it in the list, lowers the
 * old header's count, raises the new one's and gives the row its new header's access level. Swipes
 * only report the row and its header to the listener. Status radio taps and drag releases write
 * into the models and hand the whole list to AdapterListener.onParticipantsChanged. The two rights
 * given at construction decide whether drag handles work and how high a row may be moved.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import touch.DragStartListener;
import touch.Swipeable;
import touch.TouchableViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticipantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Swipeable {
    protected String logTag = "ParticipantListAdapter";

    private final AdapterListener listener;
    /**
     * Decides whether drag handles are shown and whether touching one starts a drag.
     */
    private final boolean accessRights;
    private final boolean adminRights;
    private final DragStartListener dragStarter;
    private final Context context;

    private List<ParticipantViewModel> participants = new ArrayList<>();
    /**
     * False only while onBindViewHolder checks a radio button, so the status listener ignores
     * those programmatic changes.
     */
    private boolean isBinding = true;

    public ParticipantListAdapter(Context context, List<ParticipantViewModel> models, boolean accessRights, boolean adminRights, DragStartListener dragStarter, AdapterListener listener) {
        this.context = context;
        // Keeps the given reference, which may be null, whereas setParticipants makes a copy.
        participants = models;
        this.accessRights = accessRights;
        this.adminRights = adminRights;
        this.dragStarter = dragStarter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, as the fragment passes at first, shows as empty.
        if (participants == null) {
            return 0;
        }
        return participants.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (participants.get(position).getType() == 0) {
            return 0;
        } else if (participants.get(position).getType() == 1) {
            return 1;
        }
        return -1;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Example: with admin rights min is 1, so a row may land at position 2 or lower. Without
        // them, headers at 0 and 4 make min 4, so only positions 5 onward accept the row. When
        // there is no header from index 2 on, min falls back to 1.
        int min = adminRights ? 1 : findNextHeaderPosition();
        if (toPosition > min) {
            // The count of the header the row is leaving is lowered before the move, while
            // fromPosition still points at the row.
            int fromHeader = findHeaderPosition(fromPosition);
            ParticipantHeaderViewModel fromHeaderModel = (ParticipantHeaderViewModel) participants.get(fromHeader);
            fromHeaderModel.reduceCount();
            notifyItemChanged(fromHeader);

            // Adjacent swaps shift every row in between by one step; moving 2 to 5 puts that row
            // at 5 and the former rows 3 to 5 at 2 to 4.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(participants, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(participants, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);

            // Searched after the move, so it finds the header now above the row; that header gains
            // one in its count, and the row takes the access level mapped from that header's type.
            int positionHeader = findHeaderPosition(toPosition);
            ParticipantHeaderViewModel headerModel = (ParticipantHeaderViewModel) participants.get(positionHeader);
            headerModel.addCount();
            ((ParticipantItemViewModel) participants.get(toPosition)).setAccessRightLevel(ParticipantHeaderViewModel.getAccessRightFromHeaderType(headerModel.getHeaderType()));
            notifyItemChanged(positionHeader);
        }

        // Returns true even when the move is refused, in which case the list is unchanged.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The row stays in the list; only its position and its header's position are reported.
        int header = findHeaderPosition(position);
        listener.onItemPositionChanged(position, header);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ParticipantHeaderViewModel model = (ParticipantHeaderViewModel) participants.get(position);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // A header whose title is T and whose count is 3 reads T (3).
            String title = model.getTitle() + " (" + model.getCount() + ")";
            headerViewHolder.titleView.setText(title);
        } else if (holder instanceof ItemViewHolder) {
            ParticipantItemViewModel model = (ParticipantItemViewModel) participants.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.titleView.setText(model.getTitle() + ", " + model.getEmail());
            isBinding = false;
            // Statuses 0, 1 and 2 check pending, accepted and declined; any other value leaves the
            // radio group as the recycled holder had it.
            switch (model.getStatus()) {
                case 0:
                    itemViewHolder.pendingButton.setChecked(true);
                    break;
                case 1:
                    itemViewHolder.acceptedButton.setChecked(true);
                    break;
                case 2:
                    itemViewHolder.declinedButton.setChecked(true);
                    break;
            }
            isBinding = true;
            // The handle shows only for a draggable model when access rights are granted, the same
            // test the handle's touch listener applies.
            itemViewHolder.dragHandle.setVisibility(model.isDraggable() && accessRights ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Walks upward, starting from the row above the given position, to the nearest header; returns
     * -1 if there is none above.
     */
    private int findHeaderPosition(int fromPosition) {
        for (int i = fromPosition - 1; i >= 0; i--) {
            if (participants.get(i).getType() == 0) {
                return i;
            }
        }
        return -1;
    }

    private int findNextHeaderPosition() {
        // Starts at index 2, so entries 0 and 1 are never matched, and returns the first header
        // after that; headers at 0 and 4 give 4.
        for (int i = 2; i < participants.size(); i++) {
            if (participants.get(i).getType() == 0) {
                return i;
            }
        }
        return 1;
    }

    private int getItemLayoutRes() {
        return R.layout.item_participant;
    }

    private int getHeaderLayoutRes() {
        return R.layout.item_participant_header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayoutRes(), parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void setParticipants(List<ParticipantViewModel> models) {
        // Copies into a new ArrayList; moves and status edits then act on this copy, which is the
        // list onParticipantsChanged hands out.
        this.participants = new ArrayList<>(models);
    }

    public interface AdapterListener {
        void onItemClicked(int position);

        void onParticipantsChanged(List<ParticipantViewModel> models);

        void onItemPositionChanged(int position, int header);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements TouchableViewHolder {
        TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textView);
            // Sets a fixed string at once; onBindViewHolder later replaces it with the model's
            // title and count.
            titleView.setText(R.string.participant_list_header);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no
                    // current position.
                    listener.onItemClicked(getAdapterPosition());
                }
            });
        }

        public void onItemSelected() {
        }

        public void onItemClear() {
        }

        @Override
        public boolean isDragEnabled() {
            return false;
        }

        @Override
        public boolean isSwipeEnabled() {
            return false;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements TouchableViewHolder {
        TextView titleView;
        ImageView dragHandle;
        RadioGroup statusGroup;
        RadioButton pendingButton;
        RadioButton acceptedButton;
        RadioButton declinedButton;

        public ItemViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            dragHandle = itemView.findViewById(R.id.dragHandle);
            statusGroup = itemView.findViewById(R.id.status);
            pendingButton = itemView.findViewById(R.id.pending);
            acceptedButton = itemView.findViewById(R.id.accepted);
            declinedButton = itemView.findViewById(R.id.declined);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(getAdapterPosition());
                }
            });

            dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Ignores touches on a holder that has no adapter position.
                    if (getAdapterPosition() > -1) {
                        // A press starts the drag through the fragment's ItemTouchHelper; a
                        // release reports the list in the order onItemMove has left it.
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            if (participants.get(getAdapterPosition()).isDraggable() && accessRights) {
                                dragStarter.onStartDrag(ItemViewHolder.this);
                            }
                        } else if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                            listener.onParticipantsChanged(participants);
                        }
                    }
                    // Returns true for every handle touch, consuming it.
                    return true;
                }
            });

            statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Ignores checks made by onBindViewHolder; only user taps write the status (0
                    // pending, 1 accepted, 2 declined) and report the list.
                    if (isBinding) {
                        switch (checkedId) {
                            case R.id.pending:
                                ((ParticipantItemViewModel) participants.get(getAdapterPosition())).setStatus(0);
                                break;
                            case R.id.accepted:
                                ((ParticipantItemViewModel) participants.get(getAdapterPosition())).setStatus(1);
                                break;
                            case R.id.declined:
                                ((ParticipantItemViewModel) participants.get(getAdapterPosition())).setStatus(2);
                                break;
                        }
                        listener.onParticipantsChanged(participants);
                    }
                }
            });
        }

        /**
         * Highlights the row only when its model is draggable; onItemClear resets the background
         * to transparent.
         */
        public void onItemSelected() {
            if (participants.get(getAdapterPosition()).isDraggable()) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.item_selection_background));
            }
        }

        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            // Clearing the highlight also reports the current list to the listener.
            listener.onParticipantsChanged(participants);
        }

        @Override
        public boolean isDragEnabled() {
            // Checks for -1 before indexing; this test ignores accessRights, which only the handle
            // checks.
            return getAdapterPosition() >= 0 && participants.get(getAdapterPosition()).isDraggable();
        }

        @Override
        public boolean isSwipeEnabled() {
            // Swiping follows the same rule as dragging.
            return isDragEnabled();
        }
    }
}
