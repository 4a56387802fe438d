/*
 * Shows a searchable project list, grouped under header rows, where the user ticks projects to
 * sync. Ticks, search text and the confirm tap go to SyncProjectsSelectionFragmentPresenter, which
 * owns the items and calls back into showItems, updateSelectAllButton and toggleMode. The adapter
 * and mode live from onCreate, while the binding and presenter are rebuilt with each view. mode
 * sets the adapter view type, the visible menu action and whether the bottom panel shows.
 */
package com.solrefen.solrefen.sync.ui;

import app.document.model.ShareOptions;

import app.fragments.BaseViewFragment;

import app.databinding.ListPanelBinding;

import watchers.SimpleTextWatcher;

import android.os.Bundle;
import android.text.Editable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectlist.ProjectListAdapter;
import com.solrefen.solrefen.sync.ui.synconboarding.SyncOnboardingDialogFragment;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.List;

@FragmentWithArgs
public class SyncProjectsSelectionFragment extends BaseViewFragment implements ProjectListAdapter.ProjectItemListener, View.OnClickListener {
    /**
     * Created in onViewCreated, so it is null until the view exists; the presenter reads this
     * fragment's onboarding flag and adapter directly.
     */
    SyncProjectsSelectionFragmentPresenter presenter;
    ProjectListAdapter adapter;

    private ListPanelBinding binding;
    private SyncActionListener listener;
    // Adapter view type: 1 while onboarding, otherwise toggled between 2 and 0
    private int mode;

    @Arg
    boolean onboarding;

    @State
    boolean firstDisplay = true;

    @Override
    public int getLayoutResId() {
        return R.layout.list_panel;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    private SyncActionListener getListener() {
        if(getContext() != null && getContext() instanceof SyncActionListener)
            return (SyncActionListener) getContext();
        else
            return null;
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            ViewUtils.hideKeyboard(getContext(), binding.inputText);
        }
    }

    @Override
    public void onProjectChecked(ShareOptions item, boolean isChecked) {
        binding.actionButton.setEnabled(true);

        // A header toggles its whole group, picked by the header's isVisible flag; setAllChecked
        // already refreshes headers and the adapter, so only plain rows need the refresh below.
        if("TYPE_HEADER".equals(item.getVersion())) {
            presenter.setAllChecked(item.isVisible(), isChecked);
        } else
            presenter.setItemChecked(item, isChecked);

        if(!"TYPE_HEADER".equals(item.getVersion())) {
            presenter.refreshHeaders();
            adapter.setProjectsAndRefresh(presenter.getItems());
        }

        notifyOnboarding();
    }

    public interface SyncActionListener {
        void onItemOpened(ShareOptions item);
        void onSelectionCleared();
    }

    @Override
    public void onClick(View v) {
        // The action button confirms the selection: clearSearch saves it and empties the search
        // box.
        if (v.getId() == R.id.action_button) {
            clearSearch();
        }
    }

    /**
     * Mode 2 becomes 0, and any other value, onboarding's 1 included, becomes 2, clearing the
     * presenter's pending ticks when animated; the adapter, menu and footer then follow the
     * returned mode.
     */
    public int toggleMode(boolean withAnimation) {
        if (mode == 2) {
            mode = 0;
        } else {
            mode = 2;
            if(withAnimation)
                presenter.clearSelection();
        }
        if(adapter != null) {
            adapter.setViewType(mode, withAnimation);
        }

        // Forces onCreateMenu to run again so delete and close visibility match the new mode.
        if (getHostActivity() != null) {
            getHostActivity().invalidateOptionsMenu();
        }

        animateFooter();

        return mode;
    }

