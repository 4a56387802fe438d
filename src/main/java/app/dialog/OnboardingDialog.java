/*
 * Shows an onboarding screen with a confirm button and a cancel label, and reports the choice to a
 * listener found on attach. In view-only mode the button is hidden and the label becomes a plain
 * acknowledgement, yet tapping it still reports a cancel. Each action notifies the listener if one
 * is present and then dismisses the dialog.
 */
package app.dialog;

import app.databinding.ScrollButtonLabelBinding;
import app.fragments.BaseDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class OnboardingDialog extends BaseDialogFragment implements View.OnClickListener {
    @Arg
    protected boolean viewOnly = false;
    private ScrollButtonLabelBinding binding;
    private OnboardingListener listener = null;

    private void bindClickListeners() {
        this.binding.button.setOnClickListener(this);
        this.binding.label.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.scroll_button_label;
    }

    @Override
    public View createContentView() {
        return this.binding.getRoot();
    }

    @Override
    public boolean useDefaultTheme() {
        return true;
    }

    public boolean getViewOnly() {
        return this.viewOnly;
    }

    public void setViewOnly(boolean viewOnly) {
        this.viewOnly = viewOnly;
    }

    @Override
    public String getLogTag() {
        return "DocumentViewerOnBoardingDialog";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the host context when it implements OnboardingListener, otherwise the parent
        // fragment.
        this.listener = (OnboardingListener) (!(context instanceof OnboardingListener) ? getParentFragment() : context);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by the bound control: the button confirms and the label cancels.
        if (view == this.binding.button) {
            onConfirm();
        } else if (view == this.binding.label) {
            onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // useDefaultTheme returns true here, so the check turns only on whether the dialog has a
        // window.
        if (useDefaultTheme() && dialog.getWindow() != null) {
            // The feature is requested in onCreateDialog because a window rejects feature requests
            // once its content has been set.
            dialog.getWindow().requestFeature(1);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ScrollButtonLabelBinding.inflate(inflater, container, false);
        // Inflated before delegating, since createContentView returns this binding's root.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getViewOnly()) {
            // The button disappears and takes no space, and the label reads "okay".
            this.binding.button.setVisibility(View.GONE);
            this.binding.label.setText(getString(R.string.okay));
        }
        // Listeners are bound in both modes, so the relabeled label still reports a cancel in
        // view-only mode.
        bindClickListeners();
    }

    public void onConfirm() {
        if (this.listener != null) {
            this.listener.onConfirm();
        }
        // The dialog is dismissed even with no listener, so it closes either way.
        getDialog().dismiss();
    }

    public void onCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
        getDialog().dismiss();
    }

    public interface OnboardingListener {
        void onConfirm();

        void onCancel();
    }
}
