/*
 * Asks whether to save a drawing and shows a checkbox whose state is reported when the save button
 * is used. The first button just closes the dialog. The second hands the checkbox value to the
 * listener found on attach and then closes.
 */
package app.dialog;

import app.databinding.CheckBoxPairBinding;
import app.fragments.BaseDialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;

public class SaveDrawingDialog extends BaseDialogFragment {
    private CheckBoxPairBinding binding;
    private SaveListener listener = null;

    private void onDismissClicked(View view) {
        dismissDialog();
    }

    private void onSaveClicked(View view) {
        saveAndDismiss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.check_box_pair;
    }

    @Override
    public View createContentView() {
        return this.binding.getRoot();
    }

    public void dismissDialog() {
        getDialog().dismiss();
    }

    public void saveAndDismiss() {
        if (this.listener != null) {
            // Reports the checkbox state as the doNotShowAgain choice; a missing listener still
            // lets the dialog close.
            this.listener.onSaveChoice(this.binding.checkBox.isChecked());
        }
        getDialog().dismiss();
    }

    @Override
    public String getLogTag() {
        return "NeedToSaveDrawingIntoPointDialog";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back from the host context to the parent fragment when the context is not a
        // SaveListener.
        this.listener = (SaveListener) (!(context instanceof SaveListener) ? getParentFragment() : context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must precede the superclass call, since createContentView returns this binding's root.
        this.binding = CheckBoxPairBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.firstButton.setOnClickListener(v -> onDismissClicked(v));
        this.binding.secondButton.setOnClickListener(v -> onSaveClicked(v));
    }

    public interface SaveListener {
        void onSaveChoice(boolean doNotShowAgain);
    }
}
