/*
 * Shows a form's report documents in a RecyclerView split into two sections: the first item sits
 * under an "in report" header, and the remaining items sit under a "previous version" header. Rows
 * mix headers and items, so getItemViewType and ItemViewHolder.bindPosition map each adapter
 * position either to a header or to an index into items. Tapping an item opens DocumentActivity
 * through the owning fragment, which must still be running, for the first item's id at the tapped
 * version. setItems replaces the whole list and redraws every row.
 */
package app.formreport;

import app.model.Document;
import app.ui.holder.PositionViewHolder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.DocumentActivity;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtVersion;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import java.util.List;

public class FormReportListAdapter extends RecyclerView.Adapter
{
    private FormReportListFragment fragment;
    private List<Document> items;

    public FormReportListAdapter(FormReportListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The first item's id is the one opened on every tap, whichever row was tapped. Returns null
     * when the list is null or empty.
     */
    private String getFirstItemContent() {
        if (CollectionUtils.isNullOrEmpty(items)) {
            return null;
        }

        return items.get(0).getId();
    }

    private void startDocumentActivity(String documentId, int index) {
        // Skips the launch when the fragment is gone or no longer running, since its context and
        // startActivity are both needed.
        if (fragment == null || !fragment.isRunning())
            return;

        Intent intent = new Intent(fragment.getContext(), DocumentActivity.class);
        intent.putExtra("DocumentId", documentId);
        intent.putExtra("versionNumber", index);
        intent.putExtra("launchType", fragment.launchType);
        intent.putExtra("DocumentLaunchOrigin", "form reports");

        fragment.startActivity(intent);
    }

    @Override
    public int getItemCount() {

        int count = CollectionUtils.sizeOrDefault(items, 0);

        if (count == 0) {
            return 0;
        }

        // a single entry only gets the "in report" header
        if (count == 1)
            return 2;

        // headers for the current report and for the previous versions
        return count + 2;
    }

    /**
     * With three items the rows are: header, item 0, header, item 1, item 2. Position 2 counts as
     * a header even with a single item, but getItemCount is then 2, so that position is never
     * requested.
     */
    @Override
    public int getItemViewType(int position) {

        // positions 0 and 2 are section headers
        return position == 0 || position == 2 ? 0 : 1;
    }

    /**
     * Null is allowed and shows zero rows. notifyDataSetChanged rebinds every row instead of
     * animating individual changes.
     */
    public void setItems(List<Document> items) {

        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Both holder classes extend PositionViewHolder, so binding is delegated to the holder along
     * with the raw adapter position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PositionViewHolder) holder).bindPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        // View type 0 is a section header; any other type is an item row.
        if (viewType==0)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_report_list_section, parent, false);
            return new HeaderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_report_list_item, parent, false);
        return new ItemViewHolder(view);
    }


    public class HeaderViewHolder extends PositionViewHolder
    {
        TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.inReportHeaderTextView);
        }

        @Override
        public void bindPosition(int position)
        {
            if (titleView != null)
            {
                // Position 0 is the "in report" header; the only other header position is 2.
                titleView.setText(position == 0 ? R.string.in_report : R.string.previous_version);
            }
        }
    }

    public class ItemViewHolder extends PositionViewHolder {
        AppCompatImageView statusIcon;
        TextView titleView;
        TextView authorView;
        TextView dateView;
        TextView versionView;

        public ItemViewHolder(View view) {
            super(view);

            statusIcon = view.findViewById(R.id.imgReportItemStatus);
            titleView = view.findViewById(R.id.txtReportTitle);
            authorView = view.findViewById(R.id.txtReportAuthor);
            dateView = view.findViewById(R.id.txtReportDate);
            versionView = view.findViewById(R.id.txtReportVersion);
        }

        /**
         * Resets every view because holders are recycled: a holder that last showed the loading
         * spinner must have its animation stopped and its hidden views shown again.
         */
        private void bindEntry(Document entry, int position)
        {

            statusIcon.clearAnimation();
            statusIcon.setVisibility(View.GONE);

            titleView.setText(entry.getSubject());

            authorView.setVisibility(View.VISIBLE);
            authorView.setText(entry.getAuthorName());

            dateView.setVisibility(View.VISIBLE);
            dateView.setText(DateTimeUtils.formatDate(entry.getDate(), "MMM dd, yyyy, HH:mm"));

            versionView.setVisibility(View.VISIBLE);

            // The top item is labelled with the item count, and later items with their zero-based
            // version index plus one; with three items, the first reads V3. Every item after the
            // first must be a KtVersion for this cast to succeed.
            int versionLabel = position == 0 ? CollectionUtils.sizeOrDefault(items, 0) : ((KtVersion) entry).getVersionIndexValue() + 1;
            versionView.setText("V" + versionLabel);

            itemView.setOnClickListener(v -> onEntryClicked(entry, v));
        }

        private void showLoading()
        {
            statusIcon.setVisibility(View.VISIBLE);

            // The spin starts only once, so rebinding a holder that is already spinning does not
            // restart it. It turns once per second, without end, around a point 10 dp in from the
            // view's top-left corner.
            if (statusIcon.getAnimation() == null) {
                Animation animation = new RotateAnimation(
                        0.0f,
                        360.0f,
                        ViewUtils.dpToPx(10.0f),
                        ViewUtils.dpToPx(10.0f));

                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setDuration(1000);
                statusIcon.startAnimation(animation);
            }

            titleView.setText(R.string.creating_preview);

            authorView.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);
            versionView.setVisibility(View.GONE);

            // A row whose preview is still being created cannot be opened.
            itemView.setOnClickListener(null);
        }

        private void onEntryClicked(Document entry, View view) {

            // A KtDocument opens at the last index, items.size() - 1, while a version opens at its
            // own version index.
            int index = entry instanceof KtDocument ? items.size() - 1 : ((KtVersion) entry).getVersionIndexValue();

            startDocumentActivity(getFirstItemContent(), index);
        }

        @Override
        public void bindPosition(int position)
        {

            if (statusIcon == null)
                return;

            if (position < 0 || position >= getItemCount())
                return;

            // skip the header rows above this position
            int index = position - (position <= 2 ? 1 : 2);

            // Position 1 maps to index 0, and positions 3 and above map to position minus 2.
            // Header positions never arrive here because they are bound by HeaderViewHolder.
            Document entry = items.get(index);

            if (entry == null)
                return;

            // A KtDocument with zero or fewer pages is shown as a loading row instead of its
            // details.
            if (entry instanceof KtDocument && ((KtDocument) entry).getPagesCountValue() <= 0) {
                showLoading();
                return;
            }

            bindEntry(entry, index);
        }
    }
}
