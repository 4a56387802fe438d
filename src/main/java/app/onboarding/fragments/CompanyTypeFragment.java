/*
 * Onboarding screen that shows company types in a grid and reports the chosen type, or the
 * any-type choice from an underlined link, to the presenter shared through UserOnboardingActivity.
 * After the activity is found on attach, onViewCreated registers the fragment with the presenter,
 * creates the adapter and asks the presenter for the types. Only then does it build the grid,
 * because the grid's span layout depends on the adapter's item count at that moment. Selections
 * from the adapter and from the link both end in presenter.selectProfession.
 */
package app.onboarding.fragments;

import adapters.CompanyTypeAdapter;
import listeners.stats.CompanyTypeView;
import app.databinding.ListWithLabelsBinding;
import app.fragments.BaseViewFragment;
import app.model2.CompanyInfo;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.onboarding.UserOnboardingActivity;
import com.solrefen.solrefen.features.onboarding.UserOnboardingPresenter;
import com.solrefen.solrefen.utils.ViewUtils;

import java.util.List;

public class CompanyTypeFragment extends BaseViewFragment implements CompanyTypeAdapter.TypeCallbacks.TypeSelectionListener, CompanyTypeView, View.OnClickListener {

    public static CompanyTypeFragment newInstance() {
        return new CompanyTypeFragment();
    }

    private CompanyTypeAdapter adapter;
    private ListWithLabelsBinding binding;
    private UserOnboardingPresenter presenter;
    private UserOnboardingActivity activity;

    @Override
    public int getLayoutResId() { return R.layout.list_with_labels; }

    @Override
    public View createContentView() { return binding.getRoot(); }

    @Override
    public void setItems(List<CompanyInfo> items, int selectedPosition) {
        adapter.setItems(items, selectedPosition);
    }

    @Override
    public void onItemClick(CompanyInfo.CompanyType type, int itemIndex) {
        presenter.selectProfession(type, itemIndex);
    }

    void selectAnyType() {
        // The link is not a grid row, so -1 is passed instead of a row position.
        presenter.selectProfession(CompanyInfo.CompanyType.ANY, -1);
    }

    // === Handle Listeners ===

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.list_link_text:
                selectAnyType();
                break;
        }
    }

    // === Private Methods ===

    private GridLayoutManager createGridLayoutManager(final Context context, final int spanCount, final int itemCount, int orientation, boolean reverseLayout) {
        // With no remainder every row is full, so a plain grid with spanCount columns is enough.
        final int rm = itemCount % spanCount;
        if (rm == 0)
            return new GridLayoutManager(context, spanCount, orientation, reverseLayout);
        final int heightInItems = itemCount / spanCount + 1;
        // Doubles the spans so that items in full rows take 2 spans each, while items in the last
        // row can take other widths.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2 * spanCount, orientation, reverseLayout);
        // Items of the incomplete last row get wider spans
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with spanCount 3 and itemCount 8: rm is 2 and there are 3 rows over 6
                // spans. Positions 0 to 5 get 2. Position 6 starts the last row and position 7 is
                // the last item, so both get 3 and together fill the row. With spanCount 2 and
                // itemCount 5, rm is 1 and position 4 takes all 4 spans.
                if (position / spanCount < heightInItems - 1 || (position % spanCount != 0 && position != itemCount - 1))
                    return 2;
                return rm == 1? 2 * spanCount : 3;
            }
        });
        return layoutManager;
    }

    private void setupAdapter() {
        adapter = new CompanyTypeAdapter(getContext(), this);
    }

    private void bindPresenter() {
        presenter = activity.getPresenter();
        presenter.setProfessionView(this);
    }

    private void setupRecycler() {
        int columns = getResources().getInteger(R.integer.profession_columns);
        // The item count is read once here, so the span layout reflects only what the adapter
        // holds at this point.
        binding.recyclerView.setLayoutManager(createGridLayoutManager(getContext(), columns, adapter.getItemCount(), GridLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupClickListener() {
        binding.textView1.setOnClickListener(this);
    }

    // === String Log Tag ===

    @Override
    public String getFragmentLogTag() { return "CompanyTypeFragment"; }

    // === Lifecycles ===

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ViewUtils.findActivity(context, UserOnboardingActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListWithLabelsBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        presenter.setProfessionView(null);
        presenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds the underline flag while keeping the view's existing paint flags.
        binding.textView1.setPaintFlags(binding.textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        bindPresenter();
        setupAdapter();
        presenter.showProfessions();
        setupRecycler();
        setupClickListener();
    }
}
