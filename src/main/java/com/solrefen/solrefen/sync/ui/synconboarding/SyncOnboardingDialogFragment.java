/*
 * Shows a three-page sync onboarding dialog that the user cannot cancel, built on a ViewPager that
 * limits swiping. The pager adapter receives this dialog, and pages move it forward through
 * showSecondPage and goToFinalPage. The page-change listener then sets swipe direction, the action
 * button, the footer and the page indicators for the selected page. The binding is inflated before
 * super.onCreateView, so it already exists whenever createContentView is called. close marks
 * onboarding as done in shared preferences before dismissing.
 */
package com.solrefen.solrefen.sync.ui.synconboarding;

import app.document.model.ShareOptions;

import app.databinding.PagerBinding;

import app.onboarding.SyncOnboardingPagerAdapter;

import app.ui.listeners.PageChangeListener;

import app.fragments.BaseDialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragment;
import com.solrefen.solrefen.views.SwipeSwitchableViewPager;
import com.evernote.android.state.State;

@SuppressWarnings("Convert2Lambda")
public class SyncOnboardingDialogFragment extends BaseDialogFragment implements SyncProjectsSelectionFragment.SyncActionListener, View.OnClickListener {
    private PagerBinding binding;
    private SyncOnboardingPagerAdapter pagerAdapter;
    /**
     * Saved and restored by the generated state saver; it is set only in goToFinalPage and not
     * read in this class.
     */
    @State
    boolean finalized = false;

    private void bindListeners() {
        binding.actionButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sync_onboarding_pager;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    public boolean useDefaultTheme() {
        return true;
    }

    /**
     * Index 1 is the second page; the listener then shows the action button and allows only left
     * swipes.
     */
    protected void showSecondPage() {
        binding.pager.setCurrentItem(1);
    }

    /**
     * Sets finalized before changing page, so any state saved after this call records that the
     * final page was reached.
     */
    public void goToFinalPage() {
        finalized = true;
        binding.pager.setCurrentItem(2);
    }

    /**
     * Returns early when detached, because getResources needs an attached context. Otherwise it
     * sets the enabled state, background and text colour together, so the button looks disabled
     * exactly when it is.
     */
    public void setNextEnabled(boolean enabled) {
        if (getContext() == null) return;
        binding.actionButton.setEnabled(enabled);
        binding.actionButton.setBackgroundResource(enabled ? R.drawable.button_primary_background : R.drawable.button_disabled_background);
        binding.actionButton.setTextColor(getResources().getColor(enabled ? R.color.formsreports_white : R.color.signature_save_disabled_text));
    }

    @Override
    public void onSelectionCleared() {
    }

    /**
     * Stores SYNC_ONBOARDING_DONE before dismissing, and refreshes the project list only when the
     * host is HomeActivity.
     */
    public void close() {
        AppSharedPreferences.getInstance().putBoolean("SYNC_ONBOARDING_DONE", true);
        if (getBaseActivity() instanceof HomeActivity) {
            ((HomeActivity) getBaseActivity()).refreshProjectList();
        }
        dismiss();
    }

    @Override
    public void onItemOpened(ShareOptions projectItem) {
        //nothing
    }

    @Override
    public String getLogTag() {
        return "SyncOnboardingDialogFragment";
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        pagerAdapter = new SyncOnboardingPagerAdapter(getChildFragmentManager(), this);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each case sets the whole page-dependent UI, so the result does not depend on
                // which page came before. Position 2 also hides the footer and blocks swiping, so
                // the final page cannot be left by swiping, and it notifies the adapter.
                switch (position) {
                    case 0:
                        binding.pager.setAllowedSwipeDirection(SwipeSwitchableViewPager.AllowedSwipeDirection.all);
                        binding.actionButton.setVisibility(View.GONE);
                        binding.footerLayout.setVisibility(View.VISIBLE);
                        binding.imageOne.setImageResource(R.drawable.sync_page_indicator_selected);
                        binding.imageTwo.setImageResource(R.drawable.sync_page_indicator);
                        break;
                    case 1:
                        binding.pager.setAllowedSwipeDirection(SwipeSwitchableViewPager.AllowedSwipeDirection.left);
                        binding.actionButton.setVisibility(View.VISIBLE);
                        binding.footerLayout.setVisibility(View.VISIBLE);
                        binding.imageOne.setImageResource(R.drawable.sync_page_indicator);
                        binding.imageTwo.setImageResource(R.drawable.sync_page_indicator_selected);
                        break;
                    case 2:
                        binding.pager.setAllowedSwipeDirection(SwipeSwitchableViewPager.AllowedSwipeDirection.none);
                        pagerAdapter.onFinalPageSelected();
                        binding.actionButton.setVisibility(View.GONE);
                        binding.footerLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Back presses and outside touches do not dismiss the dialog, so dismissal has to come
        // from code such as close.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // The listener is set on actionButton, so this advances only when that button carries the
        // sync_switch_sync id; any other id is ignored.
        if (v.getId() == R.id.sync_switch_sync) {
            goToFinalPage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SyncOnboardingDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the root reaches the dialog through createContentView instead.
        binding = PagerBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }
}
