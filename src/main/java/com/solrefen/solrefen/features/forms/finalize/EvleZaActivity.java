/*
 * Runs a form-finalizing screen in one content frame, swapping main, preview, send and progress
 * fragments and sending toolbar, back and error events to whichever fragment is shown. onCreate
 * copies the intent extras into fields before calling super.onCreate, and createPresenter passes
 * formId and projectId to the presenter. The presenter drives submission and preview loading and
 * calls back into the public methods here, which look up the current fragment by container id and
 * forward to it. The error and isLoading flags and the ids are kept across recreation by the
 * generated state saver, and isLoading makes onPresenterReady start the preview loader again.
 */
package com.solrefen.solrefen.features.forms.finalize;

import app.fragments.BasePresenterActivity;
import app.fragments.StatefulPresenter;

import evleza.EvleZaMainFragment;
import evleza.EvleZaMainFragmentBuilder;
import evleza.EvleZaPreviewFragmentBuilder;

import app.databinding.ToolbarFrameBinding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.action.FormReportAction;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;

import java.util.List;

public class EvleZaActivity extends BasePresenterActivity {
    /**
     * Filled from the "extra_note_id" extra and passed to every fragment builder and to the
     * presenter.
     */
    @State String formId;
    @State int launchType = 0;
    /**
     * True from the moment a preview is requested until onPreviewLoaded runs, or until
     * ensureConnected fails in showPreviewFragment; onPresenterReady reads it to reload after
     * recreation.
     */
    @State boolean isLoading = false;
    /**
     * Null until createPresenter runs; finish returns early while it is null.
     */
    protected EvleZaActivityPresenter presenter6;
    EvleZaProgressFragment.ProgressCompleteListener progressListener;

    /**
     * Turns the toolbar to the danger color and lets back leave the progress screen.
     */
    @State protected boolean error = false;
    @State protected String gbTaskId;
    @State protected boolean isFormWithSignature = false;

    private ToolbarFrameBinding binding;
    /**
     * Replaced in onCreate by the "projectId" extra, which is null when that extra is missing.
     */
    private String projectId = "";
    /**
     * Null until onPresenterReady looks it up; updateNavigationForFragment only toggles it when it
     * is set.
     */
    private MenuItem sendMenuItem;

    /**
     * replace leaves a single fragment in frel_content, which the get*Fragment lookups rely on;
     * commit runs later, so a lookup right after this call can still see the previous fragment.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frel_content, fragment).commit();
    }

    @Override
    protected View getContentView() {
        // binding is inflated at the start of onCreate; calling this earlier would throw
        // NullPointerException.
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toolbar_frame;
    }

    @Override
    protected StatefulPresenter createPresenter() {
        // The assignment keeps a typed reference for this class while the base class receives it
        // as a StatefulPresenter.
        return presenter6 = new EvleZaActivityPresenter(this, formId, new FormReportAction(getContext(), formId), projectId);
    }

    @Override
    protected void onPresenterReady() {
        // On the first screen the navigation icon closes the activity through finish instead of
        // going back.
        binding.toolbar.setNavigationIcon(R.drawable.ic_clear_text);
        binding.toolbar.setNavigationOnClickListener(this::onCloseClick);
        binding.toolbar.inflateMenu(R.menu.send);
        sendMenuItem = binding.toolbar.getMenu().findItem(R.id.send_button);

        // findItem returns null when the menu has no send_button; the item stays hidden until the
        // send fragment is shown.
        if (sendMenuItem != null) {
            sendMenuItem.setVisible(false);
        }

        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        // The connection is only checked when a load was pending; if there is no connection,
        // ensureConnected shows the error and stops the preview spinner, and isLoading stays true.
        if(isLoading && presenter6.ensureConnected()) {
            this.presenter6.startLoader();
        }
    }

    /**
     * Creates a click listener for navigation back button
     */
    private View.OnClickListener createNavigationClickListener() {
        // Each call returns a new listener, so navigation clicks go through the onBackPressed
        // guard.
        return this::onNavigationBackClick;
    }

    /**
     * Handles navigation back button click
     */
    private void onNavigationBackClick(View view) {
        onBackPressed();
    }

    /**
     * Handles close button click
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Handles menu item clicks
     */
    private boolean onMenuItemClick(MenuItem item) {
        // A send click counts as handled even when no send fragment is shown and nothing is sent.
        if (item.getItemId() == R.id.send_button) {
            EvleZaSendFragment sendFragment = getSendFragment();

            if (sendFragment != null) {
                sendFragment.onSendClicked();
            }
            return true;
        }
        return false;
    }

    public void setErrorState(boolean isError) {
        error = isError;
        // In the error state, touching outside the window may finish the activity; onResume
        // applies the same color again from error.
        setFinishOnTouchOutside(isError);
        int color = ContextCompat.getColor(getContext(), isError ? R.color.color_primary_danger : R.color.color_primary);
        binding.toolbar.setBackgroundColor(color);
    }

