/*
 * Lists form templates for the form wizard and hands the tapped one to the host activity. The list
 * comes from FormTemplateRepository; it is loaded by type at construction and replaced by
 * filterTemplates. Each row shows a template's subject. A tap turns the row's current position
 * back into an index into the same list before calling selectTemplate.
 */
package app.ui.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormWizardPagerActivity;
import com.solrefen.solrefen.repository.ktrepositories.FormTemplateRepository;
import com.solrefen.solrefen.room.models.form.KtFormTemplate;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.List;

public class FormTemplateAdapter extends RecyclerView.Adapter<FormTemplateAdapter.FormTemplateViewHolder>
{

    protected FormWizardPagerActivity activity;
    private List<KtFormTemplate> templates;

    public FormTemplateAdapter(FormWizardPagerActivity activity, int type)
    {
        super();
        this.activity = activity;

        FormTemplateRepository formTemplateRepository = new FormTemplateRepository();
        // The repository returns the list directly, so the rows exist before the adapter is
        // attached.
        this.templates = formTemplateRepository.getTemplatesByType(type);

    }

    @Override
    public int getItemCount()
    {
        return templates.size();
    }

    /**
     * Replaces the whole list with the search result for the query, type and active filters;
     * notifyDataSetChanged then rebinds every row.
     */
    public void filterTemplates(String query, int type,  List<ChoiceModel> activeFilters) {
        FormTemplateRepository formTemplateRepository = new FormTemplateRepository();
        this.templates = formTemplateRepository.searchTemplates(query, type, activeFilters);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FormTemplateViewHolder holder, final int position)
    {
        holder.titleView.setText(templates.get(position).getSubject());
    }

    @Override
    public FormTemplateViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_forms_wizard_template_item, parent, false);
        FormTemplateViewHolder formTemplateViewHolder = new FormTemplateViewHolder(itemLayout);
        // The listener is attached once per holder, not on each bind. It reads the holder's
        // position only when tapped, so it stays correct after the holder is recycled for another
        // row.
        itemLayout.setOnClickListener((view) -> FormTemplateAdapter.this.onTemplateClick(formTemplateViewHolder, view));

        return formTemplateViewHolder;
    }

    private void onTemplateClick(FormTemplateViewHolder holder, View view)
    {
        int position = holder.getAdapterPosition();
        // NO_POSITION occurs when the holder's row was removed or a data change is still pending;
        // the tap is ignored in that case.
        if (position == RecyclerView.NO_POSITION)
        {
            return;
        }
        activity.selectTemplate(templates.get(position));
    }

    //----------------------------------------------------------------------------------------------------------------
    // View Holder
    //----------------------------------------------------------------------------------------------------------------

    public static class FormTemplateViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout itemLayout;
        public TextView titleView;

        /**
         * Caches the title view so that binding does not search the layout each time.
         */
        public FormTemplateViewHolder(RelativeLayout itemLayout)
        {
            super(itemLayout);
            this.itemLayout = itemLayout;
            titleView = itemLayout.findViewById(R.id.forms_wizard_entry_title);
        }
    }
}
