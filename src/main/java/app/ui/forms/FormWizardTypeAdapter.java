/*
 * Shows one wizard row per RiskCategory constant, with its icon, label and entry count, and
 * reports a tap on a non-empty category to the host FormWizardPagerActivity. Each row's position
 * is also the category code looked up in bind. onTemplateNameEntered receives that position
 * together with the category's localized label.
 */
package app.ui.forms;

import app.formreport.RiskCategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormWizardPagerActivity;

public class FormWizardTypeAdapter extends RecyclerView.Adapter<FormWizardTypeAdapter.FormWizardTypeViewHolder>
{
    protected FormWizardPagerActivity activity;

    public FormWizardTypeAdapter(FormWizardPagerActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        // The row count follows the enum, so adding a RiskCategory constant adds a row.
        return RiskCategory.values().length;
    }

    @Override
    public void onBindViewHolder(FormWizardTypeViewHolder holder, int position)
    {
        holder.bind(position);
    }

    @Override
    public FormWizardTypeViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_forms_wizard_types_item, parent, false);
        return new FormWizardTypeViewHolder(itemLayout);
    }

    /**
     * Not static, so holders can reach the adapter's activity for strings and callbacks.
     */
    public class FormWizardTypeViewHolder extends RecyclerView.ViewHolder
    {
        protected ImageView imageView;
        protected TextView titleView;
        protected TextView countView;
        protected View container;

        public FormWizardTypeViewHolder(LinearLayout itemLayout)
        {
            super(itemLayout);
            imageView = itemLayout.findViewById(R.id.forms_wizard_entry_image);
            titleView = itemLayout.findViewById(R.id.forms_wizard_entry_title);
            countView = itemLayout.findViewById(R.id.forms_wizard_entry_count);
            container = itemLayout.findViewById(R.id.forms_wizard_entry_container);
        }

        private void onTypeClick(int position, RiskCategory type, View view)
        {
            // The label resource is resolved to a string here, at tap time, through the activity.
            activity.onTemplateNameEntered(position, activity.getString(RiskCategory.getLabelResource(type)));
        }

        public void bind(int position)
        {
            // The row position is used directly as the category code.
            RiskCategory type = RiskCategory.fromCode(position);

            imageView.setImageResource(RiskCategory.getIconResource(type));
            titleView.setText(RiskCategory.getLabelResource(type));

            // countEntries runs on every bind, so the count is recomputed whenever a row scrolls
            // back into view.
            int entriesCount = type.countEntries();

            // The count is passed both as the plural quantity and as the format argument; for
            // example, 3 entries selects the plural form for 3 and fills 3 into it.
            countView.setText(activity.getPluralStringSafe(R.plurals.form_wizard_types_count, entriesCount, entriesCount));
            // Empty categories get no click listener. A listener set on a recycled view by
            // an earlier bind is cleared.
            if(entriesCount > 0) {
                container.setOnClickListener(view -> onTypeClick(position, type, view));
            } else {
                container.setOnClickListener(null);
            }
        }
    }

}
