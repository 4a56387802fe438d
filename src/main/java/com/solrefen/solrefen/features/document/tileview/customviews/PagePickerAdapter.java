/*
 * Supplies one "Page N" row for each of count pages in a page picker. The selected row is drawn in
 * the primary colour and the rest in grey. A tap on a row reports its zero-based position to the
 * OnPageClickListener given at construction.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;

public class PagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected String logTag = "PagePickerAdapter";

    private PagePickerAdapter.OnPageClickListener listener;
    int count;
    /**
     * This is the zero-based index of the highlighted row. It is set only in the constructor, so
     * the highlight does not follow taps unless a new adapter is created.
     */
    private int selectedPosition;

    public PagePickerAdapter(OnPageClickListener listener, int count,  int selected) {
        this.listener = listener;
        this.count = count;
        this.selectedPosition = selected;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        PagePickerAdapter.PageViewHolder holder = (PagePickerAdapter.PageViewHolder) vh;

        // Labels are 1-based: position 0 shows the page string followed by " 1".
        String pageLabel = SolreFenApplication.getAppContext().getResources().getString(R.string.page)+" "+(position+1);
        holder.label.setText(pageLabel);
        // The colour is set in both branches because a recycled holder would otherwise keep the
        // highlight from an earlier binding.
        int textColor = (position == this.selectedPosition) ?
                SolreFenApplication.getAppContext().getResources().getColor(R.color.colorPrimary) : SolreFenApplication.getAppContext().getResources().getColor(R.color.text_grey_500_87alpha);
        holder.label.setTextColor(textColor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.layout_page_picker_item, parent, false);

        return new PagePickerAdapter.PageViewHolder(itemView);
    }

    /**
     * This is a non-static inner class so the click handler can reach the enclosing adapter's
     * listener.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        private final View rowView;
        private final TextView label;

        public PageViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.row_title);
            rowView = itemView.findViewById(R.id.row_item_view);
            // The click listener sits on the row_item_view child rather than on itemView, so only
            // that child's area reacts to taps.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION while the layout is updating, and such
                    // clicks are ignored.
                    int pagePosition = getAdapterPosition();
                    if (pagePosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PagePickerAdapter.this.listener.onPageClick(pagePosition);
                }
            });
        }
    }

    public interface OnPageClickListener {
        void onPageClick(int pagePosition);
    }
}
