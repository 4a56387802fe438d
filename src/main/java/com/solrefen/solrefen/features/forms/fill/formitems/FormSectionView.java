/*
 * Header row for a form section in the fill list: bindSection stores the section, sets visibility
 * and margin, then fills the title, description, counters and collapse chevron. The counters scan
 * the entries that follow the header in the activity's section list, one entry per item of the
 * section. Tapping the header flips the section's collapsed flag and asks the activity to refresh,
 * and the item rows then hide through their own visibility checks.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import app.databinding.ItemRowBinding;
import app.model.FormField;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.models.form.KtFormSection;

import java.util.List;

public class FormSectionView extends BaseFormItemView {

    private KtFormSection section;
    private final ItemRowBinding binding;
    public FormSectionView(ItemRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    protected void toggleCollapsed() {
        this.section.setCollapsed(!this.section.isCollapsed());
        this.activity.refreshSections();
    }

    public void updateItemCounts() {
        if (this.activity == null || this.section == null) {
            return;
        }
        List<FormField> sections = this.activity.getSections();
        int totalCount = 0,
            filledCount = 0,
            notConformCount = 0;
        // The section's items directly follow its header in the list
        for (int i = position + 1; i < sections.size() && i < position + (section.getItems() != null ? section.getItems().size() : 0) + 1; i++  ) {
            // Only visible KtFormItem entries count. A header at position 4 with 3 items scans
            // entries 5 to 7, stopping early at the end of the list. filledCount counts the items
            // for which isUnanswered() is true.
            if (sections.get(i) instanceof KtFormItem) {
                KtFormItem item = (KtFormItem) sections.get(i);
                if (item.isVisible()) {
                    totalCount++;
                    if(item.isUnanswered()) filledCount++;
                    if(!item.isConform()) notConformCount++;
                }
            }
        }

        // Shows the filled label followed by "x/y"; the text is green when the two counts match,
        // including 0/0, and orange otherwise.
        binding.textView2.setText(String.format("%s %s/%s", getContext().getString(R.string.filled), filledCount, totalCount));
        binding.textView2.setTextColor(ContextCompat.getColor(getContext(), filledCount == totalCount
                ? R.color.solrefen_green
                : R.color.solrefen_orange));
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
        if (notConformCount == 0) {
            binding.includedRow.container.setVisibility(View.INVISIBLE);
        } else {
            binding.includedRow.container.setVisibility(View.VISIBLE);
            binding.includedRow.label.setText(String.valueOf(notConformCount));
        }
    }

    private void onHeaderClick(View view) {
        this.toggleCollapsed();
    }


    /**
     * Hidden headers and headers of finalised forms get no top margin; the cast needs the row to
     * sit in a RecyclerView.
     */
    @Override
    public void updateVisibility() {
        super.updateVisibility();
        int margin = 0;
        if (this.isItemVisible() && !this.activity.isFinalised()) {
            margin = this.activity.getDimensionSafe(R.dimen.common_spacing_large);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
    }

    /**
     * A header shows only when its field is visible and at least one item of the section is
     * visible; a null item list counts as none.
     */
    @Override
    protected boolean isItemVisible() {
        boolean hasVisibleItems = false;
        if (this.section.getItems() != null) {
            for (KtFormItem item : this.section.getItems()) {
                if (item.isVisible()) {
                    hasVisibleItems = true;
                    break;
                }
            }
        }
        return super.isItemVisible() && hasVisibleItems;
    }

    /**
     * The section must be stored before updateVisibility, which reads it. Unique sections hide the
     * header content and return before any text, counters or click handling are set.
     */
    public void bindSection(KtFormSection section,
                            FormFillActivity activity,
                            int position) {
        super.bindItem(section, activity, position);
        this.section = section;
        this.updateVisibility();
        if (section.isUnique()) {
            binding.container.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(section.getTitle())) {
            binding.textView3.setText(section.getTitle());
        } else {
            // Without a title, the code is parsed as an integer into the chapter_title format; a
            // non-numeric or null code leaves the title empty.
            String t = "";
            try {
                t = String.format(getContext().getString(R.string.chapter_title), Integer.parseInt(section.getCode()));
            } catch (NumberFormatException | NullPointerException e) {

            }
            binding.textView3.setText(t);
        }

        if (TextUtils.isEmpty(section.getDescription())) {
            binding.textView1.setVisibility(View.GONE);
        } else {
            binding.textView1.setVisibility(View.VISIBLE);
            binding.textView1.setText(section.getDescription());
        }
        this.updateItemCounts();

        // Finalised forms show a divider instead of the chevron; otherwise the chevron points
        // right when the section is collapsed.
        if (activity.isFinalised()) {
            binding.imageView.setVisibility(View.GONE);
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.imageView.setVisibility(View.VISIBLE);
            binding.imageView.setBackgroundResource(section.isCollapsed() ? R.drawable.ic_chevron_right_grey : R.drawable.ic_opened_chevron);
            binding.divider.setVisibility(View.GONE);
        }
        binding.container.setOnClickListener(this::onHeaderClick);
    }
}
