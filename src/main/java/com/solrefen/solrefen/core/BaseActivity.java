/*
 * Common activity base that sets the content view, restores @State fields, keeps one tracked
 * loading dialog and reacts to account broadcasts. onCreate picks the content view, restores saved
 * fields and builds the account receiver. onResume registers that receiver and onPause unregisters
 * it, so account events are handled only while the activity is in the foreground. A loading-dialog
 * dismissal that fails is remembered in shouldCloseLoadingDialog, which is saved across recreation
 * and retried on the next onResume. External links are either opened directly with
 * ViewUtils.openUrl or go through a confirmation dialog whose choice comes back in onLinkSelected.
 */
package com.solrefen.solrefen.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.dialogs.OpenExternalLinkDialog;
import com.solrefen.solrefen.features.authentication.accounterror.AccountErrorActivityDialog;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.utils.WindowUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.fragments.BaseAppCompatActivity;
import app.network.IntercomManager;
import progress.ProgressDialogFragment;

/**
 * Base class of the activities. It handles the loading dialog and reacts to the
 * account error broadcasts.
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements OpenExternalLinkDialog.LinkDialogListener {

    /**
     * Held only in memory. After recreation it is null, and toggleLoadingDialog finds the dialog
     * again by its fragment tag.
     */
    private ProgressDialogFragment loadingDialog = null;
    /**
     * True while a loading dialog could not yet be dismissed. It is saved so the retry in onResume
     * also happens after the activity is recreated.
     */
    @State
    boolean shouldCloseLoadingDialog = false;
    private BroadcastReceiver authReceiver;

    /**
     * Get the main view of this activity.
     * @return the main view.
     */
    protected abstract View getContentView();

    //***************************************************************
    // LIFE CYCLE
    //***************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getContentView() == null) {
            // The child class has not explicitly asked to set a content view.
            // We do it here.
            setContentView(getLayoutId());
        } else {
            // The child class has explicitly asked to set a content view.
            setContentView(getContentView());
        }

        // Restore values
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Load broadcast receiver
        authReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // authen_error and account_blocked each open AccountErrorActivityDialog, passing
                // the received action under the errorAction extra.
                if ("com.solrefen.authen_error".equals(intent.getAction())) {
                    Intent i = new Intent(BaseActivity.this, AccountErrorActivityDialog.class);
                    i.putExtra("errorAction", "com.solrefen.authen_error");
                    startActivity(i);
                } else if ("com.solrefen.account_blocked".equals(intent.getAction())) {
                    Intent i = new Intent(BaseActivity.this, AccountErrorActivityDialog.class);
                    i.putExtra("errorAction", "com.solrefen.account_blocked");
                    startActivity(i);
                } else if ("com.solrefen.account_deleted".equalsIgnoreCase(intent.getAction())) {
                    // Account deletion is matched ignoring case, unlike the other two actions. The
                    // receiver unregisters itself first, so no further account broadcasts reach
                    // this activity before logout.
                    BroadcastUtils.unregisterReceiver(BaseActivity.this, authReceiver);
                    Toast.makeText(BaseActivity.this, getString(R.string.account_deleted), Toast.LENGTH_LONG).show();
                    SolreFenApplication.getInstance().logout();
                }

            }
        };
        // Runs on every onCreate, including each recreation of the activity.
        IntercomManager.INSTANCE.fetchToken();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; both use the receiver object built in
        // onCreate.
        BroadcastUtils.unregisterReceiver(this, authReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BroadcastUtils.registerReceiver(this, authReceiver, new String[]{"com.solrefen.authen_error",
                "com.solrefen.account_blocked", "com.solrefen.account_deleted"});

        WindowUtils.applyInsets(this);

        // Restore loading dialog
        if (shouldCloseLoadingDialog) {
            // Retries a dismissal that did not succeed when it was first requested.
            toggleLoadingDialog();
        }
    }

    /**
     * Get the layout ID to inflate for this activity from a sub class.
     * This is called only if {@link #getContentView()} returns {@code null}.
     * @return the layout id.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes every @State field, including shouldCloseLoadingDialog, into outState through the
        // state saver.
        StateSaver.saveInstanceState(this, outState);
    }

    // END LIFE CYCLE

    //***************************************************************
    // LOADING DIALOG
    //***************************************************************

    public void dismissLoadingDialog() {
        // Drops the reference whatever the dismissal returns, so unlike toggleLoadingDialog no
        // retry is scheduled.
        DialogUtils.dismissDialogFragment(loadingDialog);
        loadingDialog = null;
    }

    public void showDefaultLoadingDialog() {
        showLoadingDialog(null, null);
    }

    public void showLoadingDialog(String tag, String message) {
        // Dismisses any current dialog first, so the new instance replaces it instead of adding a
        // second one.
        toggleLoadingDialog();
        loadingDialog = ProgressDialogFragment.newInstance(tag, message);
        loadingDialog.show(getSupportFragmentManager(), loadingDialog.getLogTag());
    }

    /**
     * Despite the name, it only dismisses and never shows a dialog. If no dialog is found, the
     * flag is left unchanged. A successful dismissal clears both the reference and the flag; a
     * failed one keeps the reference and sets the flag for onResume.
     */
    public void toggleLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(
                    "LoadingDialog");
        }

        if (loadingDialog != null) {
            if (DialogUtils.dismissDialogFragment(loadingDialog)) {
                loadingDialog = null;
                shouldCloseLoadingDialog = false;
            } else {
                shouldCloseLoadingDialog = true;
            }
        }
    }

    // END LOADING DIALOG

    //***************************************************************
    // EXTERNAL LINK
    //***************************************************************

    protected void openExternalLinkWithDialog(String url) {
        // Null or empty URLs are ignored.
        if (StringUtils.isNullOrEmpty(url)) return;
        // The confirmation dialog is skipped only when the NOT_SHOW_EXTERNAL_LINK_DIALOG
        // preference is true.
        if (!AppSharedPreferences.getInstance().getBoolean("NOT_SHOW_EXTERNAL_LINK_DIALOG")) {
            OpenExternalLinkDialog dialog = new OpenExternalLinkDialog(url);
            dialog.show(getSupportFragmentManager(), "OpenExternalLinkDialog");
        } else {
            ViewUtils.openUrl(getContext(), url);
        }
    }

    @Override
    public void onLinkSelected(String link) {
        // Called back by OpenExternalLinkDialog with the link to open.
        ViewUtils.openUrl(getContext(), link);
    }
}
