package com.solrefen.solrefen.features.authentication.accounterror;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;

/**
 * Tells the user that the account can no longer be used here, from the "errorAction" extra: an
 * authentication error ("com.solrefen.authen_error") or a blocked account
 * ("com.solrefen.account_blocked"). Confirming logs the user out, back to the login screen.
 */
public class AccountErrorActivityDialog extends AppCompatActivity {

    public static final String EXTRA_ERROR_ACTION = "errorAction";

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent() != null ? getIntent().getStringExtra(EXTRA_ERROR_ACTION) : null;
        boolean blocked = "com.solrefen.account_blocked".equals(action);
        dialog = new AlertDialog.Builder(this)
                .setTitle(blocked ? R.string.account_blocked_title : R.string.account_authentication_error_title)
                .setMessage(blocked ? R.string.account_blocked_message : R.string.account_authentication_error_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> onConfirmed())
                .create();
        dialog.show();
    }

    private void onConfirmed() {
        finish();
        SolreFenApplication.getInstance().logout();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