    /**
     * Slides the bottom panel, using translate_down when entering mode 0 and translate_up
     * otherwise, with the panel's visibility and the list's bottom margin set around the
     * animation.
     */
    private void animateFooter() {
        if(!isViewReady())
            return;

        if (getContext() == null) {
            binding.leftPanel.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(),
                mode == 0 ? R.anim.translate_down : R.anim.translate_up);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.actionButton.setBackgroundResource(R.drawable.button_border_fill_disabled_shape);
                binding.actionButton.setEnabled(false);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)binding.itemList.getLayoutParams();
                // In mode 0 the panel becomes visible before it moves, and the list gets an 83 dp
                // bottom margin so its last rows are not hidden behind it.
                if(mode == 0) {
                    binding.leftPanel.setVisibility(View.VISIBLE);
                    params.setMargins(0, 0, 0,
                            (int)ViewUtils.dpToPx(83.0F));
                } else {
                    params.setMargins(0, 0, 0,
                            (int)ViewUtils.dpToPx(0));
                }
                binding.itemList.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mode == 2)
                    binding.leftPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        binding.leftPanel.startAnimation(animation);
    }

    public void updateSelectAllButton(boolean isEnabled) {
        if(!isViewReady())
            return;

        binding.actionButton.setBackgroundResource(isEnabled?
                R.drawable.button_border_fill_main_shape: R.drawable.button_border_fill_disabled_shape);
        binding.actionButton.setTextColor(getResources().getColor(
                isEnabled? R.color.colorMainContrast: R.color.colorDisabledText));
        binding.actionButton.setEnabled(isEnabled);
    }

    protected void createPresenter() {
        presenter = new SyncProjectsSelectionFragmentPresenter(this);
    }

    protected void clearSearch() {
        binding.actionButton.setEnabled(false);
        resetSelection();
    }

    public void setListener(SyncActionListener listener) {
        this.listener = listener;
    }

    @Override
    public String getFragmentLogTag() {
        return "SyncProjectsSelectionFragment";
    }

    public void updateEmptyState(boolean empty) {
        if(!isViewReady())
            return;

        binding.searchBar.rowLayout.setVisibility(empty? View.VISIBLE: View.GONE);
        binding.itemList.setVisibility(empty? View.GONE: View.VISIBLE);
    }

    /**
     * Receives the presenter's full list, headers included; the adapter's counts come from the
     * totals the presenter set while loading.
     */
    public void showItems(List<ShareOptions> items) {
        // On the first onboarding display every row, headers too, starts unchecked and in the
        // isVisible=false group, so the user opts in from nothing; later reloads keep their ticks.
        if(onboarding && firstDisplay) {
            for(ShareOptions item: items) {
                item.setChecked(false);
                item.setVisible(false);
            }
            firstDisplay = false;
        }
        adapter.setCounts(presenter.getSelectedTotal(), presenter.getUnselectedTotal());
        updateEmptyState(CollectionUtils.isNullOrEmpty(items));
        adapter.setProjectsAndRefresh(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be injected before onboarding is read on the next line.
        FragmentArgs.inject(this);

        // Onboarding starts in mode 1, for which no menu action is shown; otherwise the fragment
        // starts in mode 2.
        mode = (onboarding? 1: 2);

        adapter = new ProjectListAdapter(null,
                this, true, mode);

        adapter.setViewType(mode, true);
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onProjectToggled(ShareOptions item, boolean isDownloaded) {
        if(getListener() != null)
            getListener().onItemOpened(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before anything calls createContentView, which returns its root.
        binding = ListPanelBinding.inflate(inflater, container, false);

        requireActivity().invalidateOptionsMenu();
        // Tied to the view lifecycle and RESUMED state, so the provider is removed automatically
        // when the view is destroyed.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.menu_project, menu);
                // Mode 2 offers delete and mode 0 offers close; in mode 1 neither shows, and both
                // items toggle the mode.
                menu.findItem(R.id.action_delete).setVisible(mode == 2);
                menu.findItem(R.id.action_close).setVisible(mode == 0);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if(menuItem.getItemId() == R.id.action_delete || menuItem.getItemId() == R.id.action_close) {
                    toggleMode(true);
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The presenter must exist before reload, and the adapter must be attached before results
        // arrive through showItems.
        createPresenter();

        binding.itemList.setHasFixedSize(true);
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.itemList.setAdapter(adapter);

        presenter.reload();

        binding.inputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.onSearchKeyChanged(s.toString());
            }
        });

        if(mode == 1) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.inputText.setBackgroundResource(R.drawable.rounded_rectangle_shape_light);
            binding.rightPanel.setBackgroundResource(R.color.colorMainContrast);
        }

        if(onboarding) {
            binding.messageText.setVisibility(View.VISIBLE);
        }

        binding.inputText.setOnFocusChangeListener((v1, hasFocus) -> onFocusChanged(v1, hasFocus));
        setClickListeners();
    }

    private void setClickListeners() {
        binding.actionButton.setOnClickListener(this);
    }

    /**
     * Saves the current ticks through the presenter, then clears the search text; clearing the
     * text also fires the search watcher, so a non-empty previous query triggers a debounced
     * reload.
     */
    public void resetSelection() {
        if(!isViewReady())
            return;

        presenter.applySelection();
        binding.inputText.setText("");

        if(getListener() != null)
            getListener().onSelectionCleared();
    }

    /**
     * In onboarding, enables the parent dialog's Next button only when at least one TYPE_ITEM row
     * is checked; header rows are ignored, so a checked header alone leaves Next disabled.
     */
    private void notifyOnboarding() {
        if(!onboarding)
            return;

        boolean selected = false;
        for(ShareOptions projectOptions: presenter.getItems()) {
            if("TYPE_ITEM".equals(projectOptions.getVersion()) && projectOptions.isChecked()) {
                selected = true;
                break;
            }
        }

        if(getParentFragment() != null && getParentFragment() instanceof SyncOnboardingDialogFragment) {
            ((SyncOnboardingDialogFragment)getParentFragment()).setNextEnabled(selected);
        }
    }
}
