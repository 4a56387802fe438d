/*
 * Shows a dialog built from an inflated label-and-button layout that closes itself when its action
 * button is tapped. onCreateView inflates the binding before delegating to the base class, which
 * obtains the content view through createContentView. onViewCreated then registers this fragment
 * as the button's click listener, and onClick dismisses the dialog.
 */
package app.fragment;

import app.databinding.LabelButtonBinding;
import app.fragments.BaseDialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class FormPointNotAvailableDialog extends BaseDialogFragment implements View.OnClickListener {

    private LabelButtonBinding binding;

    private void bindListeners() {
        binding.actionButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.label_button;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    public void dismissDialog() {
        getDialog().dismiss();
    }

    @Override
    public String getLogTag() {
        return "FormPointNotAvailableDialog";
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the action button close the dialog; any other view passed in is
        // ignored.
        if (v.getId() == R.id.actionButton) {
            dismissDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createContentView returns this binding's root, so the binding is set here before
        // super.onCreateView.
        binding = LabelButtonBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup, when the binding inflated in onCreateView already
        // exists.
        bindListeners();
    }

}
