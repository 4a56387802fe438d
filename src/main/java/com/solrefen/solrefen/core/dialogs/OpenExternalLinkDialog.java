/*
 * Confirms opening an external link. The second button stores the checkbox choice under a
 * preference key, hands the URL to the host and closes, while the first button only closes. The
 * URL is set by the one-argument constructor and carried across recreation through StateSaver in
 * onSaveInstanceState and onCreate.
 */
package com.solrefen.solrefen.core.dialogs;

import app.databinding.ScrollCheckBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragments.BaseDialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

public class OpenExternalLinkDialog extends BaseDialogFragment {
    /**
     * Stays empty when the dialog is created through the no-argument constructor, until restored
     * state or the other constructor sets it.
     */
    @State
    String clickedUrl = "";
    private ScrollCheckBinding binding;

    public OpenExternalLinkDialog() {
    }

    public OpenExternalLinkDialog(String clickedUrl) {
        this.clickedUrl = clickedUrl;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.scroll_check;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    public void onCancelButtonClicked() {
        // Closes without touching the preference, so cancelling never records the checkbox state.
        this.dismiss();
    }

    public void openLink() {
        AppSharedPreferences.getInstance().putBoolean("NOT_SHOW_EXTERNAL_LINK_DIALOG", binding.checkBox.isChecked());
        if (getListener() != null) {
            getListener().onLinkSelected(clickedUrl);
        }
        this.dismiss();
    }

    @Override
    public String getLogTag() {
        return "ArchiveListDialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView because createContentView returns binding.getRoot().
        this.binding = ScrollCheckBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The method references route clicks to openLink and onCancelButtonClicked, which can also
        // be called directly.
        binding.secondButton.setOnClickListener(this::onOpenClicked);
        binding.firstButton.setOnClickListener(this::onCancelClicked);
    }

    private void onOpenClicked(View view) {
        openLink();
    }

    private void onCancelClicked(View view) {
        onCancelButtonClicked();
    }

    private LinkDialogListener getListener() {
        // Treats the host context itself as the listener whenever a context is present; with no
        // context it returns null, and openLink skips the callback.
        return getContext() != null ? (LinkDialogListener) getContext() : null;
    }

    public interface LinkDialogListener {
        void onLinkSelected(String clickedUrl);
    }
}
