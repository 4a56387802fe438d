/*
 * Shows a list of group-and-sort entries, where each row has a formatted property label and a
 * two-button radio group for ascending or descending order. Drag and swipe gestures arrive through
 * the Swipeable callbacks. A move swaps two entries and reports the whole reordered list, and a
 * dismiss removes one entry and reports its old position. A radio change is passed to the
 * SortListener with the row's adapter position, and the adapter's own entry is left unchanged.
 * setSorts works on a private copy of the caller's list.
 */
package com.solrefen.solrefen.features.report.template.groupandsorttab;

import formatting.LabelFormatter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import touch.DragStartListener;
import touch.Swipeable;
import dragging.DragViewHolder;

public class GroupAndSortAdapter
        extends RecyclerView.Adapter<DragViewHolder>
        implements Swipeable {

    /**
     * The adapter's own copy made by setSorts; onItemMove and onItemDismiss change this list, not
     * the caller's.
     */
    protected List<KtReportGroupAndSort> sorts = new ArrayList<>();
    private final SortListener listener;
    private final DragStartListener fragmentListener;
    LabelFormatter labelFormatter;

    public interface SortListener {
        void onItemRemoved(int position);

        void onSortDirectionChanged(int position, boolean isAscending);

        /**
         * Receives the adapter's live list, not a copy, so later swaps show up in the same object.
         */
        void onSortOrderChanged(@NonNull List<KtReportGroupAndSort> ktReportTableHeaders);
    }

    public GroupAndSortAdapter(DragStartListener fragmentListener, SortListener listener) {
        this.fragmentListener = fragmentListener;
        this.listener = listener;
        labelFormatter = new LabelFormatter();
    }

    @NonNull
    @Override
    public DragViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_group_sort_item, parent, false);
        return new SortViewHolder(view, fragmentListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DragViewHolder baseHolder, int position) {
        SortViewHolder holder = (SortViewHolder) baseHolder;
        KtReportGroupAndSort sort = sorts.get(position);
        holder.label.setText(labelFormatter.formatLabel(sort.getPropertyName()));
        // Child 0 is ascending and child 1 descending, the same mapping onRadioChecked uses. When
        // setChecked changes the state, it fires the holder's listener, so a bind can also report
        // the direction.
        int radioIndex = sort.isAscendingValue() ? 0 : 1;
        ((RadioButton) holder.radioGroup.getChildAt(radioIndex)).setChecked(true);
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // For example, [A, B, C] moved from 0 to 1 becomes [B, A, C], and the full list is
        // reported after each move.
        Collections.swap(sorts, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        notifySortsChanged();
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Later entries shift down, so removing position 1 from [A, B, C] leaves [A, C] and the
        // listener gets 1.
        sorts.remove(position);
        // Rebinds every row so that each shifted row shows the entry now at its position.
        notifyDataSetChanged();
        dispatchItemRemoved(position);

    }

    protected void notifySortsChanged() {
        listener.onSortOrderChanged(sorts);
    }

    protected void dispatchItemRemoved(int position) {
        listener.onItemRemoved(position);
    }

    public void setSorts(List<KtReportGroupAndSort> sorts) {
        this.sorts = new ArrayList<>(sorts);
        notifyDataSetChanged();
    }

    public class SortViewHolder extends DragViewHolder {
        TextView label;
        RadioGroup radioGroup;

        public SortViewHolder(@NonNull View itemView, DragStartListener dragStartListener) {
            super(itemView, dragStartListener);
            label = itemView.findViewById(R.id.captionText);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            // One listener per radio child; radioIndex captures the loop index because the lambda
            // needs an effectively final value.
            for (int i = 0; i < radioGroup.getChildCount(); ++i) {
                int radioIndex = i;
                ((RadioButton) radioGroup.getChildAt(i)).setOnCheckedChangeListener(
                        (buttonView, isChecked) ->
                                onRadioChecked(radioIndex, buttonView, isChecked));
            }
        }

        private void onRadioChecked(int radioIndex, CompoundButton buttonView, boolean isChecked) {
            // Switching buttons also fires for the button being unchecked, and only the newly
            // checked one is reported.
            if (!isChecked) return;
            // Read when the click happens, because holders are reused for different rows.
            int position = getAdapterPosition();
            listener.onSortDirectionChanged(position, radioIndex == 0);
        }
    }
}
