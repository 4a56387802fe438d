/*
 * Hosts the report list: it owns one FormReportListAdapter and shows it in a vertical RecyclerView
 * from the recycler_list layout. The launchType argument is filled from the fragment's arguments
 * in onCreate, and the adapter forwards it when it opens a document. updateContent is the entry
 * point for new data. It hands the model's drawings to the adapter and switches between the list
 * and the listHeader view when there is nothing to show.
 */
package app.formreport;

import app.databinding.RecyclerListBinding;
import app.fragments.BaseViewFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormViewModel;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class FormReportListFragment extends BaseViewFragment {

    private RecyclerListBinding binding;


    /**
     * Stays -1 until FragmentArgs.inject runs in onCreate.
     */
    @Arg
    public int launchType = -1;

    FormReportListAdapter adapter = new FormReportListAdapter(this);

    @Override
    public int getLayoutResId() {
        return R.layout.recycler_list;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }


    /**
     * The adapter is updated first, so it holds the new data even if the views are not yet bound.
     * A null model or an empty drawings list hides the list and shows listHeader instead.
     */
    public void updateContent(FormViewModel model)
    {

        adapter.setItems(model == null ? null : model.drawings);

        if (binding.recyclerView == null || binding.listHeader == null)
            return;

        if (model == null || (CollectionUtils.isNullOrEmpty(model.drawings) && binding.recyclerView != null)) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.listHeader.setVisibility(View.VISIBLE);
        } else {
            if (binding.recyclerView != null)
            {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.listHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getFragmentLogTag() {
        return "FormReportListFragment";
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentArgs.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // createContentView returns this binding's root, so the binding must be inflated before
        // the superclass call.
        binding = RecyclerListBinding.inflate(inflater, container, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