    /**
     * Shows the progress screen and submits the form, to the given group task if one is set
     */
    public void startPreview(String taskId) {
        // A null taskId reaches the builder as "". For example, null or "" calls submitAll, and
        // "T1" calls submitToGroupTask("T1").
        EvleZaProgressFragment progressFragment = EvleZaProgressFragmentBuilder
                .newInstance(formId, false, taskId == null ? "" : taskId);
        showFragment(progressFragment);

        if (StringUtils.isNullOrEmpty(taskId)) {
            this.presenter6.submitAll();
        } else {
            this.presenter6.submitToGroupTask(taskId);
        }
        // Touching outside the window cannot finish the activity while the submission runs.
        setFinishOnTouchOutside(false);
    }

    /**
     * Gets the current preview fragment if it exists
     */
    public EvleZaPreviewFragment getPreviewFragment() {
        // Null when the container is empty or holds another type, so every caller checks for null
        // first.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frel_content);
        return currentFragment instanceof EvleZaPreviewFragment ? (EvleZaPreviewFragment) currentFragment : null;
    }

    /**
     * Gets the current progress fragment if it exists
     */
    public EvleZaProgressFragment getProgressFragment() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frel_content);
        return currentFragment instanceof EvleZaProgressFragment ? (EvleZaProgressFragment) currentFragment : null;
    }

    /**
     * Gets the current send fragment if it exists
     */
    public EvleZaSendFragment getSendFragment() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frel_content);
        return currentFragment instanceof EvleZaSendFragment ? (EvleZaSendFragment) currentFragment : null;
    }

    /**
     * Gets the number of elements not yet sent
     */
    public int getNbrNotSentElements() {
        // Stays -1 until the presenter's callback reports its first progress value.
        return presenter6.getNbrNotSentElements();
    }

    /**
     * Gets the number of elements already sent
     */
    public int getNbrSentElements() {
        return presenter6.getNbrSentElements();
    }

    /**
     * Shows a generic error message
     */
    public void showGenericError() {
        DialogUtils.showMessageDialog(this, getString(R.string.error_generic));
    }

    /**
     * Deactivates the presenter and finishes the activity; does nothing without a presenter
     */
    @Override
    public void finish() {
        // Deactivating before super.finish makes the receiver ignore broadcasts that arrive during
        // teardown.
        if (presenter6 == null) return;
        presenter6.deactivate();
        super.finish();
    }

    /**
     * Returns the log tag for this activity
     */
    @Override
    public String getLogTag() {
        return "EvleZaActivity";
    }

    /**
     * Shows the given message
     */
    public void showToast(String message) {
        DialogUtils.showMessageDialog(this, message);
    }

    /**
     * Schedules a reload with delay
     */
    public void scheduleReload() {
        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one; the reload runs 1500 ms later.
        new Handler().postDelayed(() -> reloadPreview(), 1500L);
    }

    /**
     * Reloads the preview
     */
    private void reloadPreview() {
        // startLoader restarts loader 31 if it exists; onPreviewReady is called right away, not
        // when the load completes.
        this.presenter6.startLoader();

        if (getPreviewFragment() != null) {
            getPreviewFragment().onPreviewReady();
        }
    }

    /**
     * Refreshes both progress and preview fragments
     */
    public void refreshFragments() {
        // Called from the presenter's broadcast receiver after each upload broadcast other than a
        // failure.
        if (getProgressFragment() != null) {
            getProgressFragment().updateProgressFromActivity();
        }

        if (getPreviewFragment() != null) {
            getPreviewFragment().updateProgressFromActivity();
        }
    }

    /**
     * Shows the preview fragment with optional send button
     */
    public void showPreviewFragment(boolean showSendButton) {
        // Set before the connection check; it is reset when offline so that a recreation does not
        // start the loader again.
        isLoading = true;

        if (this.presenter6.ensureConnected()) {
            EvleZaPreviewFragment fragment = EvleZaPreviewFragmentBuilder.newInstance(formId);
            // The flag is set on the new instance after the builder creates it and before it is
            // attached.
            fragment.setSendButtonVisible(showSendButton);
            showFragment(fragment);
        } else {
            isLoading = false;
        }
    }

    /**
     * Stops the preview loading indicator
     */
    public void stopPreviewLoading() {
        if (getPreviewFragment() != null) {
            // Reached from ensureConnected when offline and from onLoadFinished when the result
            // has an error.
            getPreviewFragment().hideLoadingFromBackground();
        }
    }

    /**
     * Shows the send fragment
     */
    public void showLaunchFragment() {
        EvleZaSendFragment sendFragment = EvleZaSendFragmentBuilder.newInstance(formId, launchType);
        showFragment(sendFragment);
    }

    /**
     * Called when preview has been loaded
     */
    public void onPreviewLoaded(String content) {
        // Cleared before forwarding; if no preview fragment is shown, the content is dropped.
        isLoading = false;

        if (getPreviewFragment() != null) {
            getPreviewFragment().loadPreviewUrl(content);
        }
    }

    /**
     * Sends the form with the given parameters
     */
    public void sendForm(String title, String body, List<String> recipients) {
        // The true flag marks the email-send path; startPreview passes false plus the task id.
        EvleZaProgressFragment progressFragment = EvleZaProgressFragmentBuilder
                .newInstance(formId, true, "");

        showFragment(progressFragment);
        // The presenter stores title, body and recipients so that a later upload broadcast can run
        // the same send again.
        presenter6.uploadForm(title, body, recipients);
        setFinishOnTouchOutside(false);
    }

    /**
     * Sets the progress complete listener
     */
    public void setProgressListener(EvleZaProgressFragment.ProgressCompleteListener listener) {
        this.progressListener = listener;
    }

    /**
     * Refreshes progress and preview after upload
     */
    public void refreshAfterUpload() {
        // Called from ActionCallback.onSuccess2 after the sent count has been increased.
        if (getProgressFragment() != null) {
            getProgressFragment().updateProgressFromActivity();
        }

        if (getPreviewFragment() != null) {
            getPreviewFragment().updateProgressFromActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored only while the progress screen is shown without an error; with an error,
        // or on any other screen, it works as usual.
        boolean shouldPreventBack = !error && getProgressFragment() != null;

        if (!shouldPreventBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflated first so that getContentView has a root view.
        binding = ToolbarFrameBinding.inflate(getLayoutInflater());

        Intent intent = getIntent();
        formId = intent.getStringExtra("extra_note_id");
        projectId = intent.getStringExtra("projectId");
        launchType = intent.getIntExtra("launchType", 0);
        isFormWithSignature = intent.getBooleanExtra("is_form_with_signature_arg", false);
        gbTaskId = intent.getStringExtra("gb_task_id");

        // The extras above are read before super.onCreate runs, so they are in the fields for the
        // rest of creation.
        super.onCreate(savedInstanceState);

        // Only on a fresh start; after recreation the fragment manager brings back the fragment
        // that was shown.
        if (savedInstanceState == null) {
            EvleZaMainFragment mainFragment = EvleZaMainFragmentBuilder
                    .newInstance(formId, gbTaskId, isFormWithSignature);
            showFragment(mainFragment);
        }
    }

    @Override
    public void onDestroy() {
        // Assumes the presenter exists; unregistering stops the upload broadcasts from reaching
        // this screen.
        presenter6.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the toolbar color again from error, which restored state can set to true.
        int color = ContextCompat.getColor(getContext(), error ? R.color.color_primary_danger : R.color.color_primary);
        binding.toolbar.setBackgroundColor(color);
    }

    /**
     * Shows an error with status code
     */
    public void showStatusError(int errorCode) {
        String message = getStatusMessage(errorCode);

        if (getProgressFragment() != null) {
            getProgressFragment().onErrorReceived(message);
        }

        if (getPreviewFragment() != null) {
            getPreviewFragment().onErrorReceived(message);
        }
    }

    /**
     * Maps status codes to user-friendly messages
     */
    private String getStatusMessage(int statusCode) {
        // Only codes 1 to 3 have text; for example, 3 gives error_form_inaccessible, and 7 gives
        // "", so the fragments receive an empty message.
        switch (statusCode) {
            case 2:
                return getString(R.string.erreur_format);
            case 3:
                return getString(R.string.error_form_inaccessible);
            case 1:
                return getString(R.string.error_connected);
            default:
                return "";
        }
    }

    /**
     * Shows an error message
     */
    public void showErrorMessage(String message) {
        // Errors never show the sync button.
        showStatusMessage(message, false);
    }

    /**
     * Shows a status message with optional sync button
     */
    public void showStatusMessage(String message, boolean showSyncButton) {
        // Only the progress fragment can show the sync button; the preview only receives the text.
        if (getProgressFragment() != null) {
            getProgressFragment().onErrorReceived(message);

            if (showSyncButton) {
                getProgressFragment().setupOpenSyncButton();
            }
        }

        if (getPreviewFragment() != null) {
            getPreviewFragment().onErrorReceived(message);
        }
    }

    /**
     * Updates navigation bar based on current fragment
     */
    public void updateNavigationForFragment() {
        // Main uses the clear icon but its click still goes through onBackPressed; preview and
        // send show a back arrow; only send makes the menu send item visible; progress removes the
        // navigation; an empty container leaves the navigation as it was.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frel_content);

        boolean showMenuSendButton;

        if (currentFragment instanceof EvleZaMainFragment) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_clear_text);
            binding.toolbar.setNavigationOnClickListener(createNavigationClickListener());
            showMenuSendButton = false;

        } else if (currentFragment instanceof EvleZaPreviewFragment) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
            binding.toolbar.setNavigationOnClickListener(createNavigationClickListener());
            showMenuSendButton = false;

        } else if (currentFragment instanceof EvleZaSendFragment) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
            binding.toolbar.setNavigationOnClickListener(createNavigationClickListener());
            showMenuSendButton = true;

        } else {
            if (currentFragment instanceof EvleZaProgressFragment) {
                // Progress fragment - no navigation
                binding.toolbar.setNavigationIcon(null);
                binding.toolbar.setNavigationOnClickListener(null);
            }
            showMenuSendButton = false;
        }

        // Before onPresenterReady the item is null, so only the visibility decision is made.
        if (sendMenuItem != null) {
            sendMenuItem.setVisible(showMenuSendButton);
        }
    }
}
