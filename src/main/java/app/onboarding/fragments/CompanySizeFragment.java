/*
 * Onboarding screen that lists company sizes in a vertical RecyclerView and forwards the user's
 * pick to the presenter shared through the hosting UserOnboardingActivity. The fragment finds the
 * activity on attach. Once its view exists, it registers itself as the presenter's company-size
 * view, builds the adapter, then asks the presenter to show the sizes, which come back through
 * setItems. Clicks flow from the adapter to onItemClick and on to the presenter, and teardown
 * reverses the registration.
 */
package app.onboarding.fragments;

import adapters.CompanySizeAdapter;
import listeners.stats.CompanySizeView;
import app.databinding.RecyclerTextBinding;
import app.fragments.BaseViewFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.onboarding.UserOnboardingActivity;
import com.solrefen.solrefen.features.onboarding.UserOnboardingPresenter;
import com.solrefen.solrefen.utils.ViewUtils;

import java.util.List;

public class CompanySizeFragment extends BaseViewFragment implements CompanySizeAdapter.Callbacks.SizeSelectionListener, CompanySizeView {

    public static CompanySizeFragment newInstance() {
        return new CompanySizeFragment();
    }

    private CompanySizeAdapter adapter;
    private RecyclerTextBinding binding;
    private UserOnboardingPresenter presenter;
    private UserOnboardingActivity activity;

    @Override
    public int getLayoutResId() { return R.layout.recycler_text; }

    @Override
    public View createContentView() { return binding.getRoot(); }

    @Override
    public void setItems(List<String> items, int selectedPosition) {
        // Forwards straight to the adapter, so it only works between setupRecycler in
        // onViewCreated and onDestroyView, where adapter becomes null.
        adapter.setItems(items, selectedPosition);
    }

    @Override
    public void onItemClick(String size, int itemIndex) {
        presenter.selectCompanySize(size, itemIndex);
    }

    // === Private Methods ===

    private void bindPresenter() {
        // Relies on activity being set in onAttach; the presenter is taken from the activity
        // rather than created here.
        presenter = activity.getPresenter();
        presenter.setCompanySizeView(this);
    }

    private void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(SolreFenApplication.getAppContext()));
        adapter = new CompanySizeAdapter(getContext(), this);
        binding.recyclerView.setAdapter(adapter);
    }

    // === String Log Tag ===

    @Override
    public String getFragmentLogTag() { return "CompanySizeFragment"; }

    // === Lifecycles ===

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ViewUtils.findActivity(context, UserOnboardingActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the base call because createContentView returns binding's root.
        binding = RecyclerTextBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        // Unregisters this fragment so the presenter holds no view whose layout is gone.
        presenter.setCompanySizeView(null);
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

        bindPresenter();
        setupRecycler();
        presenter.showCompanySizes();
    }
}
