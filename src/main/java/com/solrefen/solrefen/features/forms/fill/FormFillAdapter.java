/*
 * Turns the form held by a FormFillActivity into RecyclerView rows: a status header when the form
 * is finalised, one row per entry of the activity's section list (section headers and form items),
 * a signature title and one row per signature when any exist, and a trailing row. getItemCount and
 * getItemViewType work out every row's kind from the activity's section and signature lists.
 * onCreateViewHolder maps each kind to a holder and layout, and onBindViewHolder maps the position
 * back to a section entry or signature and binds it. A form item's kind comes from its type plus
 * its JSON template, so the number of choices picks an inline or a long widget. Bound section and
 * item views are handed back to the activity through addSectionView and addFormItemView.
 */
package com.solrefen.solrefen.features.forms.fill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DrawingLayoutBinding;
import app.databinding.ItemRowBinding;
import app.databinding.PlainLinearBinding;
import app.databinding.StatusRowsBinding;
import app.formreport.FormFieldType;
import app.viewholders.PlainViewHolder;
import app.forms.dialog.FormViewHolder;
import app.model.FormField;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.forms.fill.formitems.DateFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.EditableFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.FormItemSchema;
import com.solrefen.solrefen.features.forms.fill.formitems.FormSectionView;
import com.solrefen.solrefen.features.forms.fill.formitems.FreeNumberFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.LongFreeTextFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.MultipleChoiceFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.MultipleChoiceLongFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.PredefinedLongFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.PredefinedNumberShortFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.PredefinedTextFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.ShortFreeTextFormItemView;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.models.form.KtFormSection;
import com.solrefen.solrefen.room.models.form.KtSignature;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;

/**
 * Recycler view adapter for the form report, responsible for creating and binding the according
 * view holders and their kinds to the show elements of the report
 *
 * View types: 0 status header, 1 trailing row, 2-11 form items, 20 section header,
 * 30 signature section title, 31 signature
 */
public class FormFillAdapter extends RecyclerView.Adapter {
    /**
     * Source of all row data (sections, signatures, finalised state, ids) and the host passed to
     * bound views. It is read on every count, type and bind call, so its lists must not change
     * without notifying the adapter.
     */
    private FormFillActivity activity;
    /**
     * Whether position 0 is the status header. It is taken once from isFinalised in the
     * constructor and shifts every later position by one.
     */
    private boolean hasHeader;

    /**
     * Basic constructor to wrap filling activity
     *
     * @param activity activity to use for informations
     */
    public FormFillAdapter(FormFillActivity activity) {
        this.activity = activity;
        this.hasHeader = activity.isFinalised();
    }

