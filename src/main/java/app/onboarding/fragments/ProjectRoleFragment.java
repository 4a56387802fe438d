/*
 * Onboarding screen that lists project roles in a vertical RecyclerView and sends the chosen role
 * and its position to the presenter shared through UserOnboardingActivity. It follows an attach,
 * register, build-adapter, then show sequence. The activity is found in onAttach; onViewCreated
 * registers this fragment as the project-role view and creates the adapter, and the roles come
 * back through setItems. onDestroyView drops the adapter and the presenter registration.
 */
package app.onboarding.fragments;

import adapters.ProjectRoleAdapter;
import listeners.stats.ProjectRoleView;
import app.databinding.ListItemBinding;
import app.fragments.BaseViewFragment;
import app.model2.UserInfo;
import app.model2.UserInfo.UserRole;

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

public class ProjectRoleFragment extends BaseViewFragment implements ProjectRoleAdapter.RoleCallbacks.RoleSelectionListener, ProjectRoleView {

    public static ProjectRoleFragment newInstance() {
        return new ProjectRoleFragment();
    }

    private ProjectRoleAdapter adapter;
    private ListItemBinding binding;
    private UserOnboardingPresenter presenter;
    private UserOnboardingActivity activity;

    @Override
    public int getLayoutResId() { return R.layout.list_item; }

    @Override
    public View createContentView() { return binding.getRoot(); }

    @Override
    public void setItems(List<UserInfo> items, int selectedPosition) {
        // Needs the adapter created by setupRecycler; a call after onDestroyView would hit a null
        // adapter.
        adapter.setItems(items, selectedPosition);
    }

    @Override
    public void onItemClick(UserRole role, int itemIndex) {
        presenter.selectProjectRole(role, itemIndex);
    }

    // === Private Methods ===

    private void bindPresenter() {
        presenter = activity.getPresenter();
        presenter.setProjectRoleView(this);
    }

    private void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(SolreFenApplication.getAppContext()));
        adapter = new ProjectRoleAdapter(getContext(), this);
        binding.recyclerView.setAdapter(adapter);
    }

    // === String Log Tag ===

    @Override
    public String getFragmentLogTag() { return "ProjectRoleFragment"; }

    // === Lifecycles ===

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the onboarding activity so bindPresenter can fetch its presenter later in
        // onViewCreated.
        activity = ViewUtils.findActivity(context, UserOnboardingActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the base call because createContentView returns binding's root.
        binding = ListItemBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        // Clears this fragment from the presenter so it stops receiving role lists for a view that
        // is gone.
        presenter.setProjectRoleView(null);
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
        // setupRecycler runs before showProjectRoles so that setItems has an adapter to fill if
        // the presenter answers right away.
        setupRecycler();
        presenter.showProjectRoles();
    }
}
