/*
 * Form wizard page that lists risk categories. Once its view exists, it finds the recycler and
 * gives it a vertical linear layout and a FormWizardTypeAdapter bound to the host
 * FormWizardPagerActivity.
 */
package app.ui.forms;

import app.fragments.BaseLayoutFragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormWizardPagerActivity;

public class FormWizardTypesFragment extends BaseLayoutFragment
{
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private FormWizardPagerActivity activity;

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_forms_types;
    }

    @Override
    public View createContentView()
    {
        return null;
    }

    @Override
    public String getFragmentLogTag()
    {
        return getClass().getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the host is any other activity.
        activity = (FormWizardPagerActivity) getHostActivity();

        // The recycler is looked up through the activity rather than through the fragment's view
        // argument.
        recyclerView = activity.findViewById(R.id.forms_wizard_types_recycler);
        // Declares that the recycler's size may change with its content.
        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FormWizardTypeAdapter(activity);
        recyclerView.setAdapter(adapter);
    }
}
