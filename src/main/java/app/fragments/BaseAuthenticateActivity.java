/*
 * Base for sign-in style screens that builds its UI in a fixed order in onCreate. preInit runs
 * first, then the base activity setup, then the view from createContentView is set, then initViews
 * and setupListeners. It keeps at most one progress dialog, dismissing the previous one before
 * showing another. updateInputState clears a field's error and re-evaluates the button through
 * isButtonEnabled.
 */
package app.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ButtonUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.google.android.material.textfield.TextInputLayout;
import progress.ProgressDialogFragment;

public abstract class BaseAuthenticateActivity extends BaseAppCompatActivity
{
    public String logTag = "BaseAuthenticateActivity";
    protected ProgressDialogFragment progressDialog = null;

    public void showDefaultDialog()
    {
        // The title comes from getStringSafe, so it is null when the activity is not running.
        this.showDialogWithTitle(this.getStringSafe(R.string.sign_in_loading_dialog_title), null);
    }

    public void showDialog(String message)
    {
        // The given text is shown as the dialog title, with no message.
        this.showDialogWithTitle(message, null);
    }

    public void showDialogWithTitle(String title, String message)
    {
        // Dismissing first means a previous dialog is closed before this field is overwritten with
        // the new one.
        this.dismissProgressDialog();
        this.progressDialog = ProgressDialogFragment.newInstance(title, message);
        this.progressDialog.show(this.getSupportFragmentManager(), this.progressDialog.getLogTag());
    }

    public void dismissProgressDialog()
    {
        DialogUtils.dismissDialogFragment(this.progressDialog);
        this.progressDialog = null;
    }

    @Override
    public String getLogTag()
    {
        if (this.logTag == null)
        {
            this.logTag = this.getClass().getSimpleName();
        }

        return this.logTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // preInit runs before super.onCreate, while the running flag is still false, so Safe
        // resource accessors return fallbacks there.
        this.preInit();
        super.onCreate(savedInstanceState);
        this.setContentView(this.createContentView());
        this.initViews();
        this.setupListeners();
    }

    protected abstract void initViews();

    protected abstract void setupListeners();

    protected abstract View createContentView();

    protected abstract void preInit();

    /**
     * Non-static, so each watcher keeps a reference to its enclosing activity; subclasses supply
     * only onTextChanged.
     */
    public abstract class SimpleTextWatcher implements TextWatcher
    {
        protected SimpleTextWatcher()
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }
    }

    protected abstract boolean isButtonEnabled();

    public void updateInputState(TextInputLayout tilInput,
                                 Button button)
    {
        if (tilInput.isErrorEnabled())
        {
            tilInput.setErrorEnabled(false);
        }

        // The button state comes solely from the subclass's isButtonEnabled, which is evaluated on
        // every call.
        ButtonUtils.setButtonEnabled(button, this.isButtonEnabled());
    }
}
