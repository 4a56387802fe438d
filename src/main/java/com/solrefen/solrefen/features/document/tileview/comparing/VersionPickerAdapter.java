/*
 * Lists the versions of a page as rows with a date, a title and a radio button, and reports the
 * tapped row's pageNumber to a VersionSelectedListener. VersionPickerPopup builds it with a sorted
 * copy of the versions and the currently selected page number.
 */
package com.solrefen.solrefen.features.document.tileview.comparing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.DateTimeUtils;
import app.document.model2.ComparePageModel;

import java.util.List;

public class VersionPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected String TAG = VersionPickerAdapter.class.getSimpleName();
    List<ComparePageModel> versions;
    private VersionSelectedListener listener;
    /**
     * Holds a page number, which is compared with each row's pageNumber to check its radio button;
     * it is not a row position.
     */
    private int selectedIndex;

    public VersionPickerAdapter(VersionSelectedListener listener, List<ComparePageModel> versions, int selectedIndex) {
        this.listener = listener;
        this.versions = versions;
        this.selectedIndex = selectedIndex;


    }

    @Override
    public int getItemCount() {
        // A null list gives an empty picker rather than an error.
        return versions == null ? 0 : versions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ComparePageModel comparePageModel = versions.get(position);
        VersionViewHolder holder = (VersionViewHolder) viewHolder;
        holder.dateText.setText(DateTimeUtils.formatDate(comparePageModel.date, "MMM dd, yyyy, HH:mm"));
        String label = SolreFenApplication.getAppContext().getString(R.string.Version);
        // Row 0 is titled original; other rows use pageNumber plus one, so pageNumber 3 with label
        // Final shows Version 4 | Final. Because the popup sorts with NumberComparator, row 0 is
        // the first model in that order.
        String versionTitle = position == 0 ? SolreFenApplication.getAppContext().getString(R.string.original) : label + " " + (comparePageModel.pageNumber + 1);
        versionTitle = versionTitle + " | " + comparePageModel.label;
        holder.labelText.setText(versionTitle);
        // Rows whose pageNumber equals selectedIndex are checked, and no row is checked if none
        // matches.
        holder.radioButton.setChecked(comparePageModel.pageNumber == this.selectedIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compare_page_version_item, parent, false);
        return new VersionViewHolder(v);
    }

    public interface VersionSelectedListener {
        void onVersionSelected(int selectedIndex);
    }

    /**
     * Binds the row's child views once and sets a click listener that reads the row position when
     * the row is tapped.
     */
    public class VersionViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView labelText;
        private final RadioButton radioButton;
        private final View itemContainer;

        public VersionViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.versionDate);
            labelText = itemView.findViewById(R.id.versionLabel);
            radioButton = itemView.findViewById(R.id.versionRadioButton);
            itemContainer = itemView.findViewById(R.id.versionPickerItemContainer);
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows later changes to the list.
                    // It is NO_POSITION (-1) during a pending layout, and such clicks are ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Sends the pageNumber, not the row position; the compare view stores it as
                    // its left or right index.
                    listener.onVersionSelected(versions.get(pos).pageNumber);
                }
            });
        }

    }
}