    /**
     * Picks the form item kind (2 to 11) by parsing the item's JSON template into a FormItemSchema
     * and reading its type code. An unknown code (null from fromCodeString) falls back to 2, the
     * short free text holder. Enum values not handled below log a warning and give -1, which
     * onCreateViewHolder turns into a blank row. The position is only used in the log message.
     */
    private int getFormItemViewType(KtFormItem item, int position) {
        FormItemSchema schema = SolreFenApplication.getInstance().createGsonBuilder().fromJson(item.getTemplate(), FormItemSchema.class);
        FormFieldType type = FormFieldType.fromCodeString(item.getItemType());
        if (type == null)
            return 2;

        switch (type) {
            case FreeText:
                // Free text limits above 1000 characters get the long text holder: maxLength 1000
                // stays 2, and 1001 becomes 3.
                if (schema.maxLength > 1000)
                    return 3;

                return 2;

            case FreeNumber:
                return 4;
            case DateTime:
                return 5;
            case PredefinedString:
                // Fewer than four predefined strings use inline boxes. Three choices give 6, while
                // four choices or a missing choices array give 7, the long choice list.
                if (schema.choices != null && schema.choices.length < 4)
                    return 6;

                return 7;

            case PredefinedNumber:
                // Same split for predefined numbers with a limit of six: five choices give 8, and
                // six or null give 9.
                if (schema.choices != null && schema.choices.length < 6)
                    return 8;

                return 9;

            case MultipleChoice:
                // Multiple choice reads options, not choices. Up to five options show inline
                // checkboxes (10), and more or none use the long picker (11).
                if (schema.options != null && schema.options.length < 6)
                    return 10;

                return 11;

            default:
                ApiLogger.warn(getLogTag(), String.format("Error while getting ViewType of FormItem at position %s for FormItem %s. FormItem Type is %s (%s)", position, item, item.getItemType(), type), new IllegalArgumentException("Unknown or null ItemType"));
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        // With no section list yet the adapter is empty, without even the header or trailing row.
        if (activity.getSections() == null) {
            return 0;
        }

        int sectionCount = activity.getSections().size();
        // One row for the trailing row, plus one for the status header when present.
        int sectionOffset = hasHeader ? 2 : 1;
        int signatureCount = CollectionUtils.isNullOrEmpty(activity.getSignatures()) ? 0 : activity.getSignatures().size();
        // The title row exists only when there is at least one signature.
        int signatureTitle = CollectionUtils.isNullOrEmpty(activity.getSignatures()) ? 0 : 1;

        // Example: 10 section entries, a header and 3 signatures give 10 + 2 + 3 + 1 = 16 rows.
        return sectionCount + // form fields
                sectionOffset + // status header and trailing row
                signatureCount + // Signatures
                signatureTitle; // title of signature section
    }

    /**
     * Resolves a position by checking the fixed rows first. The trailing check must come first:
     * without signatures the last position equals the title position and would otherwise be
     * reported as 30. With a header and S entries the layout is 0 header, 1..S entries, S+1 title,
     * S+2 onward signatures. Without a header everything moves down by one.
     */
    @Override
    public int getItemViewType(int position) {
        // trailing view
        if (position == getItemCount() - 1) {
            return 1;
        }
        // header view
        else if (position == 0 && hasHeader) {
            return 0;
        }
        else if (position == activity.getSections().size() + (hasHeader ? 1 : 0)) {
            return 30;
        }
        else if (position > activity.getSections().size()) {
            // Reached only after the title check, so any position past the entries here is a
            // signature.
            return 31;
        }
        // item view
        else {
            // Section entries are indexed from 0, so the header shifts the position back by one.
            FormField field = activity.getSections().get(hasHeader ? position - 1 : position);
            if (field instanceof KtFormSection) {
                return 20;
            } else if (field instanceof KtFormItem) {
                return getFormItemViewType((KtFormItem) field, position);
            } else {
                // Entries of any other FormField subtype get -1 and therefore the blank default
                // row.
                return -1;
            }
        }
    }

    public String getLogTag() {
        return "FormFillRecyclerViewAdapter";
    }

    /**
     * Sets the activity to use in child views like the binding
     *
     * @param activity activity to use
     */
    public void setActivity(FormFillActivity activity) {
        // Replaces the data source for later binds; hasHeader keeps the value computed in the
        // constructor.
        this.activity = activity;
    }

    /**
     * Re-derives the row kind with getItemViewType for each branch. The trailing row and signature
     * title carry no data, and the header gets the activity's view model. Signatures and section
     * entries are found by subtracting the rows placed before them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // trailing view
        if (getItemViewType(position) == 1) {

        }
        // header view
        else if (getItemViewType(position) == 0 && viewHolder instanceof FormViewHolder) {
            ((FormViewHolder) viewHolder).bind(activity.getViewModel());
        }
        // signature section title
        else if (getItemViewType(position) == 30) {
            // nothing to bind
        }
        // Signatures
        else if (getItemViewType(position) == 31) {
            // Signatures start after the entries, the header if any, and the title row. For
            // example, 5 entries with a header put the first signature at position 7, which gives
            // signaturePos 0.
            int signatureOffset = activity.getSections().size() + (hasHeader ? 1 : 0) + 1;
            int signaturePos = position - signatureOffset;
            // Positions outside the signature list are skipped without binding anything.
            if (signaturePos < 0 || signaturePos > activity.getSignatures().size() - 1) {
                return;
            }

            // The last signature is flagged so its holder adds extra bottom padding.
            KtSignature signature = activity.getSignatures().get(signaturePos);
            ((SignatureViewHolder) viewHolder).bind(signature, signaturePos == (activity.getSignatures().size() - 1));
        }
        // item views
        else {
            // Uses the same index mapping as getItemViewType, so the entry bound matches the kind
            // created for it.
            int positionOffset = hasHeader ? 1 : 0;
            int itemPosition = position - positionOffset;
            FormField field = activity.getSections().get(itemPosition);
            if (field instanceof KtFormSection) {
                if (viewHolder instanceof FormSectionView) {
                    // sections of a finalised form are always expanded
                    if (activity.isFinalised()){
                        ((KtFormSection) field).setCollapsed(false);
                    }

                    FormSectionView sectionView = (FormSectionView) viewHolder;
                    // The section view gets the activity and its list index, and is then
                    // registered with the activity.
                    sectionView.bindSection((KtFormSection) field, activity, itemPosition);
                    activity.addSectionView(sectionView);
                } else {
                    ApiLogger.errorThrowable(getLogTag(), new IllegalStateException(String.format("Trying to bind FormSectionHeader %s to non FormSectionHeaderView ViewHolder %s at position %s", field, viewHolder, itemPosition)));
                }

            } else if (field instanceof KtFormItem) {
                if (viewHolder instanceof EditableFormItemView) {
                    EditableFormItemView itemView = (EditableFormItemView)viewHolder;
                    // Items are editable only while the form is not finalised. The holder also
                    // gets the meeting and project ids, the activity, its list index and the
                    // fragment manager.
                    itemView.bind((KtFormItem) field, activity.getMeetingId(), activity.getProjectIdValue(), !activity.isFinalised(), activity, itemPosition, activity.getSupportFragmentManager());
                    // Registered with the activity before its indicator is enabled.
                    activity.addFormItemView(itemView);
                    itemView.enableIndicator();
                } else {
                    ApiLogger.errorThrowable(getLogTag(), new IllegalStateException(String.format("Trying to bind FormSectionHeader %s to non FormSectionHeaderView ViewHolder %s at position %s", field, viewHolder, itemPosition)));
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final RecyclerView.ViewHolder viewHolder;

        // Read for each holder created, so the layout follows the activity's finalised state at
        // creation time.
        boolean isFinalised = activity.isFinalised();

        // finalised forms use the read-only layout R.layout.form_item_read_only for every form item
        switch (viewType) {
            case 1:
                // The trailing row is a plain inflated layout while editing and a fixed 300 px
                // empty spacer when finalised.
                if (!isFinalised){
                    viewHolder = new PlainViewHolder(PlainLinearBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false).getRoot());
                } else{
                    ViewGroup.LayoutParams spaceViewWrapper = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
                    View spaceView = new View(viewGroup.getContext());
                    spaceView.setLayoutParams(spaceViewWrapper);
                    viewHolder = new PlainViewHolder(spaceView);
                }

                break;
            case 31:
                SignatureViewHolder signatureViewHolder = new SignatureViewHolder(viewGroup, DrawingLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
                // Signature holders report view and edit requests straight to the activity, which
                // serves as their SignatureListener.
                signatureViewHolder.setListener(activity);
                viewHolder = signatureViewHolder;
                break;
            case 0:
                viewHolder = new FormViewHolder(StatusRowsBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
                break;
            case 20:
                viewHolder = new FormSectionView(ItemRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
                break;
            case 30:
                // The title row inflates its own fixed layout and is never bound with data.
                viewHolder = new FormFillFooterViewHolder(viewGroup);
                break;

            case 10:
                viewHolder = new MultipleChoiceFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(!isFinalised ? R.layout.form_item_multiple_choice : R.layout.form_item_read_only, viewGroup, false));
                break;

            case 11:
                viewHolder = new MultipleChoiceLongFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(!isFinalised ? R.layout.form_item_long_choice : R.layout.form_item_read_only, viewGroup, false));
                break;

            case 5:
                viewHolder = new DateFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(!isFinalised ? R.layout.form_item_date : R.layout.form_item_read_only, viewGroup, false));
                break;

            case 3:
                viewHolder = new LongFreeTextFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(isFinalised ? R.layout.form_item_read_only : R.layout.form_item_long_text, viewGroup, false));
                break;

            case 2:
                viewHolder = new ShortFreeTextFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(isFinalised ? R.layout.form_item_read_only : R.layout.form_item_short_text, viewGroup, false));
                break;

            case 6:
                viewHolder = new PredefinedTextFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(!isFinalised ? R.layout.form_item_text_boxes : R.layout.form_item_read_only, viewGroup, false));
                break;

            case 7:
                viewHolder = new PredefinedLongFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(isFinalised ? R.layout.form_item_read_only : R.layout.form_item_long_choice, viewGroup, false));
                break;

            case 4:
                // Free numbers reuse the short text layout while editing.
                viewHolder = new FreeNumberFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(isFinalised ? R.layout.form_item_read_only : R.layout.form_item_short_text, viewGroup, false));
                break;
            case 8:
                viewHolder = new PredefinedNumberShortFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(!isFinalised ? R.layout.form_item_number_boxes : R.layout.form_item_read_only, viewGroup, false));
                break;
            case 9:
                // Builds the same holder class with the same layouts as kind 7; only the kind
                // number differs.
                viewHolder = isFinalised
                        ? new PredefinedLongFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.form_item_read_only, viewGroup, false))
                        : new PredefinedLongFormItemView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.form_item_long_choice, viewGroup, false));
                break;


            default:
                // Unknown kinds, including -1 from failed type lookups, get an empty 200 px row
                // instead of failing.
                ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                View view = new View(viewGroup.getContext());
                view.setLayoutParams(layoutParams);
                viewHolder = new PlainViewHolder(view);
                break;
        }
        return viewHolder;
    }
}
