/*
 * Intro page of the sync onboarding: a tap on its next button asks the owning
 * SyncOnboardingDialogFragment to show the second page. Until setDialog supplies that dialog, taps
 * do nothing.
 */
package com.solrefen.solrefen.sync.ui.synconboarding;

import app.fragments.BaseViewFragment;

import app.databinding.ScrollButtonBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrefen.solrefen.R;

public class SyncOnboardingIntroFragment extends BaseViewFragment implements View.OnClickListener {
    private ScrollButtonBinding binding;
    /**
     * A plain field that is not saved, so after recreation it stays null until setDialog is called
     * again.
     */
    private SyncOnboardingDialogFragment dialog;

    @Override
    public int getLayoutResId() {
        return R.layout.sync_onboarding_intro;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    public void onNextRequested() {
        if (dialog != null) {
            dialog.showSecondPage();
        }
    }

    /**
     * showSecondPage is protected but reachable from here because both classes share a package.
     */
    public void setDialog(SyncOnboardingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public String getFragmentLogTag() {
        return "SyncOnboardingIntroFragment";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sync_onboarding_next) {
            onNextRequested();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreateView, so createContentView can return its root.
        binding = ScrollButtonBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener goes on the action button, but onClick only acts when the id is
        // sync_onboarding_next.
        binding.actionButton.setOnClickListener(this);
    }
}
